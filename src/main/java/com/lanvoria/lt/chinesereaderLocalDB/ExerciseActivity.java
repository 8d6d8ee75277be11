/*
 * Exercise menu screen: each button handler either opens another activity and closes this one, or
 * builds a word list and starts Ex2Activity with it under the "words" extra. The fill-in-the-blank
 * levels read the user's level once in onCreate, ask DatabaseHelper for frequency words inside a
 * level window, and draw a mix of familiar and new words into finalList before launching.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.Collections;

public class ExerciseActivity extends MenuActivity {
    private DatabaseHelper databaseHelper;
    private int userLevel;
    private ArrayList<String> finalList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        databaseHelper = new DatabaseHelper(this);

        //get user level from shared preference
        SharedPreferences userPref = getSharedPreferences("userPref", MODE_PRIVATE);

        // Defaults to 50 when no level has been saved, so on first run the level windows below are
        // built around 50.
        this.userLevel = userPref.getInt("currentLevel",50);
    }

    public void randomBlanks(View view) {
        EasyFlipView easyFlipView = findViewById(R.id.blankscard);
        // Only flips the card to show the level choices; no words are chosen here.
        easyFlipView.flipTheView();
    }

    public void gotoTranslation(View view) {
        //Jump out a new view
        Intent intent = new Intent(this, Ex1Activity.class);
        startActivity(intent);
        //close current activity
        finish();
    }

    public void gotoGPS(View view) {
        //Jump out a new view
        Intent intent = new Intent(this, GPSPermissionActivity.class);
        startActivity(intent);
        //close current activity
        finish();
    }

    public void gotoComp(View view) {
        Intent intent = new Intent(this, CompositionGame.class);
        startActivity(intent);
        finish();
    }

    public void gotoScrabble(View view) {
        Intent intent = new Intent(this, ScrabbleEntry.class);
        startActivity(intent);
        finish();
    }

    /**
     * Keeps only hard words that checkWordInFreq accepts, then shuffles them so the order differs
     * each time; an empty list is still passed on.
     */
    public void vocabBlanks(View view) {
        Intent intent = new Intent(this, Ex2Activity.class);
        ArrayList<String> hw = databaseHelper.getAscHardWordList();
        ArrayList<String> sel = new ArrayList<>();

        for(int i=0; i<hw.size(); i++){
            if(databaseHelper.checkWordInFreq(hw.get(i))){
                sel.add(hw.get(i));
            }
        }

        Collections.shuffle(sel);

        intent.putStringArrayListExtra("words", sel);
        startActivity(intent);
        finish();
    }

    /**
     * Easy spans three levels below the user's level up to it (level 50 gives 47 to 50) with 10
     * words; standard spans one below to one above with 16; difficult spans the level to two above
     * with 20.
     */
    public void easyBlanks(View view) {
        gotoBlanks(userLevel - 3, userLevel, 10);
    }

    public void standardBlanks(View view) {
        gotoBlanks(userLevel - 1, userLevel + 1, 16);
    }

    public void difficultBlanks(View view) {
        gotoBlanks(userLevel, userLevel + 2, 20);
    }

    private void gotoBlanks(int min, int max, int wordNum) {
        //get words between the two levels, split into old and new words
        FreqDBContainer freqDBContainer = databaseHelper.getFreqWords(min, max);
        finalList = new ArrayList<>();

        // The two counts are truncated separately and can sum to one less than wordNum: with a
        // new-word share of 0.25 and 10 words, oldnum is (int)7.5 = 7 and newnum is (int)2.5 = 2,
        // giving 9; with 16 words they are 12 and 4.
        int oldnum = (int)((1 - Vari.exercise_newwordnum) * wordNum);
        int newnum = (int)(Vari.exercise_newwordnum * wordNum);

        //mix old and new words if there are old words, otherwise use new words only
        if(freqDBContainer.getOldLength() > 0){
            generateOldWords(oldnum, freqDBContainer.getOldWords());
            if(freqDBContainer.getNewLength() > 0){
                generateNewWords(newnum, freqDBContainer.getNewWords());
            }
        } else {
            generateNewWords(wordNum, freqDBContainer.getNewWords());
        }

        //go to exercise
        Intent intent = new Intent(this, Ex2Activity.class);

        intent.putStringArrayListExtra("words",finalList);

        startActivity(intent);
        finish();
    }

    private void generateOldWords(int wordnum, ArrayList<FreqDB> oldwords){
        ArrayList<FreqDB> oldwordsweighted = new ArrayList<>();

        //repeat each word by its negated familiarity times the weight, so weaker words are picked more often
        for(int i=0; i<oldwords.size(); i++){
            // Only negative familiarity yields copies: a word at -2 appears 2 ×
            // exercise_wordweight times, while zero or positive familiarity leaves it out. At
            // least one old word must get a copy, because the draw indexes into this list.
            int count = oldwords.get(i).getFamiliarity() * -1 * Vari.exercise_wordweight;
            for(int j=0; j<count; j++){
                oldwordsweighted.add(oldwords.get(i));
            }
        }

        generateNewWords(wordnum, oldwordsweighted);
    }

    /**
     * Draws with replacement, so a word can appear more than once; the list must be non-empty,
     * since a zero size gives index 0, which get cannot serve.
     */
    private void generateNewWords(int wordnum, ArrayList<FreqDB> newwords){
        for(int i=0; i<wordnum; i++){
            int index = (int)(Math.random() * newwords.size());
            finalList.add(newwords.get(index).getWord());
        }
    }
}

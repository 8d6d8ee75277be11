/*
 * Exercise menu screen that starts Ex2Activity with a "words" list: either the full hard-word list
 * from DatabaseHelper, or words sampled from a slice of Operation.ALLFREQ chosen by level
 * boundaries around the saved user level. The translation button and the card flip are plain
 * navigation and UI.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;

public class ExerciseActivityOriginal extends MenuActivity {
    private DatabaseHelper databaseHelper;
    private int userLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        //get user level from shared preference
        SharedPreferences userPref = getSharedPreferences("userPref", MODE_PRIVATE);

        this.userLevel = userPref.getInt("currentLevel",50);

        databaseHelper = new DatabaseHelper(this);
    }

    public void randomBlanks(View view) {
        EasyFlipView easyFlipView = findViewById(R.id.blankscard);
        easyFlipView.flipTheView();
    }

    public void gotoTranslation(View view) {
        //Jump out a new view
        Intent intent = new Intent(this, Ex1Activity.class);
        startActivity(intent);
        //close current activity
        finish();
    }

    public void vocabBlanks(View view) {
        Intent intent = new Intent(this, Ex2Activity.class);
        ArrayList<String> hw = databaseHelper.getAscHardWordList();

        // Nothing is filtered or shuffled; the list goes out in the order DatabaseHelper returns
        // it.
        intent.putStringArrayListExtra("words", hw);
        startActivity(intent);
        finish();
    }

    public void easyBlanks(View view) {
        gotoBlanks(userLevel - 3, userLevel, 10);
    }

    public void standardBlanks(View view) {
        gotoBlanks(userLevel - 1, userLevel + 1, 15);
    }

    public void difficultBlanks(View view) {
        gotoBlanks(userLevel, userLevel + 2, 20);
    }

    private void gotoBlanks(int min, int max, int wordNum) {
        //collect all words between the two level boundaries
        ArrayList<String> baseWords = new ArrayList<>();
        ArrayList<Integer> boundaries = Operation.getBoundaryList();
        ArrayList<String> selectedWords = new ArrayList<>();

        // min and max are used as indexes into the boundary list, so they must lie within it; the
        // boundary values are positions in Operation.ALLFREQ, with baseline inclusive and highline
        // exclusive.
        int baseline = boundaries.get(min);
        int highline = boundaries.get(max);

        for(int i=baseline; i<highline; i++){
            baseWords.add(Operation.ALLFREQ.get(i).word);
        }

        //randomly choose 10~20 words
        for(int i=0; i<wordNum && baseWords.size() > 0; i++){

            // Each picked word is removed, so no word repeats, and the loop ends early when the
            // slice is short: 8 words in range for a request of 15 yields 8.
            int index = (int)(Math.random() * baseWords.size());
            String word = baseWords.get(index);
            selectedWords.add(word);
            baseWords.remove(index);
        }

        //put into intent
        Intent intent = new Intent(this, Ex2Activity.class);

        intent.putStringArrayListExtra("words",selectedWords);

        startActivity(intent);
        finish();
    }
}

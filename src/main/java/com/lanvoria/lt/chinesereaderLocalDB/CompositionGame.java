/*
 * Runs a four-choice quiz: renderQuestions loads a map from each correct word to its list of
 * strings from DatabaseHelper, and then showQuestions fills the question text and four buttons for
 * the key at currentQPos. That order matters, because keys only exists once the map is loaded.
 * Tapping a button calls answering, which swaps the question panel for the answer panel.
 * nextQuestion swaps them back and advances currentQPos. The next button is hidden from position 9
 * on, so positions 0 to 9 can be shown.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.os.Bundle;
import android.support.design.button.MaterialButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CompositionGame extends MenuActivity {
    private HashMap<String,ArrayList<String>> questions;
    private List<String> keys;
    private String correctAns;
    private int currentQPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_game);
        currentQPos = 0;
        renderQuestions();
        showQuestions();
    }

    private void renderQuestions(){
        DatabaseHelper dbh = new DatabaseHelper(this);
        questions = dbh.getCompositionQuestion(10);
        Log.i("!","!!!"+questions);
        // Copies the key order once, so each index of currentQPos keeps naming the same question
        // across later calls.
        keys = new ArrayList<>(questions.keySet());
    }

    private void showQuestions(){
        MaterialButton a1 = (MaterialButton)findViewById(R.id.buttonA);
        MaterialButton a2 = (MaterialButton)findViewById(R.id.buttonB);
        MaterialButton a3 = (MaterialButton)findViewById(R.id.buttonC);
        MaterialButton a4 = (MaterialButton)findViewById(R.id.buttonD);
        TextView questionText = (TextView)findViewById(R.id.question);
        correctAns = keys.get(currentQPos);
        ArrayList<String> q = questions.get(correctAns);
        List<MaterialButton> answerButton = Arrays.asList(a1,a2,a3,a4);
        // the first of the shuffled buttons takes the answer; each button's tag is its place
        Collections.shuffle(answerButton);
        // Tags are set after the shuffle, so tag 0 always marks the randomly placed button that
        // receives the answer; answering treats tag 0 as correct.
        for(int i = 0; i<4;i++)
            answerButton.get(i).setTag(i);
        // Element 0 holds the bracketed word used to build the question and answer; elements 1 to
        // 3 fill the other three buttons below.
        String word = q.get(0);

        // skip the "[" and "]" of each word used for positioning
        int state = 0;// 0: question, 1: 1st answer, 2: done
        // Steps by code point, so a character outside the basic plane is never cut in half. For
        // "[山]水" the "[" and "]" are skipped, "山" becomes the question and "水" the answer.
        for(int offset = 0;offset<word.length();){
            int off2 = word.offsetByCodePoints(offset, 1);
            String temp1 = word.substring(offset,off2);
            offset = off2;
            if(temp1.equals("[")||temp1.equals("]")) continue;
            if(state == 0){
                questionText.setText(temp1);
                state++;
            }
            else if(state == 1){
                answerButton.get(0).setText(temp1);
                state++;
            }
            else
                break;
        }
        // A word with only one non-bracket character leaves state at 1, so the answer button
        // repeats the question character.
        if(state == 1)
            answerButton.get(0).setText(questionText.getText());
        for(int i = 1; i<4;i++){
            answerButton.get(i).setText(q.get(i));
        }
    }

    public void answering(View view){
        // The tag holds an Integer; joining it to "" and parsing turns it back into the button's
        // place after the shuffle.
        int answer = Integer.parseInt(""+view.getTag());
        LinearLayout aP = (LinearLayout)findViewById(R.id.answerPanel);
        aP.setVisibility(View.VISIBLE);
        LinearLayout qP = (LinearLayout)findViewById(R.id.questionPanel);
        qP.setVisibility(View.GONE);
        TextView ansText = (TextView)findViewById(R.id.response);
        if(answer==0)
            ansText.setText("You are correct! The word is "+correctAns+".");
        else
            ansText.setText("You are incorrect! The word is "+correctAns+".");
        if(currentQPos>=9) {
            Button caButton = (Button)findViewById(R.id.nextButton);
            caButton.setVisibility(View.GONE);
        }
    }

    public void nextQuestion(View view){
        LinearLayout aP = (LinearLayout)findViewById(R.id.answerPanel);
        aP.setVisibility(View.GONE);
        LinearLayout qP = (LinearLayout)findViewById(R.id.questionPanel);
        qP.setVisibility(View.VISIBLE);
        // Advances before redrawing, so showQuestions reads the next key.
        currentQPos++;
        showQuestions();
    }
}

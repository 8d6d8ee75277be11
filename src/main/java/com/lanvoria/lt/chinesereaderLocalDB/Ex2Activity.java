/*
 * Runs the exercise as a small state machine. onCreate collects one random stored sentence per
 * word, showSentence sets up the item at current, choose scores and locks it, and nextSentence
 * advances or ends. The correct answer and its choices pass through static fields of Operation, so
 * showSentence must run before choose for each sentence.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*
 * Fill-in-the-blank exercise on the words it is given (the "words" extra; without it, on the
 * vocabulary list, as Ex1Activity). For each word that has a stored sentence in turn, the sentence
 * shows with the word blanked and four choices: the word and its three distractors in random
 * order. After the last word the score shows.
 */
public class Ex2Activity extends MenuActivity {
    /**
     * Holds one entry per word that has a sentence; words without one are skipped, so its size can
     * be below the word count.
     */
    private ArrayList<FIBsentence> sentences = new ArrayList<>();
    /**
     * Index of the sentence on screen; it is shown to the user as current + 1.
     */
    private int current = 0;
    private int score = 0;
    private TextView sentenceView, feedbackView;
    private View choicePanel, nextButton;
    private Button[] choices = new Button[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex2);

        sentenceView = (TextView) findViewById(R.id.sentence);
        feedbackView = (TextView) findViewById(R.id.feedback);
        choicePanel = findViewById(R.id.choicePanel);
        nextButton = findViewById(R.id.next);
        choices[0] = (Button) findViewById(R.id.choice1);
        choices[1] = (Button) findViewById(R.id.choice2);
        choices[2] = (Button) findViewById(R.id.choice3);
        choices[3] = (Button) findViewById(R.id.choice4);

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        ArrayList<String> words = getIntent().getStringArrayListExtra("words");
        // Without the extra, the vocabulary list is used in ascending frequency order.
        if (words == null) words = databaseHelper.getAscHardWordList();
        for (int i = 0; words != null && i < words.size(); i++) {
            FIBsentence sentence = databaseHelper.getFIBsentence(words.get(i));
            if (sentence != null) sentences.add(sentence);
        }

        if (sentences.isEmpty()) {
            endExercise("No fill-in-the-blank exercise for these words.");
        } else {
            showSentence();
        }
    }

    private void showSentence() {
        FIBsentence sentence = sentences.get(current);
        // choose compares the pressed button's text with this shared keyword.
        Operation.keyWord = sentence.getKeyword();
        sentenceView.setText((current + 1) + "/" + sentences.size() + "  " + Operation.generateFillBlankOnline(sentence.getSentence()));
        Operation.extractDistractor(sentence.getKeyword(), this);
        // The array is cloned because shuffling through Arrays.asList reorders its backing array,
        // so Operation.Distractor stays unchanged. It must hold at least four entries for the four
        // buttons.
        List<String> options = Arrays.asList(Operation.Distractor.clone());
        Collections.shuffle(options);
        for (int i = 0; i < choices.length; i++) {
            choices[i].setText(options.get(i));
            choices[i].setEnabled(true);
        }
        feedbackView.setText("");
        nextButton.setVisibility(View.GONE);
    }

    public void choose(View v) {
        if (((Button) v).getText().toString().equals(Operation.keyWord)) {
            score++;
            feedbackView.setText("CORRECT!");
        } else {
            feedbackView.setText("WRONG! Answer is \"" + Operation.keyWord + "\"");
        }
        // Disabling the buttons allows one answer per sentence, so the score rises at most once
        // for each sentence.
        for (Button choice : choices) choice.setEnabled(false);
        nextButton.setVisibility(View.VISIBLE);
    }

    public void nextSentence(View v) {
        current++;
        if (current < sentences.size()) {
            showSentence();
        } else {
            // Reached after the last sentence; the score counts correct first answers out of all
            // the sentences shown.
            endExercise("Finished. Your score: " + score + "/" + sentences.size());
        }
    }

    private void endExercise(String message) {
        sentenceView.setText(message);
        choicePanel.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }
}

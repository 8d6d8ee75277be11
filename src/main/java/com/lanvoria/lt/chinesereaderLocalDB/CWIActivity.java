/*
 * Shows the learner's recorded words and estimates a vocabulary size from them. onCreate lists
 * every CWIdata row. computeCWIlevel_wiki then scores each word's frequency position as a cut-off
 * between known and unknown words. The best-scoring cut-offs are averaged into a level from 1 to
 * 20, reported as 2000 words per level.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CWIActivity extends MenuActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cwi);

        ArrayList<CWIdata> list = Operation.GetCWIdataList(this);
        TextView mTextView;
        List<Operation.PreResult> prediction_correct_count_list = computeCWIlevel_wiki(list);

        LinearLayout linear = (LinearLayout) findViewById(R.id.CWItable);

        if (list.size() != 0) {
            int count = 1;
            mTextView = new TextView(this);
            mTextView.setText("The Vocabulary Profile(0--unknown,1--know):\n count,word,status,learner frequency,position");
            mTextView.setTextColor(Color.BLUE);
            linear.addView(mTextView);
            for (CWIdata d : list) {
                mTextView = new TextView(this);
                int status = d.getFamiliarity();
                String word = d.getWord();
                mTextView.setText(count + ". " + word + ", " + status+", "+d.getLearn_frequency()+", "+d.getPosition()) ;
                linear.addView(mTextView);
                count++;
            }
            int total_number = 0;
            int max_prediction;
            // The list is sorted by descending correct count, so its first entry holds the best
            // score; a non-empty profile always produces at least one entry.
            max_prediction = prediction_correct_count_list.get(0).predictionCorrectCount;
            // A best score of zero means no cut-off matched any word, so no level is shown.
            if (max_prediction != 0) {
                count = 1;
                mTextView = new TextView(this);
                mTextView.setText("The prediction data:\n correct prediction number----word----position");
                mTextView.setTextColor(Color.GREEN);
                linear.addView(mTextView);
                for (Operation.PreResult pr : prediction_correct_count_list) {
                    mTextView = new TextView(this);
                    mTextView.setText(count + ". " + pr.predictionCorrectCount + "----" + pr.word + "----" + pr.wikiFreqPosition);
                    linear.addView(mTextView);
                    count++;
                }
                // Average the positions of all best-scoring predictions
                count = 0;
                for (Operation.PreResult pr1 : prediction_correct_count_list) {
                    if (pr1.predictionCorrectCount == max_prediction) {
                        count++;
                        total_number += pr1.wikiFreqPosition;
                    }
                }

                // Example: ties at positions 400 and 800 average to 600, and 600 / 200 + 1 gives
                // level 4, shown as 8000 words. Integer division truncates at each step.
                max_prediction = total_number / count / 200 + 1;
                if (list.size() == 0) {
                    max_prediction = 5;
                }
                if (max_prediction > 20) max_prediction = 20;

                total_number = 2000 * max_prediction;
                System.out.println("The testing CWI level:" + total_number);

                mTextView = new TextView(this);
                mTextView.setText("The prediction Vocabulary Level: " + total_number+" words");
                mTextView.setTextColor(Color.RED);
                linear.addView(mTextView);

            }
        }
        else {
            mTextView = new TextView(this);
            mTextView.setText("No Vocabulary Profile!");
            mTextView.setTextColor(Color.BLUE);
            linear.addView(mTextView);

        }
    }

    /**
     * Tries each word's position as a threshold. Example: words at 100 (known), 500 (known) and
     * 900 (unknown) score 2 for threshold 100 (predictions 1,0,0), 3 for 500 (1,1,0) and 2 for 900
     * (1,1,1). Threshold 500 ranks first.
     */
    public static List<Operation.PreResult> computeCWIlevel_wiki(ArrayList<CWIdata> knowledge) {
        Set<Operation.PreResult> result = new HashSet<>();
        List<Operation.PreResult> sort_by_correct_count = new ArrayList<>();
        int allzero = 0;
        for (CWIdata k : knowledge) {
            List<Integer> selection = new ArrayList<>();
            // Counts words marked unknown to detect a profile with no known word.
            if (k.getFamiliarity() == 0) allzero++;
            int selectposition = k.getPosition();
            // Predict "known" for every word at or before this word's position
            for (CWIdata kk : knowledge) {
                if (kk.getPosition() <= selectposition) selection.add(1);
                else selection.add(0);
            }
            int prediction_correct_count = 0;
            // selection was built in the same order as knowledge, so index i compares a prediction
            // with the same word's familiarity.
            for (int i = 0; i < knowledge.size(); i++) {
                if (selection.get(i) == knowledge.get(i).getFamiliarity())
                    prediction_correct_count++;
            }
            result.add(new Operation.PreResult(prediction_correct_count, k.getPosition(), k.getWord()));
        }
        // When every word is unknown, this extra candidate at position 1 scores all of them
        // correct. It beats every real cut-off, since each of those predicts at least its own word
        // as known, and it yields level 1.
        if (allzero == knowledge.size()) {
            result.add(new Operation.PreResult(allzero, 1, "allzero"));
        }
        sort_by_correct_count.addAll(result);
        Collections.sort(sort_by_correct_count, new Comparator<Operation.PreResult>() {
            @Override
            public int compare(Operation.PreResult o1, Operation.PreResult o2) {
                return (o2.getPrediction_correct_count().compareTo(o1.getPrediction_correct_count()));
            }

        });

        return sort_by_correct_count;
    }

}

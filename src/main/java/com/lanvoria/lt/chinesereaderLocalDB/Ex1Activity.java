/*
 * Runs a multiple-choice quiz over the user's vocabulary list, limited to words that have a
 * dictionary entry, asking for each word's English meaning in list order. Each question puts the
 * correct English on one of three buttons chosen at random and two random dictionary entries on
 * the others, counts correct picks in iCorrectCount, and after the last word shows the score.
 * onCreate loads and filters the list and asks the first question, and the Next button calls
 * generateQuestion for each one after that. Once randomThreeAns has set up a question, the answer
 * buttons use its own listeners in place of the activity's onClick.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class Ex1Activity extends MenuActivity implements View.OnClickListener {
    /**
     * Static flag set true on any wrong answer; nothing in this class sets it back to false.
     */
    static boolean wrong;
    Button[] buttons = new Button[3];
    TextView questionView;
    TextView scoreView;
    private Button nextButton;
    private String question;
    private DatabaseHelper databaseHelper;
    ArrayList<String> hardwordList = new ArrayList<>();
    ArrayList<String> hardwordListChecked = new ArrayList<>();
    int hardwordSize = 0;
    /**
     * Position in hardwordListChecked of the next word to ask; it advances by one per question.
     */
    int hardwordIndex = 0;
    String questionWord;
    /**
     * Number of quiz words, fixed after filtering in onCreate; it is the denominator of the final
     * score.
     */
    private int iWordCount = 0;
    private int iCorrectCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex1);

        questionView = (TextView) findViewById(R.id.textView7);
        scoreView = (TextView) findViewById(R.id.textView8);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        buttons[0] = (Button) findViewById(R.id.mc1);
        buttons[1] = (Button) findViewById(R.id.mc2);
        buttons[2] = (Button) findViewById(R.id.mc3);
        buttons[0].setOnClickListener(this);
        buttons[1].setOnClickListener(this);
        buttons[2].setOnClickListener(this);

        databaseHelper = new DatabaseHelper(this);
        hardwordList = databaseHelper.getAscHardWordList();
        hardwordSize = hardwordList.size();
        // Quiz views stay hidden until generateQuestion finds a word to ask, so the empty-list
        // cases show only a dialog.
        questionView.setVisibility(View.GONE);
        buttons[0].setVisibility(View.GONE);
        buttons[1].setVisibility(View.GONE);
        buttons[2].setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        // The filter must run before iWordCount is read, since the count is taken from its result.
        checkHardWordList();
        iWordCount = hardwordListChecked.size();

        generateQuestion();
    }

    /**
     * Keeps, in list order, only the words that findTranslation resolves, so each question has a
     * correct answer to show.
     */
    private void checkHardWordList () {

        for (String word : hardwordList) {
            CccedictDataProvider cccedictDataProvider = databaseHelper.findTranslation(word);
            if (cccedictDataProvider != null) {
                hardwordListChecked.add(word);
            }
        }
    }

    /**
     * Shows a result dialog with the given message and a next-question hint; OK only closes it.
     */
    public void buildAlertDialog(String sMessage){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Your answer is...");
        builder.setMessage(sMessage + " Go to next question...");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
            }
        });
        builder.show();
    }

    public void generateQuestion() {
        // enable all of the buttons
        buttons[0].setEnabled(true);
        buttons[1].setEnabled(true);
        buttons[2].setEnabled(true);
        // and give them back the colour of a button not yet answered
        buttons[0].setTextColor(nextButton.getTextColors());
        buttons[1].setTextColor(nextButton.getTextColors());
        buttons[2].setTextColor(nextButton.getTextColors());
        // An empty vocabulary list gets a congratulation dialog; a list whose words all lack
        // translations gets a request to add more.
        if (!hardwordList.isEmpty()) {
            if (!hardwordListChecked.isEmpty()) {
                if (iWordCount >= 1) {

                    questionView.setVisibility(View.VISIBLE);
                    buttons[0].setVisibility(View.VISIBLE);
                    buttons[1].setVisibility(View.VISIBLE);
                    buttons[2].setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setText("Next");

                    // While words remain, the next one is asked and the index advanced; once the
                    // index reaches iWordCount, the quiz views are hidden and the score is shown,
                    // e.g. "Finished. Your score: 3/5".
                    if ( hardwordIndex <= iWordCount - 1 ) {
                        questionWord = hardwordListChecked.get(hardwordIndex);
                        questionView.setText("What does " + questionWord + " mean ?");

                        randomThreeAns();
                        hardwordIndex++;
                        scoreView.setText("");
                    } else {
                        questionView.setVisibility(View.GONE);
                        buttons[0].setVisibility(View.GONE);
                        buttons[1].setVisibility(View.GONE);
                        buttons[2].setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        scoreView.setTextColor(Color.BLUE);
                        scoreView.setText("Finished. Your score: " + iCorrectCount + "/" + iWordCount);
                    }

                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("No translation exercise of current vocabulary words! Please add more.");
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Excellent");
            builder.setMessage("You\'re excellent! No vocabulary words!");
            builder.setPositiveButton("OK", null);
            builder.show();
        }
    }

    private void randomThreeAns() {
        String[] Distraction = new String[3];
        int iCount = 0; //for random wrong ans

        //get 2 random dictionary entries as the distraction (wrong answer)
        do{
            int MinSimRank = 1;
            int MaxSimRank = 114291;
            int index = new Random().nextInt(MaxSimRank-MinSimRank + 1) + MinSimRank;
            CccedictDataProvider tempCccedict = databaseHelper.findRandomTranslation(index);
            if (tempCccedict != null) {
                Distraction[iCount] = tempCccedict.getEnglish();
            }
            iCount++;
        } while (iCount < 2);

        // nextInt(9) + 1 is 1 to 9, and each of 0, 1 and 2 comes from three of those values, so
        // each button is equally likely to hold the answer; e.g. 5 % 3 = 2 puts it on the third
        // button.
        int randomCorrectAnsPos = (new Random().nextInt(9) + 1) % 3;

        CccedictDataProvider provider = databaseHelper.findTranslation(questionWord);

        // Without a dictionary entry, the buttons keep their old text and listeners.
        if (provider != null) {
            question = provider.getEnglish();
            System.out.println("The question: "+question);

            switch (randomCorrectAnsPos) {
                case 0:
                    buttons[0].setText(question);
                    buttons[1].setText(Distraction[0]);
                    buttons[2].setText(Distraction[1]);
                    break;
                case 1:
                    buttons[1].setText(question);
                    buttons[0].setText(Distraction[0]);
                    buttons[2].setText(Distraction[1]);
                    break;
                case 2:
                    buttons[2].setText(question);
                    buttons[0].setText(Distraction[0]);
                    buttons[1].setText(Distraction[1]);
                    break;
            }

            for (int i=0; i < buttons.length; i++) {
                // Effectively final copy of the loop index, for use in the listener below.
                int finalI = i;
                // Replaces the listener set in onCreate. One tap marks the chosen answer dark
                // blue, greys the other two, disables all three, then scores the choice against
                // randomCorrectAnsPos.
                buttons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttons[finalI].setTextColor(getResources().getColor(R.color.darkblue));
                        buttons[finalI].setEnabled(false);
                        for (int j=0; j < buttons.length; j++) {
                            if(j != finalI) {
                                buttons[j].setTextColor(getResources().getColor(R.color.colorLightGrey));
                                buttons[j].setEnabled(false);
                            }
                        }

                        if (finalI == randomCorrectAnsPos) {
                            iCorrectCount++;
                            scoreView.setText("CORRECT!");
                            scoreView.setTextColor(0xff0091de);
                            hardwordList = databaseHelper.getAscHardWordList();

                        } else {
                            scoreView.setText("WRONG! Answer is \""+question+"\"");
                            scoreView.setTextColor(0xffe30000);
                            wrong = true;
                        }

                        buttons[0].setVisibility(View.VISIBLE);
                        buttons[1].setVisibility(View.VISIBLE);
                        buttons[2].setVisibility(View.VISIBLE);

                    }
                });
            }
        }

    }

    public void showListSize() {
        scoreView.setText("");

    }

    /**
     * Reached for answer buttons only while they still have the listener from onCreate, where it
     * disables them and marks the tapped one; on Next it asks the following question, and
     * generateQuestion re-enables the buttons and restores their colour.
     */
    @Override
    public void onClick(View v) {
        // disable all of the buttons
        buttons[0].setEnabled(false);
        buttons[1].setEnabled(false);
        buttons[2].setEnabled(false);

        switch (v.getId()) {
            case R.id.mc1:
                buttons[0].setTextColor(getResources().getColor(R.color.darkblue));
                break;
            case R.id.mc2:
                buttons[1].setTextColor(getResources().getColor(R.color.darkblue));
                break;
            case R.id.mc3:
                buttons[2].setTextColor(getResources().getColor(R.color.darkblue));
                break;
            case R.id.next:
                generateQuestion();
                break;
            default:
        }

    }

}

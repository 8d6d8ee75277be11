/*
 * Shows a questionnaire built from the JSON in Operation.resultJosn, lets the user pick options,
 * and saves the result to the local database and shared preferences. onCreate loads saved answers,
 * then initDate parses the JSON into Answer and Quesition objects inside a Page, and initView
 * inflates one row per question and one per option. Each option's marker TextView is kept in
 * textlist, so answerItemOnClickListener can restyle markers while it changes the Answer states.
 * submitOnClickListener later reads those states back: submitting stores 50 per-question values,
 * while clearing stores 50 values of -1 and opens the reading screen.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Questionnaire_2 extends MenuActivity {
    private LinearLayout test_layout;
    private LayoutInflater xInflater;
    private View que_view;
    private View ans_view;
    private Page the_page;
    private ArrayList<Quesition> the_quesition_list;
    private ArrayList<Answer> the_answer_list;
    private Page page;


    /**
     * Marker views indexed [question][option] in the same order as the Answer lists, so a click on
     * option j of question i can restyle any option of that question.
     */
    private ArrayList<ArrayList<TextView>> textlist = new ArrayList<>();
    private ArrayList<TextView> textlist2;
    private String[] QuestionList = new String[0];
    /**
     * Fixed at 50 slots; submit fills one slot per question and leaves the rest at the default 0.
     */
    private int[] ilQuestionnaireResult = new int[50];
    private String sAssessmentAnsweList_last;
    /**
     * Replaced in onCreate by the database values and read in initDate by question position, so it
     * needs at least one entry per question.
     */
    private String[] sLastAnswers = new String[50];
    private ArrayList<Integer> iAnswerList = new ArrayList<>();
    private int iZeroCount = 0;
    private boolean isAnswered = false;
    DatabaseHelper databaseHelper;
    /**
     * Static, set in onCreate to the base context and used to build the DatabaseHelper.
     */
    static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        xInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Questionnaire_2.mContext = getBaseContext();

        databaseHelper = new DatabaseHelper(Questionnaire_2.mContext);
        // The extra only acts as a switch: when it is null or empty, initDate ignores sLastAnswers
        // and every option starts unselected.
        sAssessmentAnsweList_last = getIntent().getStringExtra("assessmentAnswerLast");
        // Must be loaded before initDate runs, since initDate reads sLastAnswers[i] for each
        // question.
        sLastAnswers = databaseHelper.getAssessmentData();
        initDate();
        TextView tv_submit = (TextView) findViewById(R.id.tv_commit);
        // page is assigned inside initDate, so this listener must be created after initDate or it
        // would hold null. The same listener serves both buttons and branches on the view id.
        submitOnClickListener mOnClickListener = new submitOnClickListener(page);
        tv_submit.setOnClickListener(mOnClickListener);
        TextView clearbtn = (TextView) findViewById(R.id.clearAssessment);
        clearbtn.setOnClickListener(mOnClickListener);
    }


    /**
     * Restarts this screen as a fresh instance; no extra is passed, so the new instance shows
     * every option unselected even when answers are saved.
     */
    private void refresh() {
        finish();
        Intent intent = new Intent(this, Questionnaire_2.class);
        startActivity(intent);
    }

    private void initDate() {

        ArrayList<Quesition> quesitions = null;

        try {
            quesitions = new ArrayList<Quesition>();
            // Expected shape: an object whose "data" array holds questions with eid, type, problem
            // and an optionData array of objects carrying an option string.
            JSONObject test = new JSONObject(Operation.resultJosn);
            JSONArray test1 = test.optJSONArray("data");
            for (int i = 0; i < test1.length(); i++) {
                 /*get the question 遍历问题*/
                JSONObject the_question = test1.getJSONObject(i);

                ArrayList<Answer> answers = new ArrayList<Answer>();

                 /*get the answer 遍历答案*/
                JSONArray optArray = the_question.optJSONArray("optionData");
                for (int j = 0; j < optArray.length(); j++) {
                    JSONObject the_answer = optArray.getJSONObject(j);

                    Answer answer = new Answer();
                    // The answer id is just the option's position as text, such as "0" or "1".
                    answer.setAnswerId(String.valueOf(j));
                    answer.setAnswer_content(the_answer.getString("option"));
                    answer.setAns_state(0);

                        /*如果打开是已经保存的答案，进入时显示已经填写的答案*/
                    if (sAssessmentAnsweList_last != null && !sAssessmentAnsweList_last.equals("")) {
                        // Stored "1" selects option 0, "0" selects option 1 and "2" selects option
                        // 2; any other value, such as the "-1" a clear writes, leaves the question
                        // unselected. This pairs with submit, which stores 1 only when option 0 is
                        // chosen.
                        if (sLastAnswers[i].equals("0") && j == 1) {
                            answer.setAns_state(1);
                        }
                        if (sLastAnswers[i].equals("1") && j == 0) {
                            answer.setAns_state(1);
                        }
                        if (sLastAnswers[i].equals("2") && j == 2) {
                            answer.setAns_state(1);
                        }
                    }


                    answers.add(answer);
                }

                Quesition quesition = new Quesition();
                quesition.setQuesitionId(the_question.getString("eid"));
                quesition.setType(the_question.getString("type"));
                quesition.setContent(the_question.getString("problem"));
                quesition.setAnswers(answers);
                quesition.setQue_state(0);

                quesitions.add(quesition);
            }
        } catch (JSONException e) {
            // On a parse failure the questions read so far are kept and the page is still built
            // from them.
            e.printStackTrace();
        }

        // The page is rebuilt with fixed id, status and title on every call.
        page = new Page();
        page.setPageId("1");
        page.setStatus("0");
        page.setTitle("Vocabulary Assessment");
        page.setQuesitions(quesitions);

        initView(page);
    }

    private void initView(Page page) {
        test_layout = (LinearLayout) findViewById(R.id.lly_test);
        the_quesition_list = page.getQuesitions();

        for (int i = 0; i < the_quesition_list.size(); i++) {

            que_view = xInflater.inflate(R.layout.quesition_layout, null);
            ImageView quesition_type = (ImageView) que_view.findViewById(R.id.iv_type);
            TextView quesition_content = (TextView) que_view.findViewById(R.id.txt_question_item);
            LinearLayout answerList = (LinearLayout) que_view.findViewById(R.id.lly_answer);
            View line = que_view.findViewById(R.id.v_line);
            // Only the first question hides its divider line, so no line shows above the list.
            if (i == 0) {
                line.setVisibility(View.GONE);
            }


            quesition_content.setText(the_quesition_list.get(i).getContent());

            the_answer_list = the_quesition_list.get(i).getAnswers();
            textlist2 = new ArrayList<TextView>();
            for (int j = 0; j < the_answer_list.size(); j++) {
                ans_view = xInflater.inflate(R.layout.answer_layout, null);

                TextView answer_content = (TextView) ans_view.findViewById(R.id.txt_answer_item);
                TextView tv_menu = (TextView) ans_view.findViewById(R.id.tv_menu);
                // A restored selection marks the question answered and draws its marker blue.
                if (the_answer_list.get(j).getAns_state() == 1) {
                    the_quesition_list.get(i).setQue_state(1);
                    tv_menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue));
                    tv_menu.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    tv_menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white));
                    tv_menu.setTextColor(getResources().getColor(R.color.colorblack));
                }
                // Added in option order so the marker's index matches the Answer index j.
                textlist2.add(tv_menu);
                answer_content.setText(the_answer_list.get(j).getAnswer_content());

                LinearLayout answer = (LinearLayout) ans_view.findViewById(R.id.lly_answer_size);
                // Odd option rows (1, 3, ...) get a white background, giving alternating row
                // colours.
                if (j % 2 != 0) {
                    answer.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
                // The whole option row is clickable; the listener keeps the question index, option
                // index and this question's answer list.
                answerItemOnClickListener mOnClickListener = new answerItemOnClickListener(i, j, the_answer_list, answer_content);
                answer.setOnClickListener(mOnClickListener);
                answerList.addView(ans_view);
            }
            textlist.add(textlist2);

            test_layout.addView(que_view);

        }

    }

    class submitOnClickListener implements View.OnClickListener {
        private Page page;

        public submitOnClickListener(Page page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            SharedPreferences userPreference = getSharedPreferences("userPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = userPreference.edit();
            switch (v.getId()) {
                case R.id.tv_commit:

                    for (int i = 0; i < the_quesition_list.size(); i++) {
                        the_answer_list = the_quesition_list.get(i).getAnswers();
                        if(the_quesition_list.get(i) == null) {
                           ilQuestionnaireResult[i] = 0;
                        } else {
                            // Only the first option's state is stored: 1 when option 0 is chosen,
                            // 0 for any other choice or none, so picking option 1 yields 0.
                            ilQuestionnaireResult[i] = the_quesition_list.get(i).getAnswers().get(0).getAns_state();
                        }
                    }

                    //将评估结果更新进"assessment50"字段
                    databaseHelper.updateCWIdata("assessment50", ilQuestionnaireResult, "", -1);

                    // Joins all 50 slots with a trailing comma, such as "1,0,1,...,0,", including
                    // the unused zero slots beyond the question count.
                    String str = "";
                    for(int i = 0; i < ilQuestionnaireResult.length; i++) {
                        str += ilQuestionnaireResult[i] + ",";
                    }

                    //更新sharedPreferences中的内容
                    editor = userPreference.edit();
                    editor.putString("assessmentAnswer", str);
                    editor.apply();

                    //更新CWI level
                    editor.putInt("cwiLevel", Operation.computeCWIlevel_new(Operation.GetCWIdataList(getBaseContext())));
                    editor.apply();

                    // Opens the settings screen after saving.
                    Intent intent = new Intent(getBaseContext(), SettingActivity.class);
                    startActivity(intent);

                    break;

                case R.id.clearAssessment: {
                    //将评估结果更新进"assessment50"字段
                    int[] ilTempResults = new int[50];
                    for(int i = 0; i < 50; i++) {
                        ilTempResults[i] = -1;
                    }
                    databaseHelper.updateCWIdata("assessment50",ilTempResults, "", -1);

                    //更新sharedPreferences中的内容
                    editor.putInt("questionnaireLevel", 5);
                    editor.putInt("currentLevel", 5);
                    editor.putString("assessmentAnswer", "");
                    editor.apply();

                    // Goes to the reading screen with an empty answer list and the assessment flag
                    // off.
                    Intent intent2 = new Intent(Questionnaire_2.this, ReadActivity.class);
                    intent2.putExtra("assessmentAnswerList", "");
                    intent2.putExtra("doAssessment", false);
                    startActivity(intent2);
                }
            }


        }
    }

    /**
     * Handles a click on one option row, keeping Answer states, the question state and marker
     * styles in step.
     */
    class answerItemOnClickListener implements View.OnClickListener {
        private int i;
        private int j;
        private ArrayList<Answer> the_answer_lists;
        private TextView txt;

        public answerItemOnClickListener(int i, int j, ArrayList<Answer> the_answer_list, TextView txt) {
            this.i = i;
            this.j = j;
            this.the_answer_lists = the_answer_list;
            this.txt = txt;
        }

        @Override
        public void onClick(View v) {
            // Type "3" questions toggle each option on its own; every other type allows one
            // choice.
            if (the_quesition_list.get(i).getType().equals("3")) {
                // answered while another of this question's options stays chosen
                the_quesition_list.get(i).setQue_state(0);
                for (int m = 0; m < the_answer_lists.size(); m++) {
                    if (m != j && the_answer_lists.get(m).getAns_state() == 1) {
                        the_quesition_list.get(i).setQue_state(1);
                    }
                }
                if (the_answer_lists.get(j).getAns_state() == 0) {
                    // A newly chosen option of a type "3" question is drawn red.
                    textlist.get(i).get(j).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red));
                    textlist.get(i).get(j).setTextColor(getResources().getColor(R.color.colorWhite));
                    the_answer_lists.get(j).setAns_state(1);
                    the_quesition_list.get(i).setQue_state(1);
                } else {

                    textlist.get(i).get(j).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white));
                    textlist.get(i).get(j).setTextColor(getResources().getColor(R.color.colorblack));
                    the_answer_lists.get(j).setAns_state(0);
                }
            } else {
                // Visits every option: the clicked one turns blue with state 1, the rest turn
                // white with state 0, and the question is marked answered either way.
                for (int l = 0; l < the_answer_lists.size(); l++) {
                    if (l == j) {
                        textlist.get(i).get(j).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue));
                        textlist.get(i).get(j).setTextColor(getResources().getColor(R.color.colorWhite));
                        the_answer_lists.get(l).setAns_state(1);
                        the_quesition_list.get(i).setQue_state(1);
                    } else {
                        the_answer_lists.get(l).setAns_state(0);
                        the_quesition_list.get(i).setQue_state(1);
                        textlist.get(i).get(l).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white));
                        textlist.get(i).get(l).setTextColor(getResources().getColor(R.color.colorblack));
                    }
                }
            }
        }
    }
}

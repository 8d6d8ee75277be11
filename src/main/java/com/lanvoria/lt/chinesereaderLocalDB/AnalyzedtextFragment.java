/*
 * Shows a segmented article as tappable words and colours each word by its frequency level, the
 * learner's recorded familiarity, the vocabulary list and the current search words. onCreateView
 * turns the article text into resultK and a token array. refreshDisplaySpan then lays a
 * ClickableSpan over each Chinese token by tracking character offsets. Tapping a word fills the
 * translation pane and sets wordToAdd plus the familiarity state that the two word buttons read.
 * Each button click writes through DatabaseHelper and then rebuilds every span, so the colours
 * follow the database.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AnalyzedtextFragment extends Fragment implements View.OnClickListener {
    private Button add_button, CWI_button, btn_CWItable;
    private String[] saAssessmentAnswers;
    private ArrayList<CWIdata>  cwIdataArrayList_CWI;
    private ArrayList<String>  sVocabularyList;
    private SharedPreferences sharedPreferences;
    private String resultK, resultArticleArray[];
    private TextView segmentedView, translationView;
    /**
     * Level of the word most recently processed in refreshDisplaySpan; it is static and shared, so
     * each span must copy it at the moment it is created.
     */
    static int mWordlevel;
    String[] translateString;
    private String[] sSearchingWord;
    private DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
    /**
     * Word last tapped in the text; both word buttons act on this value, and they start disabled
     * until a word tap enables them.
     */
    static String wordToAdd;
    private View view;
    /**
     * Result of checkExistCWIdata for the tapped word: 0 or 1 is a stored familiarity, while -3
     * makes the CWI button insert a new row instead of updating.
     */
    private int iFamiliarity = -1;
    private int iFamiliarityUpdate = -1;
    static  boolean span3clicked;
    String translation = "";
    Articles article;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_analyzedtext, container, false);
        sharedPreferences = getActivity().getSharedPreferences("userPref", Context.MODE_PRIVATE);

        add_button = (Button) view.findViewById(R.id.buttonAdd);
        add_button.setOnClickListener(this);
        add_button.setEnabled(false);

        CWI_button = (Button) view.findViewById(R.id.btnCWIword);
        CWI_button.setOnClickListener(this);
        CWI_button.setEnabled(false);

        btn_CWItable = (Button) view.findViewById(R.id.btnCWItable);
        btn_CWItable.setOnClickListener(this);

        segmentedView = (TextView) view.findViewById(R.id.textView_segmented);
        translationView = (TextView) view.findViewById(R.id.translationView);
        String result = DisplayArticleActivity.displaystring.toString();

        Bundle extras = getActivity().getIntent().getExtras();
        // Reads the Articles object passed to the hosting activity under the "articles" key, so
        // that activity must be started with extras.
        article = (Articles) extras.get("articles");

        // Search words arrive as one space-separated string; an empty string leaves sSearchingWord
        // null, so no word is highlighted red.
        String sSearchWordList = ReadActivity.sSearchWordList ;
        if(sSearchWordList.equals(""))
            System.out.println("No search word!");
        else {
            sSearchingWord = sSearchWordList.split(" ");
        }

        // Replace each <P> marker with a numbered paragraph label
        String[] stringArray = result.split("[ ]+");
        // Example: "<P> 你好 世界 <P> 再见" becomes "[0]\n  你好 世界 [1]\n  再见 ", giving zero-based
        // paragraph labels.
        int i = 0;
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < stringArray.length; index++) {
            String Sstring = stringArray[index];
            if (Sstring.equals("<P>")) {
                sb.append("[");
                sb.append(i);
                sb.append("]\n  ");
                i++;
            } else {
                sb.append(Sstring);
                sb.append(' ');
            }
        }
        resultK = sb.toString();
        // Runs of spaces collapse to one, a line break follows each "。", and the text is then cut
        // at every single whitespace character. Consecutive separators therefore yield empty
        // tokens, so each token plus one separator matches an exact stretch of resultK.
        resultK  = resultK.replaceAll(" +", " ");
        resultK  = resultK.replace("。","。\n");
        resultArticleArray = resultK.split("\\s|\\t|\\n|\\r");

        refreshDisplaySpan();

        return view;
    }

    /**
     * Rebuilds the display from scratch: resets the text, reloads CWI rows and the vocabulary
     * list, and spans each Chinese token. It runs again after every button action so the colours
     * reflect the database.
     */
    private void refreshDisplaySpan() {
        segmentedView.setMovementMethod(new ScrollingMovementMethod());
        // Returning true consumes long presses on the article text.
        segmentedView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        translationView.setMovementMethod(new ScrollingMovementMethod());
        // LinkMovementMethod replaces the scrolling method set above; it still scrolls, and it
        // also routes taps to the clickable spans.
        segmentedView.setMovementMethod(LinkMovementMethod.getInstance());
        String source = DisplayArticleActivity.source;
        // The SPANNABLE buffer type is what lets getText be cast to Spannable below.
        segmentedView.setText(resultK+ "\n[Source: "+ source + "]", TextView.BufferType.SPANNABLE);

        databaseHelper = new DatabaseHelper(getActivity());
        // Every span's updateDrawState reads these two lists, so they must be loaded before the
        // spans are drawn.
        cwIdataArrayList_CWI = databaseHelper.getCWIdata();
        sVocabularyList = databaseHelper.getAscHardWordList();

        Spannable spans = (Spannable) segmentedView.getText();
        // offset tracks where the current token starts in the displayed text; each token advances
        // it by its length plus the one separator it was split on. Example: "你好 世界 " puts 你好 at
        // 0–2 and 世界 at 3–5.
        int offset = 0;
        for (int i = 0; i < resultArticleArray.length; i++) {
            if (resultArticleArray[i].matches("\\[[0-9]+\\]\\n")){
                spans.setSpan(getClickableSpan2(resultArticleArray[i]), offset, offset + resultArticleArray[i].length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (resultArticleArray[i].matches("[\\u4e00-\\u9fa5]+")) {
                resultArticleArray[i].trim();
                if (Operation.FREQID.get(resultArticleArray[i])!=null) {
                    int wordID = Operation.FREQID.get(resultArticleArray[i]);
                    int position = Operation.ALLFREQ.get(wordID).freqPosition;
                    // Frequency rank maps to levels of 200 words each: rank 450 gives 450 / 200 +
                    // 1 = 3. Words absent from FREQID get level 201.
                    mWordlevel = wordID / 200 + 1;
                } else {
                    mWordlevel = 201;
                }
                // mWordlevel must already be set for this token, because the span copies it while
                // being built.
                spans.setSpan(getClickableSpan(resultArticleArray[i]), offset, offset + resultArticleArray[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            offset += resultArticleArray[i].length() + 1;
        }
    }

    @NonNull
    private ClickableSpan getClickableSpan(final String word) {
        return new ClickableSpan() {
            final String mWord = word;
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userPref", Context.MODE_PRIVATE);
            final int currentUserLevel = sharedPreferences.getInt("currentLevel", 0);
            final int truewordlevel = mWordlevel;


            @Override
            public void onClick(View widget) {
                // Both branches set wordToAdd and enable the add button, so a word with no
                // dictionary entry can still be added. The label switches to removal when the word
                // is already in the hard-word list.
                databaseHelper = new DatabaseHelper(getActivity());
                CccedictDataProvider entry = databaseHelper.findTranslation(mWord);
                String result;

                add_button.setVisibility(View.VISIBLE);
                CWI_button.setEnabled(true);
                if (entry != null) {
                    result = mWord + " " + entry.getPinyin() + "\n" + entry.getEnglish();
                    translationView.setText(result);
                    translationView.setTextColor(Color.BLACK);
                    wordToAdd = mWord;
                    add_button.setEnabled(true);
                    add_button.setText("Add to Vocabulary List");
                    if (databaseHelper.checkExistInHardWord(mWord)) {
                        add_button.setText("Remove from Vocabulary List");
                    }
                } else {
                    result = "No dictionary entry for: " + mWord;
                    translationView.setText(result);
                    add_button.setEnabled(true);
                    add_button.setText("Add to Vocabulary List");
                    wordToAdd = mWord;
                    if (databaseHelper.checkExistInHardWord(mWord)) {
                        add_button.setText("Remove from Vocabulary List");
                    }
                }

                // Sets the CWI button's label and the familiarity value it will write for this
                // word.
                CWIbuttonControl(mWord, currentUserLevel,truewordlevel);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.BLACK);
                if (truewordlevel > currentUserLevel) {
                    ds.setColor(Color.parseColor ("#FFFF8000"));
                }
                for(CWIdata c: cwIdataArrayList_CWI) {
                    if(c.getWord().equals(mWord)) {
                        if(c.getFamiliarity()==1){
                            ds.setColor(Color.BLACK);
                        }
                        else {
                            ds.setColor(Color.parseColor ("#FFFF8000"));
                        }
                    }
                }

                for(String s: sVocabularyList) {
                    if(s.equals(mWord)) {
                        ds.setFakeBoldText(true);
                        ds.setUnderlineText(true);
                    }
                }
                boolean contains = false;
                if (sSearchingWord != null && !sSearchingWord.equals("")) {
                    contains = Operation.isContain(sSearchingWord, mWord);
                }
                if(contains){
                    ds.setColor(Color.RED);
                }

            }
        };
    }

    /**
     * Chooses the button label and iFamiliarityUpdate. A stored familiarity of 0 or 1 is offered
     * flipped. With any other result the level comparison decides: a word above the user's level
     * is presumed unknown, so the button offers to mark it known.
     */
    public void CWIbuttonControl(String query, int currentUserLevel,int truewordlevel) {
        DatabaseHelper helper = new DatabaseHelper(getActivity());
        System.out.println("The query:"+query);
        iFamiliarity =  helper.checkExistCWIdata(query);
        if(iFamiliarity==0||iFamiliarity==1) {
            if (iFamiliarity==0) {
                CWI_button.setText("I know this word");
                iFamiliarityUpdate = 1;
            }
            else if (iFamiliarity==1){
                CWI_button.setText("I do not know this word");
                iFamiliarityUpdate = 0;
            }
        }
        else {
            if (truewordlevel > currentUserLevel) {
                CWI_button.setText("I know this word");
                iFamiliarityUpdate = 1;
            } else {
                CWI_button.setText("I do not know this word");
                iFamiliarityUpdate = 0;
            }
        }
    }

    @NonNull
    private ClickableSpan getClickableSpan2(final String word) {
        return new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Drops the opening bracket and the trailing "]\n": "[12]\n" has length 5, so
                // substring(1, 3) yields "12".
                String match = word.substring(1, word.length() - 2);
                Log.d("ClickableSpan2: tap ", match);
                if (match.matches("[0-9]+")) {
                    int index = Integer.parseInt(match);
                    translationView.setText(translateString[index]);
                    translationView.setTextColor(Color.BLACK);
                }
                add_button.setEnabled(false);
                add_button.setVisibility(View.GONE);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // Label [0] is drawn transparent; every later label is drawn blue.
                if (word.equals("[0]\n")){
                    ds.setColor(Color.TRANSPARENT);
                } else {
                    ds.setColor(Color.rgb(84, 70, 255));
                }
            }
        };
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.buttonAdd:
                ReadActivity.bCWIupdated = true;
                final DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
                if(databaseHelper.checkExistInHardWord(wordToAdd)){
                       databaseHelper.removeWord(wordToAdd);
                        Toast.makeText(getContext(), "You have removed "+wordToAdd + " form the Vocabulary List",Toast.LENGTH_LONG).show();
                        add_button.setText("Add to Vocabulary List");
                } else {
                    // Words missing from FREQID are stored with rank 40200.
                    int freqID = 40200;
                    if (Operation.FREQID.get(wordToAdd) !=null) {
                        freqID = Operation.FREQID.get(wordToAdd);
                    }
                    databaseHelper.insertHardWord(wordToAdd, freqID);
                    Toast.makeText(getContext(), wordToAdd + " added to Vocabulary List", Toast.LENGTH_LONG).show();
                    add_button.setText("Remove from Vocabulary List");
                }
                break;
            case R.id.btnCWItable:
                Intent intent2 = new Intent(getActivity(), CWIActivity.class);
                startActivity(intent2);

                break;
            case R.id.btnCWIword:
                ReadActivity.bCWIupdated = true;
                final DatabaseHelper databaseHelper2 = new DatabaseHelper(getContext());
                System.out.println("The query DB2:"+iFamiliarity);
                System.out.println("The query DB update:"+iFamiliarityUpdate);
                ArrayList<CWIdata> list = new ArrayList<>();
                // Defaults for words missing from FREQID: position 40200 and learner frequency 0.
                int position = 40200;
                int learnerFreq = 0;
                if (Operation.FREQID.get(wordToAdd) !=null) {
                    position = Operation.FREQID.get(wordToAdd);
                    learnerFreq = Operation.ALLFREQ.get(position).learnerfreq;
                    System.out.println("The query in freq"+wordToAdd+","+position+ ","+learnerFreq);
                }
                list.add(new CWIdata(-1, wordToAdd, iFamiliarityUpdate, position, learnerFreq));
                // -3 from checkExistCWIdata leads to an insert; any other value updates the
                // existing row.
                if(iFamiliarity==-3) {
                    //INSERT
                   databaseHelper2.insertCWIdata(list);
                }
                else {
                   databaseHelper2.updateCWIdata("one",null, wordToAdd, iFamiliarityUpdate);
                }
                if(iFamiliarityUpdate==0) {
                    Toast.makeText(getContext(), wordToAdd + " edited as UNKNOWN", Toast.LENGTH_LONG).show();
                }
                else if(iFamiliarityUpdate==1){
                    Toast.makeText(getContext(), wordToAdd + " edited as KNOWN", Toast.LENGTH_LONG).show();
                }
                CWIbuttonControl(wordToAdd,0,0);
                break;
        }
        refreshDisplaySpan();

    }
    private void processValue(String sa) {
        translation = sa;
    }
}

/*
 * Shows one article passed in the launching Intent in two forms, both built at creation: a plain
 * scrolling text, and a segmented text whose Chinese words are clickable spans. onCreate reads the
 * article into the static displaystring and source. displayEnhanced then splits the text into
 * tokens, and refreshDisplaySpan attaches spans that colour each word from its frequency level,
 * the user's stored level, saved familiarity records, the vocabulary list and the current search
 * words. Tapping a word fills the word panel with its dictionary entry and sets up the add and
 * familiarity buttons. buttonAdd and btnCWIword write to the database and then rebuild the spans
 * so the colours follow the change.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Shows a selected article, either as plain text or
 * as word-segmented text with clickable words.
 */
public class DisplayArticleActivity extends MenuActivity {
    String[] translateString;

    /* Reusable items */
    private RelativeLayout wordPanel;
    private TextView selectedWord;
    private TextView translationView;
    private TextView segmentedView;
    private ImageButton add_button;
    private ImageButton CWI_button;

    private Button btn_CWItable;

    /**
     * Search words from ReadActivity, split on single spaces; this stays null when that list is
     * empty, and span drawing then skips the red highlight.
     */
    private String[] sSearchingWord;
    private String[] saAssessmentAnswers;
    /**
     * True while the segmented view is the one in front; changeEffect flips it.
     */
    private Boolean enhanced = true;
    /**
     * Familiarity read from the database for the last tapped word, -3 when it has no record;
     * btnCWIword uses it to choose between an update and an insert.
     */
    private int iFamiliarity = -1;
    /**
     * Value btnCWIword will store next, always the opposite of what the familiarity button shows:
     * 1 after the "not know" icon, 0 after the "know" icon.
     */
    private int iFamiliarityUpdate = -1;


    private ArrayList<CWIdata> cwIdataArrayList_CWI;
    private ArrayList<String> sVocabularyList;

    private DatabaseHelper databaseHelper;
    private SharedPreferences sharedPreferences;
    String translation = "";
    static String displaystring;
    static String source = "";
    /**
     * Word from the last tap; buttonAdd and btnCWIword both act on it.
     */
    static String wordToAdd;
    /**
     * Hand-off from the span loop to getClickableSpan: each new span copies the current value into
     * its own field when it is created, so the value must be set before the span is built.
     */
    static int mWordlevel;
    static boolean span3clicked;
    private String[] resultArticleArray;
    private String resultK;
    Articles article;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_display_article);

        // retrieve the document object
        Bundle bundle = getIntent().getExtras();
        Articles articles = (Articles) bundle.get("articles");
        if (articles != null) {
            displaystring = articles.getContent();
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(articles.getName());
            TextView percent = (TextView) findViewById(R.id.percent);
            percent.setText(articles.getPercent());
            // Strips a JSON-style wrapper, so a stored value like ["wikipedia"] becomes wikipedia
            // and then Wikipedia; values not named in the chain below are shown unchanged.
            source = articles.getSource().replace("[\"", "").replace("\"]", "");
            System.out.println(source);
            if (source.equals("DuanMeiWen")) {
                source = "Duan Mei Wen";
            } else if (source.equals("ChineseInternetCorpus")) {
                source = "Chinese Internet Corpus";
            } else if (source.equals("newscommentary")) {
                source = "Opus";
            } else if (source.equals("wikipedia")) {
                source = "Wikipedia";
            } else if (source.equals("fable")) {
                source = "Fables";
            } else if (source.isEmpty() || source.equals("null")) {
                source = "Other";
            }
        }

        // Both forms are built up front, so switching views later only changes visibility and
        // never rebuilds text.
        displayEnhanced();
        displayPlain();


    }

    public void changeEffect(View v) {
        // Toggle between the enhanced and the plain view
        enhanced = !enhanced;
        if (enhanced) {
            changeToEnhanced();
        } else {
            changeToPlain();
        }

    }

    private void displayPlain() {
        TextView article = (TextView) findViewById(R.id.textView76);
        // Spaces come out because in the stored text they only separate words; each <P> becomes a
        // line break, and each full stop 。 is followed by a space and a line break.
        String string2 = displaystring.replace(" ", "").replace("<P>", "\n").replace("。", "。 \n");
        article.setText(string2 + "\n[Source: " + source + "]");
        article.setMovementMethod(new ScrollingMovementMethod());
    }

    private void changeToPlain() {
        RelativeLayout enhancedPanel = (RelativeLayout) findViewById(R.id.enhancedPanel);
        enhancedPanel.setVisibility(View.GONE);
        TextView plainPanel = (TextView) findViewById(R.id.textView76);
        plainPanel.setVisibility(View.VISIBLE);
    }

    private void changeToEnhanced() {
        RelativeLayout enhancedPanel = (RelativeLayout) findViewById(R.id.enhancedPanel);
        enhancedPanel.setVisibility(View.VISIBLE);
        TextView plainPanel = (TextView) findViewById(R.id.textView76);
        plainPanel.setVisibility(View.GONE);
    }

    private void displayEnhanced() {
        // get the database helper
        databaseHelper = new DatabaseHelper(this);
        sharedPreferences = getSharedPreferences("userPref", MODE_PRIVATE);

        /* Initialise reusable views */
        add_button = (ImageButton) findViewById(R.id.buttonAdd);
        // Both buttons stay disabled until a word is tapped, so wordToAdd and the familiarity
        // fields are set before either can act.
        add_button.setEnabled(false);
        CWI_button = (ImageButton) findViewById(R.id.btnCWIword);
        CWI_button.setEnabled(false);

        btn_CWItable = (Button) findViewById(R.id.btnCWItable);
        segmentedView = (TextView) findViewById(R.id.segmentedView);

        translationView = (TextView) findViewById(R.id.translationView);
        selectedWord = (TextView) findViewById(R.id.selectedWord);

        wordPanel = (RelativeLayout) findViewById(R.id.wordPanel);

        String sSearchWordList = ReadActivity.sSearchWordList;
        if (sSearchWordList.equals("")) {
            System.out.println("No search word!");
        } else {
            sSearchingWord = sSearchWordList.split(" ");
        }

        // here we split on one or more space characters
        String[] mySplit = displaystring.split("[ ]+");
        StringBuilder sb = new StringBuilder();
        int paragraph = 0;
        for (int i = 0; i < mySplit.length; ++i) {
            if (mySplit[i].equals("<P>")) {
                // Each paragraph marker becomes its index in square brackets plus a line break,
                // numbered from 0; every other token keeps one trailing space.
                sb.append("[").append(paragraph).append("]\n  ");
                paragraph++;
            } else {
                sb.append(mySplit[i]).append(' ');
            }
        }
        // collapse repeated spaces
        resultK = sb.toString();
        resultK = resultK.replaceAll(" +", " ");
        // Adds a line break after each full stop, which leaves two separators (line break, then
        // space) at that point.
        resultK = resultK.replace("。", "。\n");
        // Splits on every single whitespace character, so two separators in a row yield an empty
        // token; refreshDisplaySpan adds length + 1 for each token, empty ones included, which
        // keeps its offsets matched to resultK. For example "你好。\n 我" gives "你好。", "" and "我" at
        // offsets 0, 4 and 5.
        resultArticleArray = resultK.split("\\s|\\t|\\n|\\r");
        refreshDisplaySpan();
    }

    private void refreshDisplaySpan() {
        segmentedView.setMovementMethod(new ScrollingMovementMethod());
        // Consumes every long press, so the view does no default long-press handling.
        segmentedView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        translationView.setMovementMethod(new ScrollingMovementMethod());

        // LinkMovementMethod replaces the scrolling method set above; it still scrolls, and it
        // also routes taps to the ClickableSpans.
        segmentedView.setMovementMethod(LinkMovementMethod.getInstance()); // important
        // The spannable buffer type lets getText be cast to Spannable below; setting the text
        // again starts a new buffer without the previous spans, so each call rebuilds all spans
        // from scratch.
        segmentedView.setText(resultK + "\n[Source: " + source + "]", TextView.BufferType.SPANNABLE);

        // Familiarity records and the vocabulary list are reloaded on each call, so spans drawn
        // after a database change use fresh data.
        cwIdataArrayList_CWI = databaseHelper.getCWIdata();
        sVocabularyList = databaseHelper.getAscHardWordList();

        Spannable spannable = (Spannable) segmentedView.getText();
        // character offset of the current word in the text
        int charNum = 0;
        // make each word a span
        for (int i = 0; i < resultArticleArray.length; i++) {
            if (resultArticleArray[i].matches("\\[[0-9]+\\]\\n")) {
                ClickableSpan clickableSpan2 = getClickableSpan2(resultArticleArray[i]);
                spannable.setSpan(clickableSpan2, charNum, charNum + resultArticleArray[i].length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only tokens made wholly of CJK ideographs in the range U+4E00 to U+9FA5 become
            // clickable; a token holding any other character, such as a full stop, is skipped.
            if (resultArticleArray[i].matches("[\\u4e00-\\u9fa5]+")) {
                resultArticleArray[i] = resultArticleArray[i].trim();
                int wordfreqid;
                if (Operation.FREQID.get(resultArticleArray[i]) != null) {
                    wordfreqid = Operation.FREQID.get(resultArticleArray[i]);
                    int freqPosition = Operation.ALLFREQ.get(wordfreqid).freqPosition;
                    // The level is one more than the frequency id divided by 200 with integer
                    // division; for example, id 450 gives 450/200+1 = 3. Words without a frequency
                    // id get 201.
                    mWordlevel = wordfreqid/200+1;
                } else {
                    mWordlevel = 201;
                }
                // The span is created after mWordlevel is set, since it copies that static value
                // at construction.
                ClickableSpan clickableSpan = getClickableSpan(resultArticleArray[i]);
                spannable.setSpan(clickableSpan, charNum, charNum + resultArticleArray[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Advances past the token and the one separator that split removed.
            charNum += resultArticleArray[i].length() + 1;
        }

    }

    /**
     * Builds the span for one word; the word's level and the user's stored currentLevel (default
     * 0) are captured when the span is made, not when it is drawn or tapped.
     */
    private ClickableSpan getClickableSpan(final String word) {
        return new ClickableSpan() {
            final String mWord = word;
            int currentUserLevel = sharedPreferences.getInt("currentLevel", 0);
            int truewordlevel = mWordlevel;

            @Override
            public void onClick(View widget) {

                CccedictDataProvider cccedictDataProvider = databaseHelper.findTranslation(mWord);
                add_button.setVisibility(View.VISIBLE);
                CWI_button.setEnabled(true);
                // A null entry means the dictionary has no row for the word; the panel then shows
                // a notice and clears the translation, but still lets the word be added.
                if (cccedictDataProvider != null) {
                    String selectedDisplay = mWord + " " + cccedictDataProvider.getPinyin();
                    TextView selectedWord = (TextView) findViewById(R.id.selectedWord);
                    selectedWord.setText(selectedDisplay);
                    translationView.setText(String.valueOf(cccedictDataProvider.getEnglish()));
                    wordToAdd = mWord;
                    add_button.setEnabled(true);
                    // The add button's icon tells whether pressing it will remove the word
                    // (already in the vocabulary list) or add it.
                    if (databaseHelper.checkExistInHardWord(mWord)) {
                        add_button.setImageResource(R.drawable.delete_icon);
                    } else {
                        add_button.setImageResource(R.drawable.read_word_add);
                    }
                } else {
                    String selectedDisplay = "No dictionary entry for: " + mWord;
                    selectedWord.setText(selectedDisplay);
                    translationView.setText("");
                    add_button.setEnabled(true);
                    wordToAdd = mWord;
                    if (databaseHelper.checkExistInHardWord(mWord)) {
                        add_button.setImageResource(R.drawable.delete_icon);
                    } else {
                        add_button.setImageResource(R.drawable.read_word_add);
                    }
                }
                wordPanel.setVisibility(View.VISIBLE);
                // Sets the familiarity button's icon and the value btnCWIword will store.
                CWIbuttonControl(mWord, currentUserLevel, truewordlevel);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setUnderlineText(false);
                ds.setColor(Color.BLACK);
                if (truewordlevel > currentUserLevel) {
                    ds.setColor(Color.parseColor("#FFFF8000"));
                }
                for (CWIdata cwIdata : cwIdataArrayList_CWI ) {
                    if (cwIdata.getWord().equals(mWord)) {
                      if (cwIdata.getFamiliarity() == 1) {
                        ds.setColor(Color.BLACK);
                        } else {
                        ds.setColor(Color.parseColor("#FFFF8000"));
                       }
                    }
                }

                for (String stringVocabulary : sVocabularyList ) {
                    if (stringVocabulary.equals(mWord)) {
                        ds.setFakeBoldText(true);
                        ds.setUnderlineText(true);
                    }
                }

                boolean bContain = false;
                if(sSearchingWord != null && !sSearchingWord.equals("")) {
                    bContain = Operation.isContain(sSearchingWord, mWord);
                }

                if (bContain) {
                    ds.setColor(Color.RED);
                }

            }
        };
    }


    /**
     * A saved familiarity of 0 or 1 decides the icon. Any other result, such as -3 for no record,
     * falls back to comparing the word's level with the user's level, where a harder word shows
     * "not know". Every branch sets iFamiliarityUpdate to the opposite state of the icon shown.
     */
    public void CWIbuttonControl(String query, int currentUserLevel, int mWordlevel) {
        System.out.println("The query:"+query);
        iFamiliarity = databaseHelper.checkExistCWIdata(query); // -3 means no data

        if ( iFamiliarity == 0 || iFamiliarity == 1 ) {
            if (iFamiliarity == 0) {
                CWI_button.setImageResource(R.drawable.read_notknow);
                iFamiliarityUpdate = 1;
            } else if (iFamiliarity == 1) {
                CWI_button.setImageResource(R.drawable.read_know);
                iFamiliarityUpdate = 0;
            }
        } else {
            if (mWordlevel > currentUserLevel) {
                CWI_button.setImageResource(R.drawable.read_notknow);
                iFamiliarityUpdate = 1;
            } else {
                CWI_button.setImageResource(R.drawable.read_know);
                iFamiliarityUpdate = 0;
            }
        }
    }


    /**
     * Span for a paragraph marker token of the form [n] followed by a line break; tapping shows
     * entry n of translateString and hides the add button, and marker 0 is drawn transparent.
     */
    private ClickableSpan getClickableSpan2(final String word) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Drops the opening bracket and the last two characters; for example "[12]\n"
                // (length 5) gives substring(1, 3) = "12".
                String str = word.substring(1, word.length() - 2);
                Log.d("ClickableSpan2: tap ", str);
                if (str.matches("[0-9]+")) {
                    int intParagraph = Integer.parseInt(str);
                    translationView.setText(translateString[intParagraph]);
                }
                add_button.setEnabled(false);
                add_button.setVisibility(View.GONE);
                wordPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (word.equals("[0]\n")) {
                    ds.setColor(Color.TRANSPARENT);
                } else {
                    ds.setColor(Color.rgb(84, 70, 255));
                }

            }
        };
    }



    /**
     * Toggles the last tapped word in the vocabulary list and sets ReadActivity's shared flag; a
     * word with no frequency id is stored with id 40200. The spans are rebuilt afterwards, so the
     * word's bold and underline follow the list.
     */
    public void buttonAdd(View view) {

        ReadActivity.bCWIupdated = true;
        if (databaseHelper.checkExistInHardWord(wordToAdd)) {
            // remove it
            databaseHelper.removeWord(wordToAdd);
            Toast.makeText(DisplayArticleActivity.this, "You have removed " +
                    wordToAdd + " form the Vocabulary List", Toast.LENGTH_LONG).show();
            add_button.setImageResource(R.drawable.read_word_add);
        } else {
            // insert it
            int numWordID;
            if (Operation.FREQID.get(wordToAdd) != null) {
                numWordID = Operation.FREQID.get(wordToAdd);
            } else {
                numWordID = 40200;
            }
            databaseHelper.insertHardWord(wordToAdd, numWordID);
            Toast.makeText(DisplayArticleActivity.this,  wordToAdd +
                    " added to Vocabulary List", Toast.LENGTH_LONG).show();
            add_button.setImageResource(R.drawable.delete_icon);
        }
        refreshDisplaySpan();
    }

    /**
     * Saves, for the last tapped word, the state CWIbuttonControl prepared. It updates the word's
     * record if one exists, and otherwise inserts a new record carrying the frequency id and
     * learner frequency (40200 and 0 when the word has no frequency id). The button is then reset
     * from the record just saved, so the level arguments of 0 only matter if no record is found,
     * and the spans are rebuilt.
     */
    public void btnCWIword(View view) {

        ReadActivity.bCWIupdated = true;
        System.out.println("The query DB2:"+iFamiliarity);
        System.out.println("The query DB update:"+iFamiliarityUpdate);
        ArrayList<CWIdata> cwIdataEdit = new ArrayList<CWIdata>();
        int wordFreqId;
        int wordFreq;
        if (Operation.FREQID.get(wordToAdd) != null) {
            wordFreqId = Operation.FREQID.get(wordToAdd);
            wordFreq = Operation.ALLFREQ.get(wordFreqId).learnerfreq;
            System.out.println("The query in freq" + wordToAdd + "," + wordFreqId + "," + wordFreq);
        } else {
            wordFreqId = 40200;
            wordFreq = 0;
        }
        CWIdata cwIdataUpdate = new CWIdata(-1, wordToAdd, iFamiliarityUpdate, wordFreqId, wordFreq);
        cwIdataEdit.add(cwIdataUpdate);
        if (iFamiliarity != -3 ) {
            databaseHelper.updateCWIdata("one", null, wordToAdd, iFamiliarityUpdate);
        } else {
            databaseHelper.insertCWIdata(cwIdataEdit);
        }

        if (iFamiliarityUpdate == 0)  {
            Toast.makeText(DisplayArticleActivity.this, wordToAdd +
                    " edited as UNKNOWN", Toast.LENGTH_LONG).show();
        } else if (iFamiliarityUpdate == 1) {
            Toast.makeText(DisplayArticleActivity.this, wordToAdd +
                    " edited as KNOWN", Toast.LENGTH_LONG).show();
        }
        CWIbuttonControl(wordToAdd, 0, 0);

        refreshDisplaySpan();
    }

    public void btnCWItable(View view) {

        // go to the CWI table
        Intent i = new Intent(this, CWIActivity.class);
        startActivity(i); // brings up on screen
        // Finishing removes this article screen from the back stack, so leaving the table does not
        // return here.
        finish();
    }



    private void processValue(String value) {
        translation = value;
    }

    public void closeTrans(View view) {
        // Close the translation panel
        wordPanel.setVisibility(View.GONE);
    }

}

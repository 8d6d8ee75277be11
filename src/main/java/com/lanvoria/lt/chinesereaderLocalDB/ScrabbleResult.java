/*
 * Shows the result of a finished scrabble round. It reads the player's words, the full answer set,
 * the root and the wrong-guess count from the launching Intent, then lists the missed answers and
 * the formed words and prints a score. The order in onCreate matters: setupOldList sizes its list
 * from notAnswered, which setupNewList builds, and setText's scoring fills the phonScore map that
 * was already handed to both adapters. Row buttons either search documents for a word in the
 * background or toggle the word in the vocabulary list, and restartGame launches a new round.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.robertlevonyan.views.expandable.Expandable;

import java.util.ArrayList;
import java.util.HashMap;

public class ScrabbleResult extends MenuActivity {
    public static DatabaseHelper databaseHelper;
    private Intent intent;
    private String[] answers;
    private ArrayList<String> userWords;
    private ArrayList<String> notAnswered;
    private String root;
    /**
     * Subtracted once from the summed word points in getScore.
     */
    private int wrongAns;
    /**
     * Set once a search result activity is started, so onResume knows to swap the loading panel
     * back for the normal one when the user returns.
     */
    private boolean resumeShow;
    /**
     * Points per user word, filled by getScore; a root word found in no relation group gets no
     * entry.
     */
    private HashMap<String, Integer> phonScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrabble_result);

        databaseHelper = new DatabaseHelper(this);

        this.intent = getIntent();
        this.resumeShow = false;
        this.phonScore = new HashMap<String, Integer>();

        //setup user answers
        this.userWords = intent.getStringArrayListExtra("userWords");
        //setup all answers
        this.answers = intent.getStringArrayExtra("answer");
        //setup root
        this.root = intent.getStringExtra("root");
        //wrong answer
        this.wrongAns = intent.getIntExtra("wrong", 0);

        setupNewList();
        setupOldList();
        setText();
    }

    private int getScore() {
        // Each inner list is one group of related words, and a word found in group i earns i + 2
        // points. For example, a hit in group 0 earns 2 and a hit in group 2 earns 4.
        ArrayList<ArrayList<String>> rels = databaseHelper.getRels(this.root);
        int tot = 0;

        for (String s : this.userWords) {
            Boolean flag = false;
            for (int i = 0; i < rels.size(); i++) {
                if (rels.get(i).contains(s)) {
                    flag = true;
                    this.phonScore.put(s, i + 2);
                    tot += i + 2;
                    // Only the first matching group counts, so a word listed in several groups is
                    // scored once.
                    break;
                }
            }
            // A word outside every group earns 1 point unless it is the root, which earns nothing.
            // For example, words scoring 2, 4 and 1 with wrongAns 2 give 5, and the total can go
            // below zero.
            if (!flag && !s.equals(root)) {
                tot++;
                this.phonScore.put(s, 1);
            }
        }
        return tot - wrongAns;
    }

    private void setText() {
        int numOpt = userWords.size();
        // getScore runs here, so phonScore is only filled once the text is being set.
        String text = "Your score is " + getScore() + ".";
        text += "\n";
        text += "You have formed " + numOpt + " word(s)!";
        ((TextView) findViewById(R.id.resultText)).setText(text);
    }

    private void setupOldList() {
        if (userWords.size() > 0) {
            VocabListAdapterScrabble adapter = new VocabListAdapterScrabble(this, userWords, phonScore, root);
            ListView oldList = (ListView) findViewById(R.id.oldWordList);
            oldList.setAdapter(adapter);
            // Allows 105 pixels per row plus one spare row, so 3 words give 420. The height is
            // capped at 450 while the missed-words list is also shown, and at 1000 otherwise, so 5
            // words (630) are cut to 450 when the other list has rows.
            int height = (userWords.size() + 1) * 105;
            if (notAnswered.size() > 0)
                height = Math.min(height, 450);
            else
                height = Math.min(height, 1000);
            oldList.getLayoutParams().height = height;
            oldList.setPadding(10, 10, 10, 10);
        } else
            // if vocabulary list doesn't have data, hide the list and text
            ((Expandable) findViewById(R.id.oldWordAnsPanel)).setVisibility(View.GONE);
    }

    private void setupNewList() {
        // find out the not answered
        notAnswered = new ArrayList<String>();
        // An answer counts as missed only when the player's list holds no equal string.
        for (String ans : answers) {
            if (!userWords.contains(ans))
                notAnswered.add(ans);
        }

        //show the words not answered
        if (notAnswered.size() > 0) {
            ListView newList = (ListView) findViewById(R.id.newWordList);
            newList.setAdapter(new VocabListAdapterScrabble(this, notAnswered, phonScore, root));
            int height = (notAnswered.size() + 1) * 105;
            // Mirrors setupOldList: the tighter 450 cap applies only when the formed-words list
            // will also be visible.
            if (userWords.size() > 0)
                height = Math.min(height, 450);
            else
                height = Math.min(height, 1000);
            newList.getLayoutParams().height = height;
            newList.setPadding(10, 10, 10, 10);
        } else
            // if vocabulary list doesn't have data, hide the list and text
            ((Expandable) findViewById(R.id.notAnsweredPanel)).setVisibility(View.GONE);
    }

    public void searchVocab(View view) {
        // The word to search for is stored as the tag of the tapped view.
        String keyword = (String) view.getTag();
        SearchTask task = new SearchTask();
        task.execute(keyword);
    }

    private class SearchTask extends AsyncTask<String, Void, ArrayList<Document>> {
        private String searchWord;

        @Override
        protected void onPreExecute() {
            ((LinearLayout) findViewById(R.id.loadingPanel)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.normalPanel)).setVisibility(View.GONE);
            // Cleared so that returning here before the search finishes leaves the loading panel
            // in place.
            ScrabbleResult.this.resumeShow = false;
        }

        @Override
        protected ArrayList<Document> doInBackground(String... strings) {
            this.searchWord = strings[0];
            SharedPreferences pref = getSharedPreferences("userPref", MODE_PRIVATE);
            // Defaults of 50 and 80 apply until the preferences hold a level or percent.
            int lev = pref.getInt("currentLevel", 50);
            int per = pref.getInt("percent", 80);
            ArrayList<String> types = new ArrayList<String>();

            // Passes an empty type list. The results are then fetched from the helper by
            // getResultedDocument(0), so these two calls must run in this order.
            databaseHelper.getDocumentData(strings[0], lev, per, "fable+OR+travel", types);

            return databaseHelper.getResultedDocument(0);
        }

        @Override
        protected void onPostExecute(ArrayList<Document> result) {
            Intent resultIntent = new Intent(ScrabbleResult.this.getBaseContext(), SearchResultListView.class);
            resultIntent.putExtra("keyword", this.searchWord);
            resultIntent.putExtra("from", "scrabbleResult");
            resultIntent.putParcelableArrayListExtra("searchresult", result);
            resultIntent.putExtra("startPt", 0);
            // Set before starting the result list so that onResume restores the normal panel once
            // the user comes back.
            ScrabbleResult.this.resumeShow = true;
            ScrabbleResult.this.startActivity(resultIntent);
        }
    }

    public void restartGame(View view) {
        // Replays the same game type: ScrabbleDemo by default, or ScrabbleWord when this screen
        // was opened with "from" equal to "word".
        Intent intent = new Intent(this, ScrabbleDemo.class);
        String lastAct = this.getIntent().getStringExtra("from");
        if (lastAct.equals("word")) {
            intent = new Intent(this, ScrabbleWord.class);
        }

        String dbreq = getIntent().getStringExtra("dbreq");
        intent.putExtra("dbreq", dbreq);
        // A value of -1 marks a round not tied to a location, and then the root and words come
        // from the dbreq query. Otherwise they come from the GPS word set, and the location is
        // passed on so the next result screen can restart the same way.
        int gpsid = getIntent().getIntExtra("location", -1);
        Intent intentPass;

        if (gpsid == -1) {
            intentPass = ScrabbleOperation.getCharacters(intent, dbreq, this);
        } else {
            intentPass = ScrabbleOperation.getGPSWordSet(intent, this, gpsid);
            intentPass.putExtra("location", gpsid);

        }
        startActivity(intentPass);
        // Finishing removes this screen, so going back from the new round does not return here.
        finish();

    }

    public void saveVocab(View view) {
        String word = (String) view.getTag();
        ImageButton addButton = (ImageButton) view;

        // if word exists, then remove it
        if (databaseHelper.checkExistInHardWord(word)) {
            databaseHelper.removeWord(word);

            Toast.makeText(this, "You have removed " + word + " form the Vocabulary List", Toast.LENGTH_LONG).show();

            // change the button image
            addButton.setImageResource(R.drawable.read_add);
        } else {
            int id = 40200;
            // Falls back to 40200 when Operation.FREQID has no entry for the word.
            if (Operation.FREQID.get(word) != null)
                id = Operation.FREQID.get(word);

            databaseHelper.insertHardWord(word, id);
            Toast.makeText(this, word + " added to Vocabulary List", Toast.LENGTH_LONG).show();

            // change the button image
            addButton.setImageResource(R.drawable.delete_icon_black_big);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after a search was launched, and the flag is reset so later resumes leave the
        // panels alone.
        if (this.resumeShow) {
            ((LinearLayout) this.findViewById(R.id.loadingPanel)).setVisibility(View.GONE);
            ((RelativeLayout) this.findViewById(R.id.normalPanel)).setVisibility(View.VISIBLE);
            this.resumeShow = false;
        }

    }
}

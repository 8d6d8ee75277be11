/*
 * Shows the stored hard word list and lets the user delete one word, clear all words, or search
 * documents for a word. onCreate creates the static mydbHelper before setupList. Every change
 * calls setupList again, which reloads the list from the database and attaches a new
 * VocabListAdapter. Row buttons pass their position through Integer tags into vocabItems, so
 * vocabItems must stay the list the current adapter was built from.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VocablistActivity extends MenuActivity {
    public static DatabaseHelper mydbHelper;
    List<String> vocabItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_vocablist);

        mydbHelper = new DatabaseHelper(this);
        setupList();
    }

    private void setupList() {
        vocabItems = mydbHelper.getDescHardWordList();
        VocabListAdapter adapterSub = new VocabListAdapter(this, vocabItems);
        ListView listtopic = (ListView) findViewById(R.id.list);
        listtopic.setAdapter(adapterSub);
        // An empty list hides the delete-all button and shows the empty-list message instead.
        if(vocabItems.size()<=0) {
            nullList();
        }

    }

    public void deleteVocabItem(View v){
        // The tag is the Integer position set by VocabListAdapter. Reloading right after the
        // removal keeps the positions in step with the database.
        int pos = (Integer)v.getTag();
        mydbHelper.removeWord(vocabItems.get(pos));
        setupList();
    }

    public void clearVocab(View v){
        new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Do you want to remove all words from Vocabulary List?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // Removes every row of the "hardword" table through its own helper, then
                    // reloads so the list and the empty message match the cleared table.
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseHelper mydbhelper = new DatabaseHelper(getBaseContext());
                        mydbhelper.removeAllData("hardword");
                        setupList();
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

    }

    private void nullList(){
        ((TextView) findViewById(R.id.deleteButton)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.nullMsg)).setVisibility(View.VISIBLE);
    }
    public void searchVocab(View v){
        int pos = (Integer)v.getTag();
        SearchTask st = new SearchTask();
        st.execute(vocabItems.get(pos));
    }

    private class SearchTask extends AsyncTask<String,Void,ArrayList<Document>> {
        private String keyword;
        /**
         * Runs on the UI thread before the background work and swaps the normal panel for the
         * loading panel.
         */
        protected void onPreExecute(){
            LinearLayout l = (LinearLayout) findViewById(R.id.loadingPanel);
            l.setVisibility(View.VISIBLE);
            LinearLayout l2 = (LinearLayout) findViewById(R.id.normalPanel);
            l2.setVisibility(View.GONE);
        }
        /**
         * Reads level and percent from "userPref", falling back to 50 and 80. It runs the document
         * query for the keyword with the fixed topic string, then returns what
         * getResultedDocument(0) yields.
         */
        protected ArrayList<Document> doInBackground(String... keyword) {
            this.keyword = keyword[0];
            SharedPreferences settings = getSharedPreferences("userPref", MODE_PRIVATE);
            int level = settings.getInt("currentLevel", 50);
            int percent = settings.getInt("percent", 80);
            ArrayList<String> listWordsTotal = new ArrayList<String>();
            mydbHelper.getDocumentData(keyword[0], level, percent,"fable+OR+travel",listWordsTotal);
            return mydbHelper.getResultedDocument(0);
        }
        /**
         * Passes the keyword, the origin, the results and a start point of 0 to
         * SearchResultListView, then finishes this activity.
         */
        protected void onPostExecute(ArrayList<Document> result ) {
            Intent NewActivity = new Intent(getBaseContext(), SearchResultListView.class);
            NewActivity.putExtra("keyword", keyword);
            NewActivity.putExtra("from", "vocasblist");
            NewActivity.putParcelableArrayListExtra("searchresult", result);
            NewActivity.putExtra("startPt", 0);
            startActivity(NewActivity);
            finish();
        }
    }
}

/*
 * Shows the strings passed in the launching intent's "vocabItems" extra as a list through
 * VocabListAdapter. It also stores a new DatabaseHelper in the static mydbHelper each time it is
 * created.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.List;

public class ResultActivity extends AppCompatActivity {

    public static DatabaseHelper mydbHelper;
    List<String> vocabItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        mydbHelper = new DatabaseHelper(ResultActivity.this);

        // getStringArrayListExtra returns null when the extra is absent, and that null is then
        // passed to the adapter.
        vocabItems = getIntent().getStringArrayListExtra("vocabItems");

        setupList();

    }

    private void setupList() {

        VocabListAdapter adapter = new VocabListAdapter(ResultActivity.this,vocabItems);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
    }
}

/*
 * Shows the hard-word list read from DatabaseHelper in a ListView. Tapping a row shows that word's
 * pinyin and English and enables the delete button, which asks for confirmation before removing
 * the word from the database. showList rebuilds both the adapter and the position-to-word list
 * from a fresh database read, so the click handler and the delete flow match what is on screen.
 * gotoEx1 and gotoEx2 open the two exercise screens.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Review Activity 
 * It is the page for showing the hard word list
 */
public class ReviewActivity extends MenuActivity{

	public static Context mContext;

	public ArrayList<String> hardwordList = new ArrayList<String>();
	Button buttonDelete;
	String clickData;
	Intent intent;
	TextView translation;
	private ListView listView;
	private List<Map<String, Object>> listData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_review);

		hardwordList = new DatabaseHelper(this).getDescHardWordList();

		listView = (ListView) findViewById(R.id.wordListView);

		buttonDelete = (Button) findViewById(R.id.buttonDelete);
		// Stays disabled until a row is clicked, because deleteWord acts on clickData, which only
		// the row click handler sets.
		buttonDelete.setEnabled(false);

		translation = (TextView) findViewById(R.id.tv_translation);

		showList();
	}

	public void gotoEx1(View v) {
		intent = new Intent(ReviewActivity.this, Ex1Activity.class);
		startActivity(intent);
	}

	public void gotoEx2(View v) {
		intent = new Intent(ReviewActivity.this, Ex2Activity.class);
		startActivity(intent);
	}

	public void deleteWord(View v) {
		Log.v("ButtonDelete", clickData);
		new AlertDialog.Builder(this)
		.setTitle("Confirmation")
		.setMessage("Do you want to remove " + clickData + " ?")
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				DatabaseHelper databaseConnector = new DatabaseHelper(ReviewActivity.this);
				databaseConnector.removeWord(clickData);
				// The in-memory removal is followed by showList, which reads the list from the
				// database again, so the screen ends up showing what the database holds after
				// removeWord.
				hardwordList.remove(clickData);
				showList();
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).show();
	}

	public void showList() {
		// Re-reading on every call means the list shown after a delete comes from the database
		// rather than from the old in-memory list.
		hardwordList = new DatabaseHelper(this).getDescHardWordList();

		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

		// listData gets one map per word in the same order as hardwordList, so a clicked position
		// n maps back to the nth word handed to the adapter.
		for (int i = 0; i < hardwordList.size(); i++) {
			Map<String, Object> showItem = new HashMap<String, Object>();
			showItem.put("word", hardwordList.get(i).toString());
			listItem.add(showItem);
		}
		listData = listItem;

		ToLearnListAdapter adapter = new ToLearnListAdapter(hardwordList,
				ReviewActivity.this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				buttonDelete.setEnabled(true);
				// Remembered for the delete dialog; a later click on another row replaces it.
				clickData = (String) listData.get(position).get("word");
				Log.v("MyListView4-click", clickData);

				DatabaseHelper databaseConnector = new DatabaseHelper(
						getBaseContext());

				CccedictDataProvider translationResult = databaseConnector
						.findTranslation(clickData);

				// A null result is shown as a no-entry message; the text colour is only set on the
				// found branch, so the message keeps whatever colour the view last had.
				if (translationResult != null) {
					String charInfo = clickData + " "
							+ translationResult.getPinyin() + "\n"
							+ translationResult.getEnglish();
					translation.setText(charInfo);
					translation.setTextColor(Color.BLACK);
				} else {
					String nullInfo = "No dictionary entry for: " + clickData;
					translation.setText(nullInfo);
				}
			}
		});
	}
}

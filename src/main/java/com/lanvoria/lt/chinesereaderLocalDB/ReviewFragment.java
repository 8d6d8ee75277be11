/*
 * Fragment form of the hard-word review screen: a list of hard words from DatabaseHelper, a
 * translation line for the tapped word, and buttons for two exercises and for deleting a word. A
 * single onClick dispatches on view id for all three buttons. The list is rebuilt through showList
 * when the view is created, on resume, when the fragment is unhidden and when it becomes visible
 * to the user after onCreate. mContext is set to the host activity in onCreateView and is what the
 * delete confirmation uses to open the database.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment showing the hard word list, with buttons to delete a word and to
 * open the exercises.
 */
public class ReviewFragment extends Fragment implements View.OnClickListener {

	public static Context mContext;

	public ArrayList<String> hardwordList = new ArrayList<String>();
	Button buttonDelete;
	String clickData;
	Intent intent;
	TextView translation;
	private ListView listView;
	private List<Map<String, Object>> listData;

	boolean pause = false;

	/**
	 * Set in onCreate; setUserVisibleHint can run before that, and this flag makes it skip
	 * refreshing the list until the fragment has been created.
	 */
	protected boolean isCreated = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isCreated = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_review, container, false);

		Button b1 = (Button) v.findViewById(R.id.button7);
		Button b2 = (Button) v.findViewById(R.id.button8);
		b1.setOnClickListener(this);
		b2.setOnClickListener(this);

		hardwordList = new DatabaseHelper(getActivity()).getDescHardWordList();
		// Static, so the dialog listener below can reach a context; it holds the activity from the
		// most recent onCreateView.
		mContext = getActivity();
		listView = (ListView) v.findViewById(R.id.wordListView);

		buttonDelete = (Button) v.findViewById(R.id.buttonDelete);
		buttonDelete.setOnClickListener(this);
		// Disabled until a row is tapped, because the delete branch of onClick uses clickData,
		// which only the row click handler sets.
		buttonDelete.setEnabled(false);

		translation = (TextView) v.findViewById(R.id.tv_translation);

		showList();
		return v;
	}

	@Override
	public void onClick(View v) {
		// button7 and button8 open the first and second exercise activities; buttonDelete asks for
		// confirmation for the word last tapped.
		switch (v.getId()) {
		case R.id.button7:
			intent = new Intent(getActivity(), Ex1Activity.class);
			startActivity(intent);
			break;
		case R.id.button8:
			intent = new Intent(getActivity(), Ex2Activity.class);
			startActivity(intent);
			break;
		case R.id.buttonDelete:
			Log.v("ButtonDelete", clickData);

			new AlertDialog.Builder(getActivity())
					.setTitle("Confirmation")
					.setMessage("Do you want to remove " + clickData + " ?")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									DatabaseHelper databaseConnector = new DatabaseHelper(
											mContext);
									databaseConnector.removeWord(clickData);
									// showList then reloads from the database, so the list
									// reflects removeWord rather than this in-memory edit.
									hardwordList.remove(clickData);
									showList();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
			break;
		}

	}

	public void showList() {
		hardwordList = new DatabaseHelper(getActivity()).getDescHardWordList();

		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

		// listData is built in the same order as hardwordList, so a tapped position n maps back to
		// the nth word in the adapter.
		for (int i = 0; i < hardwordList.size(); i++) {
			Map<String, Object> showItem = new HashMap<String, Object>();
			showItem.put("word", hardwordList.get(i).toString());
			listItem.add(showItem);
		}
		listData = listItem;

		ToLearnListAdapter adapter = new ToLearnListAdapter(hardwordList,
				getActivity());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				buttonDelete.setEnabled(true);
				// Kept for the delete confirmation until another row is tapped.
				clickData = (String) listData.get(position).get("word");
				Log.v("MyListView4-click", clickData);

				DatabaseHelper databaseConnector = new DatabaseHelper(
						getActivity());

				CccedictDataProvider translationResult = databaseConnector
						.findTranslation(clickData);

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

	@Override
	public void onPause() {
		super.onPause();

		pause = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloading on resume shows words added or removed while another screen was in front.
		showList();
		pause = false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// hidden == false means the fragment is shown again, so the list is refreshed from the
		// database.
		if (hidden == false) {
			showList();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (!isCreated) {
			return;
		}

		if (isVisibleToUser) {
			showList();
		}
	}
}

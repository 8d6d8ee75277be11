/*
 * Lets the user pick text categories and a search term or saved vocabulary word, then runs a
 * local-database document search and opens SearchResultListView with the results. onCreate loads
 * the saved level, percent and CWI settings from "userPref" into static fields. It also marks
 * every category checked and wires the search and add-vocabulary buttons, then fills the
 * vocabulary list and search suggestions. selectCategory folds the dialog's checked items into the
 * static category string, which the search button checks before starting SearchTask. SearchTask
 * reads stringUrl, currentLv, currentPercent, category and sVocabularyList on a background thread,
 * starts the result activity, and finishes this one.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadActivity extends MenuActivity {

	private Button  btn_confirm, btn_assessment;

	private TextView tv_FamiliarWords, tv_NewWords, tv_seekbarnum;
	private int userLevel;
	private SeekBar seekBar;
	private int percent, assessmentLevel;
	private String stringUrl;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private String sAssessmentResult;
	private int assessmentLevel_last;
	private String clickData;
	private SeekBar seekBar2;
	private ListView listView;
	private List<Map<String,Object>> listData;
	/**
	 * Static so other classes can read them; CWIlevel starts at 50 and is replaced by getCWIlevel
	 * during onCreate.
	 */
	public static int currentLv, currentPercent, CWIlevel=50;
	/**
	 * Stays empty until the category dialog is used: "0" means nothing is checked, "*" follows
	 * Select All, and otherwise it holds the checked names joined with "+OR+".
	 */
	public static String category = "";
	private ImageButton btnAddVocabulary;
	AutoCompleteTextView searchField;
	private RadioGroup rgroup;
	private RadioButton rabAutomatic, rabCustom;
	static final int DICTIONARY_SIZE = 114291;
	public static ArrayList<WikiFrequencyLevel> alWikiFreqLevelRange = new ArrayList<WikiFrequencyLevel>();
	public static String sSearchWordList = "";
	/**
	 * Set in onCreate; the static getCWIlevel reads it, so it must not run before onCreate.
	 */
	static Context mContext;
	public static String sAssessmentAnsweList;
	private boolean bAutomaticVocaLevel;
	public static boolean bCWIupdated = false;
	CheckBox searchVocabulary;
	public static DatabaseHelper databaseHelper;
	public static ArrayList<CWIdata> CWIdata = new ArrayList<CWIdata>();
	private AlertDialog.Builder adBuilder;
	private boolean bAssessmentBack;
	private int iWikiFreq;
	private String sKeyword = "";
	public ArrayList<String> hardwordList = new ArrayList<String>();
	private ArrayList<String> sVocabularyList = new ArrayList<String>();
	boolean paused = false;
	protected boolean isCreated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read);
		isCreated = true;

		catArray = Operation.readCategory(this);
		builderDialog = new AlertDialog.Builder(this);

		mContext = getBaseContext();

		/* 获得UserPref
		 *
		 */
		sharedPreferences = getSharedPreferences("userPref", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// Defaults apply on first run: level 50, percent 80, and CWI level 50 on the next line.
		currentLv = sharedPreferences.getInt("currentLevel", 50);		// default quiz level = 50
		currentPercent = sharedPreferences.getInt("percent", 80);		// default unknown char percentage within a doc = 80
		CWIlevel = sharedPreferences.getInt("cwiLevel", 50);


		/* initialize the selected category lists
		 *
		 */
		for(int i=0;i<is_checked.length;i++) {
			is_checked[i]=true;
		}
		for (String temp:catArray){
			catList.add(temp);
		}

		builderDialog.setCancelable(false);		// user don't have option to simply exit the dialog by force

		/*Set up listeners*/
		btnAddVocabulary = (ImageButton) findViewById(R.id.imageButton_add);

		ImageButton searchButton = (ImageButton) findViewById(R.id.imageButton_search);
		searchField = (AutoCompleteTextView) findViewById(R.id.editText);
		searchVocabulary = (CheckBox) findViewById(R.id.searchVocabular);


		if (searchButton != null) {
			/* search button listener */

			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/* click a button leads to a new activity */


					stringUrl = searchField.getText().toString().trim();
					// Trimming happens first, then runs of spaces shrink to one, so "  a   b "
					// becomes "a b".
					stringUrl = stringUrl.replaceAll(" +", " ");

					// "0" comes only from the dialog, when OK is pressed with nothing checked or
					// Clear is used, so the search is blocked until a category is chosen.
					if (category.equals("0")) {
						Toast.makeText(getBaseContext(), "Please select at least one text category.", Toast.LENGTH_LONG).show();
					} else {

						// A level of 0 is raised to 1 before the query is built.
						if (currentLv == 0) {
							currentLv = 1;
						}

						// When checked, the search filters by the current vocabulary list. When
						// unchecked, an empty list is passed instead.
						if (searchVocabulary.isChecked()) {
							sVocabularyList = hardwordList;
						} else {
							sVocabularyList = new ArrayList<String>();
						}

						databaseHelper = new DatabaseHelper(getBaseContext());
						sSearchWordList = stringUrl;		//here just record which word is searched


						/* asynchronous search*/
						if (stringUrl.length() > 0) {
							new SearchTask().execute();
						} else {
							new SearchTask().execute();
						}

					}
				}
			});
		}

		if (btnAddVocabulary != null) {
			/* addVocabulary button listener */
			btnAddVocabulary.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getBaseContext(), "Search item is added to Vocabulary List", Toast.LENGTH_LONG).show();
					// The entry is stored with the same trim and space collapsing as the search
					// text, and the list is reloaded so the new word shows up.
					Operation.AddVocabularyList(searchField.getText().toString().trim().replaceAll(" +", " "), getBaseContext());
					refreshHardWord();
				}
			});
		}

		listView = (ListView) findViewById(R.id.wordListView);
		Button openDBMbutton = (Button) findViewById(R.id.openDBMbutton);

		// Must run before setupSearchSuggestion, because it assigns databaseHelper, which that
		// method uses.
		refreshHardWord();
		 // Relies on mContext, which was set earlier in this method.
		 getCWIlevel();

		setupSearchSuggestion();

	}


	// refresh the vocab words list
	public void refreshHardWord(){
		databaseHelper = new DatabaseHelper(getBaseContext());
		// Rebuilds the list from the database each time, replacing any previous hardwordList and
		// adapter.
		hardwordList = databaseHelper.getDescHardWordList();
		ArrayList<String> show_list=new ArrayList<>();
		List<Map<String,Object>> listData = new ArrayList<>();
		/*get hardword list*/
		for(int i=0;i<hardwordList.size();i++){
			Map<String,Object> map = new HashMap<>();
			String temp = hardwordList.get(i).toString();
			map.put("word",hardwordList.get(i).toString());
			listData.add(map);
			show_list.add(temp);
		}
		// listData keeps the same order as show_list, so an adapter position maps straight to its
		// word in the click listener below.
		this.listData=listData;
		ToLearnListAdapter adapter = new ToLearnListAdapter(show_list,getBaseContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicking a vocabulary word only fills the search field and does not start a
				// search.
				clickData = (String)ReadActivity.this.listData.get(position).get("word");
				searchField.setText(clickData);
			}
		});
		// With no saved words the checkbox is disabled and unchecked, so a search can never filter
		// by an empty vocabulary list.
		if (hardwordList.size() == 0) {
			searchVocabulary.setEnabled(false);
			searchVocabulary.setChecked(false);
		} else {
			searchVocabulary.setEnabled(true);
		}

	}

	/*****************************Search auto complete function******************************/

	private void setupSearchSuggestion() {

		//get all words for suggestions
		ArrayList<String> words = databaseHelper.getAllWords();

		ArrayAdapter<String> adapter
				= new ArrayAdapter<String>
				(this, android.R.layout.simple_list_item_1, words);

		searchField.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView

	}

	/*
	 *	Refresh the vocabulary list when returning from another activity
	 *
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads the list on every return, whatever the request or result code.
		refreshHardWord();
		super.onActivityResult(requestCode, resultCode, data);

	}

	/*Select Category*/
	AlertDialog.Builder builderDialog;
	public String[] catArray= new String[22];
	List<String> catList= new ArrayList<>();
	/**
	 * The length comes from the 22-element array created at field setup, before onCreate replaces
	 * catArray.
	 */
	boolean[] is_checked=new boolean[catArray.length];
	AlertDialog alertDialog;
	public void selectCategory(View v){

		// Each toggle writes into is_checked, and the dialog reads that same array, so choices
		// carry over between openings.
		builderDialog.setMultiChoiceItems(catArray, is_checked, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				is_checked[which]=isChecked;
			}
		});
		builderDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// OK rebuilds category from scratch. The first checked item sets it and each later
				// one is appended after "+OR+". For example, Essay and Fables checked gives
				// "dmw+OR+fable".
				int count=0;
				for(int i=0;i<is_checked.length;i++){
					if(is_checked[i]){
						try{
							Log.v("builderdialog", "checked "+catList.get(i));
							count++;
							String tempchs = catList.get(i);
							String chineseName = tempchs.replaceAll("[^\u4e00-\u9fa5]","");
							if(count==1)
							{
								if(tempchs.contains("Other")){
								category = URLEncoder.encode("null", "utf-8");
							}else if(tempchs.contains("Web Article")){
								category = URLEncoder.encode("ChineseInternetCorpus", "utf-8");
							}else if(tempchs.contains("Essay")){
								category = URLEncoder.encode("dmw", "utf-8");
							}else if(tempchs.toLowerCase().contains("fables")){
								category = URLEncoder.encode("fable", "utf-8");
							}else if(tempchs.toLowerCase().contains("travel stories")){
								// URLEncoder turns the space into '+', so this adds
								// "travel+stories".
								category = URLEncoder.encode("travel stories", "utf-8");
							}else{
								category = chineseName;
							}

							}
							else{
								if(tempchs.contains("Other")){
								category += "+OR+" + URLEncoder.encode("null", "utf-8");
							}else if(tempchs.contains("Web Article")){
								category+= "+OR+" + URLEncoder.encode("ChineseInternetCorpus", "utf-8");
							}else if(tempchs.contains("Essay")){
								category += "+OR+" + URLEncoder.encode("dmw", "utf-8");
							}else if(tempchs.toLowerCase().contains("fables")){
								category += "+OR+" + URLEncoder.encode("fable", "utf-8");
							}else if(tempchs.toLowerCase().contains("travel stories")){
								category += "+OR+" + URLEncoder.encode("travel stories", "utf-8");
							}else{
								category += "+OR+" + chineseName;
							}
							}

						}catch (Exception ex){
							// An encoding failure skips that category, though it is already
							// counted.
							ex.getStackTrace();
						}


					}

				}
				// With nothing checked, category becomes "0", which the search button rejects.
				if(count==0){
					category="0";
				}

				}
		});
		// Checks every item, sets category to "*", then builds and shows the dialog again so the
		// new ticks appear.
		builderDialog.setNegativeButton("Select All", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				for(int i=0;i<is_checked.length;i++){
					is_checked[i]=true;
					category="*";
				}
				alertDialog = builderDialog.create();
				alertDialog.show();
			}
		});
		// Unchecks every item, sets category to "0", and reopens the dialog the same way.
		builderDialog.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				for(int i=0;i<is_checked.length;i++){
					is_checked[i]=false;
					category="0";
				}
				alertDialog = builderDialog.create();
				alertDialog.show();

			}
		});
		alertDialog = builderDialog.create();
		alertDialog.show();
	}

	private String sHSKlevel="Basic";
	/**
	 * Divides the median from getMedianHard by 200 and caps the result at 20: 2500 gives 12, and
	 * 5000 gives 25, which is capped to 20. A median of -1 returns the saved questionnaireLevel
	 * instead, defaulting to 50.
	 */
	public int getEstimatedLevel(){

		databaseHelper = new DatabaseHelper(this);
		Log.v("getEstimatedLevel", ""+databaseHelper.getMedianHard());
		int medianHard = databaseHelper.getMedianHard();
		if(medianHard==-1){
			sharedPreferences = getSharedPreferences("userPref", Context.MODE_PRIVATE);
			return sharedPreferences.getInt("questionnaireLevel", 50);
		}else{
			int temp = medianHard/200;
			if(temp<=20){
				return temp;
			}else{
				return 20;
			}
		}

	}

	/* calculate CWI level based on historical CWI data
	 *
	 */


	public static void getCWIlevel(){
		// load the historical CWI data
		CWIdata = Operation.GetCWIdataList(mContext);

		// With no stored CWI history the level falls back to 50.
		if (CWIdata.size() == 0){
			CWIlevel = 50;
		}else{
			CWIlevel = Operation.computeCWIlevel(CWIdata);
		}
	}

	/* AsyncTask class that does the searching function
	 *
	 */

	private class SearchTask extends AsyncTask<Void, Void, ArrayList<Document>> {

		@Override
		protected void onPreExecute(){
			// Runs on the UI thread and hides the normal panel behind the loading panel while the
			// query runs.
			LinearLayout loadingPanel = (LinearLayout) findViewById(R.id.loadingPanel);
			RelativeLayout normalPanel = (RelativeLayout) findViewById(R.id.normalPanel);
			loadingPanel.setVisibility(View.VISIBLE);
			normalPanel.setVisibility(View.GONE);
		}

		@Override
		protected ArrayList<Document> doInBackground(Void... params){
			// Uses fields already set by the search button's click handler, since this task takes
			// no parameters.
			databaseHelper = new DatabaseHelper(getBaseContext());

			databaseHelper.getDocumentData(stringUrl, currentLv, currentPercent, category, sVocabularyList);

			// The argument 0 matches the startPt extra passed to the result activity.
			return databaseHelper.getResultedDocument(0);

			}

		@Override
		protected void onPostExecute(ArrayList<Document> results){

			// The results travel as a parcelable list, together with the keyword, start point 0
			// and the origin tag "read".
			Intent intent = new Intent (getBaseContext(), SearchResultListView.class);
			intent.putExtra("keyword", stringUrl);
			intent.putParcelableArrayListExtra("searchresult", results);
			intent.putExtra("startPt", 0);
			intent.putExtra("from", "read");

			startActivity(intent);
			// This activity closes once the result screen is launched.
			finish();

		}
	}

}

/*
 * Runs a drag-and-drop word-building game on four character slots, the first of which starts out
 * holding the root word from the launching Intent. Strings from
 * databaseHelper.convertToRadicalsWord become cards in a FlowLayout, and long-pressing a card
 * starts a drag. Dropping a card on a slot combines it with the slot's text through
 * DatabaseHelper, guided by the slot's state code in radicalNum. The sub-panels under each slot
 * can be dragged back to the card area to split or clear that slot. Words found through
 * convertWord are collected in savedInputs, and endGame passes them to ScrabbleResult together
 * with the wrong-answer count.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ScrabbleWord extends MenuActivity {
	
	/**
	 * The order of this list defines slot indexes 0 to 3, which getCharPos, indexOf and
	 * convertWord all rely on.
	 */
	private List<Integer> charIDs = Arrays.asList(R.id.char_1, R.id.char_2, R.id.char_3, R.id.char_4);
	
	// three panels per character slot, so index / 3 gives the slot
	private List<Integer> leftIDs = Arrays.asList(
			R.id.hori_left_1, R.id.vert_left_1, R.id.inout_out_1,
			R.id.hori_left_2, R.id.vert_left_2, R.id.inout_out_2,
			R.id.hori_left_3, R.id.vert_left_3, R.id.inout_out_3,
			R.id.hori_left_4, R.id.vert_left_4, R.id.inout_out_4);
	
	/**
	 * Uses the same three-per-slot layout as leftIDs: for example R.id.inout_in_2 sits at index 5,
	 * and 5 / 3 = 1 gives the second slot.
	 */
	private List<Integer> rightIDs = Arrays.asList(
			R.id.hori_right_1, R.id.vert_right_1, R.id.inout_in_1, 
			R.id.hori_right_2, R.id.vert_right_2, R.id.inout_in_2,
			R.id.hori_right_3, R.id.vert_right_3, R.id.inout_in_3, 
			R.id.hori_right_4, R.id.vert_right_4, R.id.inout_in_4);
	
	/**
	 * Holds one entry per slot, so the list index is the slot index directly, with no division.
	 */
	private List<Integer> wholeIDs = Arrays.asList(
			R.id.char_wholePanel_1, R.id.char_wholePanel_2, 
			R.id.char_wholePanel_3, R.id.char_wholePanel_4);
	
	/**
	 * Holds the card texts; newWord checks against it to decide whether a formed character gets
	 * split sub-panels.
	 */
	private ArrayList<String> wordChoices;
	private ArrayList<String> userInput;
	/**
	 * Holds the words accepted by convertWord, with no duplicates; endGame inserts the root word
	 * at position 0 before sending the list.
	 */
	private ArrayList<String> savedInputs;
	
	private String[] intentWords;
	private String rootWord;
	private DatabaseHelper databaseHelper;
	/**
	 * Maps each slot view id to its state: 0 empty, 1 single, 2 compound, 3 base. Only the four
	 * char ids are ever keys.
	 */
	private HashMap<Integer, Integer> radicalNum;
	
	private TextView timerContainer;
	/**
	 * Counts failed card drops and non-words reported by newWord; a failed convertWord does not
	 * change it.
	 */
	private int wrongAns;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters here: setWords must run before setCards because the cards are built
		// from wordChoices, and initRadicalNum must run before any drop reads slot states.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scrabble_word);
		
		userInput = new ArrayList<String>();
		savedInputs = new ArrayList<String>();
		wordChoices = new ArrayList<String>();
		wrongAns = 0;
		
		databaseHelper = new DatabaseHelper(this);
		timerContainer = (TextView) findViewById(R.id.timer);

		initRadicalNum();
		
		setWords(getIntent());
		setCards();
		setDropping();
		setPanelDropping();
		setRootList();
	}
	
	/**
	 * Sends the root word, the found words, the model answers and the wrong count, and forwards
	 * the dbreq and location extras unchanged. Because the root is inserted at index 0, the result
	 * list always starts with it.
	 */
	public void endGame(View view) {
		Intent intent = new Intent(this, ScrabbleResult.class);
		savedInputs.add(0, rootWord);
		intent.putStringArrayListExtra("userWords", savedInputs);
		intent.putExtra("answer", intentWords);
		intent.putExtra("root", rootWord);
		intent.putExtra("wrong", this.wrongAns);
		intent.putExtra("dbreq", getIntent().getStringExtra("dbreq"));
		intent.putExtra("from", "word");
		intent.putExtra("location", getIntent().getIntExtra("location", -1));
		this.startActivity(intent);
		finish();
	}
	

	/**
	 * Shows the root word with its English meaning and pinyin, or "/" in both fields when
	 * findTranslation returns null.
	 */
	private void setRootList() {
		CccedictDataProvider cd = databaseHelper.findTranslation(rootWord);
		
		TextView translation = (TextView) findViewById(R.id.translation);
		TextView pinyin = (TextView) findViewById(R.id.pinyin);
		((TextView)findViewById(R.id.word)).setText(rootWord);
		if(cd != null) {
			translation.setText(cd.getEnglish());
			pinyin.setText(cd.getPinyin());
		} else {
			translation.setText("/");
			pinyin.setText("/");
		}
	}

	// mapping between id and number of radicals
	// 0: empty, 1: single, 2: compound, 3: base
	private void initRadicalNum() {
		// char_1 starts in state 3 because setWords places the root word in that slot; the other
		// three slots start empty.
		this.radicalNum = new HashMap<Integer, Integer>();
		radicalNum.put(R.id.char_1, 3);
		radicalNum.put(R.id.char_2, 0);
		radicalNum.put(R.id.char_3, 0);
		radicalNum.put(R.id.char_4, 0);
	}
	
	/**
	 * Reads the "words" and "root" extras. The timer view is reused to show how many model answers
	 * exist, and the root word is written into the first slot.
	 */
	private void setWords(Intent intent) {
		intentWords = intent.getStringArrayExtra("words");
		rootWord = intent.getStringExtra("root");
		Log.i("!!!!!", "!!IW" + intentWords);
		wordChoices = databaseHelper.convertToRadicalsWord(intentWords, rootWord);
		timerContainer.setText("Modal Answer: " +intentWords.length + " words");
		TextView tv = (TextView)findViewById(R.id.char_1);
		tv.setText(rootWord);
		Toast.makeText(getBaseContext(), "Modal ans: " + intentWords.length + " words", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Creates one TextView per entry in wordChoices. The "card" tag set by setCardStyle is what
	 * MyDropListener checks to treat a drag as a card drop.
	 */
	private void setCards() {
		TextView[] cardList = new TextView[wordChoices.size()];
		FlowLayout cardPanel = (FlowLayout) findViewById(R.id.cardPanel);
		
		for(int i = 0; i < wordChoices.size(); i++) {
			TextView card = new TextView(this);
			setCardStyle(card, wordChoices.get(i));
			cardPanel.addView(card);
			cardList[i] = card;
		}
		for(TextView card: cardList) {
			card.setOnLongClickListener(new myLongClickListener());
			card.setOnClickListener(new myClickListener());
		}
	}
	
	/**
	 * Sizes and margins are given in dp and converted to pixels. setTextSize(27) is in sp, because
	 * the single-argument form uses scaled pixels.
	 */
	private void setCardStyle(TextView card, String str) {
		card.setText(str);
		card.setWidth(convertDPpixel(75));
		card.setHeight(convertDPpixel(90));
		card.setTextSize(27);
		card.setElevation(convertDPpixel(5));
		card.setGravity(Gravity.CENTER);
		card.setBackgroundColor(Color.parseColor("#ffffff"));
		card.setTag("card");
		FlowLayout.LayoutParams flowParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,FlowLayout.LayoutParams.WRAP_CONTENT);
		flowParams.setMargins(convertDPpixel(15), convertDPpixel(20), convertDPpixel(15), convertDPpixel(20));
		card.setLayoutParams(flowParams);
	}
	
	/**
	 * applyDimension multiplies by the display density and the cast truncates: 75 dp at density
	 * 2.0 gives 150 px, and 5 dp at 1.5 gives 7.5, which becomes 7.
	 */
	private int convertDPpixel(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
	
	private void setDropping() {
		// Only the four character slots accept card drops.
		for(Integer charID: charIDs) {
			TextView charPanel = (TextView) findViewById(charID);
			charPanel.setOnDragListener(new MyDropListener());
		}
	}
	
	/**
	 * Maps the tapped close icon to its slot. The slot is reset to the empty state, its text is
	 * cleared, the icon is hidden and all of its sub-panels are hidden. If the id matches no case,
	 * vpos stays 0 and setRadNum changes nothing.
	 */
	public void delChar(View view) {
		int pos = 0;
		int vpos = 0;
		switch(view.getId()) {
			case R.id.close_char_1:
				pos = 0;
				vpos = R.id.char_1;
				break;
			case R.id.close_char_2:
				pos = 1;
				vpos = R.id.char_2;
				break;
			case R.id.close_char_3:
				pos = 2;
				vpos = R.id.char_3;
				break;
			case R.id.close_char_4:
				pos = 3;
				vpos = R.id.char_4;
				break;
		}
		setRadNum(vpos, 0);
		TextView charPanel = (TextView) findViewById(vpos);
		charPanel.setText("");
		view.setVisibility(View.GONE);
		dismissPanel(pos);
	}
	
	private void setWordList() {
		// Builds a new adapter over savedInputs on every call, so the list always reflects the
		// current contents.
		VocabListAdapterSimple adapter = new VocabListAdapterSimple(this, savedInputs);
		ListView wordList = (ListView) findViewById(R.id.wordList);
		wordList.setAdapter(adapter);		
	}
	
	/**
	 * Concatenates the slots in charIDs order, and empty slots add nothing: "A", "", "B", "" gives
	 * "AB". A word already in savedInputs is only announced and is not added again.
	 */
	public void convertWord(View v) {
		String str = "";
		for(int i = 0; i < charIDs.size(); i++) {
			TextView tv = (TextView) findViewById(charIDs.get(i));
			str += tv.getText();
		}
		if(databaseHelper.isWord(str)) {
			if (savedInputs.contains(str)) {
				Toast.makeText(getBaseContext(), "You have formed this word already!", Toast.LENGTH_LONG).show(); 	
			} else {
				savedInputs.add(str);
				setWordList();
				Toast.makeText(getBaseContext(), "Good! This is a word. The meaning is: " + databaseHelper.getMeaning(str), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getBaseContext(), "This is not a word.", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void setPanelDropping() {
		// Lists seven sub-panel ids per slot, each of which can be long-pressed to start a drag.
		// Only the card area receives those drops.
		int[] panelIds = {R.id.hori_left_1, R.id.hori_right_1, R.id.vert_left_1, R.id.vert_right_1, R.id.char_wholePanel_1,
						  R.id.inout_out_1, R.id.inout_in_1, R.id.hori_left_2, R.id.hori_right_2, R.id.vert_left_2,
						  R.id.vert_right_2, R.id.char_wholePanel_2, R.id.inout_out_2, R.id.inout_in_2, R.id.hori_left_3,
						  R.id.hori_right_3, R.id.vert_left_3, R.id.vert_right_3, R.id.char_wholePanel_3, R.id.inout_out_3,
						  R.id.inout_in_3, R.id.hori_left_4, R.id.hori_right_4, R.id.vert_left_4, 
						  R.id.vert_right_4, R.id.char_wholePanel_4, R.id.inout_out_4, R.id.inout_in_4};
		for(int id: panelIds) {
			LinearLayout panel = (LinearLayout) findViewById(id);
			panel.setOnLongClickListener(new myPanelLongClickListener());
		}
		LinearLayout cardPenal = (LinearLayout) findViewById(R.id.cardArea);
		cardPenal.setOnDragListener(new MyPanelDropListener());
	}
	
	/**
	 * Passes the pressed view itself as the drag's local state, because both drop listeners read
	 * its id and tag from getLocalState rather than from the ClipData.
	 */
	private final class myPanelLongClickListener implements OnLongClickListener {
		public boolean onLongClick(View view) {
			ClipData data = ClipData.newIntent("panel", new Intent());
			View.DragShadowBuilder shadowBuilder = new DragShadowBuilder(view);
			view.startDragAndDrop(data, shadowBuilder, view, 0);
			view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			return true;
		}
	}
	
	/**
	 * Works like the panel listener, but is attached to cards, whose tag "card" selects the card
	 * branch in MyDropListener.
	 */
	private final class myLongClickListener implements OnLongClickListener {
		public boolean onLongClick(View view) {
			ClipData data = ClipData.newIntent("card", new Intent());
			View.DragShadowBuilder shadowBuilder = new DragShadowBuilder(view);
			view.startDragAndDrop(data, shadowBuilder, view, 0);
			view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			return true;
		}
	}
	
	private final class myClickListener implements OnClickListener {
		/**
		 * Shows the meaning that databaseHelper.getMeaning returns for the card's text.
		 */
		public void onClick(View v) {
			TextView tv = (TextView) v;
			String text = "" + tv.getText();
			String meaning = databaseHelper.getMeaning(text);
			Toast.makeText(getBaseContext(), "Meaning: " + meaning, Toast.LENGTH_LONG).show();
		}
	}
	
	private final class MyPanelDropListener implements View.OnDragListener {
		/**
		 * Handles only drops whose dragged view is tagged "panel". A left panel keeps radical
		 * index 1 of convertToRadicals and a right panel keeps index 0, leaving the slot in the
		 * single state; a whole panel clears the slot. It returns true for every event, which is
		 * required to keep receiving drag events through to the drop.
		 */
		public boolean onDrag(View receivingLayout, DragEvent event) {  
			switch(event.getAction()) {
			case DragEvent.ACTION_DROP:
				View view = (View)event.getLocalState();
				String tag = "" + view.getTag();
				if(tag.equals("panel")) {
					int viewID = view.getId();
					int idx = -1;
					int radIdx = -1;
					if(leftIDs.contains(viewID)) {
						idx = leftIDs.indexOf(viewID) / 3;
						radIdx = 1;
					} else if(rightIDs.contains(viewID)) {
						idx = rightIDs.indexOf(viewID) / 3;
						radIdx = 0;
					} else if(wholeIDs.contains(viewID)) {
						idx = wholeIDs.indexOf(viewID);
					}
					if(idx != -1) {
						TextView charPanel = (TextView) findViewById(charIDs.get(idx));
						// Refuses to split or clear the slot that holds the root word.
						if(!(""+charPanel.getText()).equals(rootWord)) {
							if(radIdx != -1) {
								charPanel.setText(databaseHelper.convertToRadicals(""+charPanel.getText()).get(radIdx));
								showClose(charIDs.get(idx));
								setWholePanel(idx);
								setRadNum(charIDs.get(idx), 1);
							} else {
								charPanel.setText("");
								hideClose(charIDs.get(idx));
								setRadNum(charIDs.get(idx), 0);
								dismissPanel(idx);
							}
						} else {
							Toast.makeText(getBaseContext(), "The base word cannot be removed.", Toast.LENGTH_LONG).show();
						}
					}
				}
				
				break;
			}
			return true;
		}
	}
	
	private void dismissPanel(int idx) {
		int[] horiIDs = {R.id.char_horiPanel_1, R.id.char_horiPanel_2, R.id.char_horiPanel_3, R.id.char_horiPanel_4};
		int[] vertIDs = {R.id.char_vertPanel_1, R.id.char_vertPanel_2, R.id.char_vertPanel_3, R.id.char_vertPanel_4};
		int[] intermIDs = {R.id.char_wholePanel_1, R.id.char_wholePanel_2, R.id.char_wholePanel_3, R.id.char_wholePanel_4};
		int[] inoutIDs = {R.id.char_inoutPanel_1, R.id.char_inoutPanel_2, R.id.char_inoutPanel_3, R.id.char_inoutPanel_4};
		LinearLayout horiPanel = (LinearLayout) findViewById(horiIDs[idx]);
		LinearLayout vertPanel = (LinearLayout) findViewById(vertIDs[idx]);
		LinearLayout intermPanel = (LinearLayout) findViewById(intermIDs[idx]);
		RelativeLayout inoutPanel = (RelativeLayout) findViewById(inoutIDs[idx]);
		vertPanel.setVisibility(View.GONE);
    	horiPanel.setVisibility(View.GONE);
    	intermPanel.setVisibility(View.GONE);
    	inoutPanel.setVisibility(View.GONE);
	} 
	
	private void setWholePanel(int idx) {
		int[] horiIDs = {R.id.char_horiPanel_1, R.id.char_horiPanel_2, R.id.char_horiPanel_3, R.id.char_horiPanel_4};
		int[] vertIDs = {R.id.char_vertPanel_1, R.id.char_vertPanel_2, R.id.char_vertPanel_3, R.id.char_vertPanel_4};
		int[] intermIDs = {R.id.char_wholePanel_1, R.id.char_wholePanel_2, R.id.char_wholePanel_3, R.id.char_wholePanel_4};
		int[] inoutIDs = {R.id.char_inoutPanel_1, R.id.char_inoutPanel_2, R.id.char_inoutPanel_3, R.id.char_inoutPanel_4};
		LinearLayout horiPanel = (LinearLayout) findViewById(horiIDs[idx]);
		LinearLayout vertPanel = (LinearLayout) findViewById(vertIDs[idx]);
		LinearLayout intermPanel = (LinearLayout) findViewById(intermIDs[idx]);
		RelativeLayout inoutPanel = (RelativeLayout) findViewById(inoutIDs[idx]);
		vertPanel.setVisibility(View.GONE);
    	horiPanel.setVisibility(View.GONE);
    	intermPanel.setVisibility(View.VISIBLE);
    	inoutPanel.setVisibility(View.GONE);
	}

	/**
	 * Chooses what to do with a dropped card from the slot's state. State 1 combines via
	 * convertToWords and moves to 2. State 0 places the card text and moves to 1. State 2 takes
	 * the first result of checkRadicals. State 3 refuses.
	 */
	private final class  MyDropListener implements View.OnDragListener {  
		public boolean onDrag(View receivingLayout, DragEvent event) {  
			switch(event.getAction()) {
				case DragEvent.ACTION_DROP:
					View dragedView = (View)event.getLocalState();
					String layout = "" + dragedView.getTag();
					if(layout.equals("card")) {
						TextView receivingPanel = (TextView)receivingLayout;  
						TextView sourceRadialPanel = (TextView)dragedView;  
						String forword = "";
						String sourceRadial = "" + sourceRadialPanel.getText();
						String baseRadical = "" + receivingPanel.getText();
						
						// The key is always present, because this listener is attached only to the
						// four char slots.
						int radNum = radicalNum.get(receivingPanel.getId());
						if(radNum == 1) {
							// single
							forword = databaseHelper.convertToWords(sourceRadial, baseRadical);
							if(forword != ""){
								setRadNum(receivingPanel.getId(), 2);
							}
						} else if(radNum == 0 ) {
							// empty
							forword = "" + sourceRadialPanel.getText();
							if(forword != "") {
								setRadNum(receivingPanel.getId(), 1);
							}
						} else if(radNum == 2) {
							// compound
							ArrayList<String> partialWords = databaseHelper.checkRadicals(baseRadical, sourceRadial);
							if(partialWords.size() > 0) {
								forword = partialWords.get(0);
							} 
						} else if(radNum == 3) {
							Toast.makeText(getBaseContext(), "cannot alter base word", Toast.LENGTH_LONG).show();
						}
						
						// On success the close icon and whole panel are shown first; newWord may
						// then replace the whole panel with a split layout based on the character
						// type.
						if(forword != "") {
							receivingPanel.setText(forword);
							showClose(receivingPanel.getId());
							int idx = charIDs.indexOf(receivingPanel.getId());
							setWholePanel(idx);
							newWord(forword, receivingPanel.getId());
						} else if(radNum != 3){
							Toast.makeText(getBaseContext(), "cannot form word", Toast.LENGTH_LONG).show();
							wrongAns();
						}
					} else if(layout.equals("panel")) {
						int viewID = dragedView.getId();
						int idx = -1;
						if(leftIDs.contains(viewID)) {
							idx = leftIDs.indexOf(viewID) / 3;
						} else if(rightIDs.contains(viewID)) {
							idx = rightIDs.indexOf(viewID) / 3;
						} else if(wholeIDs.contains(viewID)) {
							idx = wholeIDs.indexOf(viewID);
						}
						if(idx != -1) {
							TextView tmPanel = (TextView) findViewById(charIDs.get(idx));
							String tmStr = "" + tmPanel.getText();
							if(tmStr.equals(rootWord)) {
								tmPanel.setText("");
								hideClose(charIDs.get(idx));
								setRadNum(tmPanel.getId(), 0);
								dismissPanel(idx);
								
								TextView dpanel = (TextView) receivingLayout;
								dpanel.setText(tmStr);
								idx = charIDs.indexOf(dpanel.getId());
								setWholePanel(idx);
								hideClose(dpanel.getId());
								setRadNum(dpanel.getId(), 3);
							}
						}
					}
					break;
				}
			return true;
		}

		
	}
	
	/**
	 * Returns -1 for an id that is not a slot. The comparison unboxes the Integer, so values are
	 * compared rather than references.
	 */
	private int getCharPos(int id) {
		for(int i = 0; i < charIDs.size(); i++) {
			if(charIDs.get(i) == id) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Reports whether str is a character, but never adds it to savedInputs. When str is not one of
	 * the card texts, its sub-panels are switched by character type.
	 */
	private void newWord(String str, int id) {
		if(databaseHelper.isCharacter(str)) {
			if(savedInputs.contains(str)) {
				Toast.makeText(getBaseContext(), "You have formed this word already!", Toast.LENGTH_LONG).show(); 	
			} else {
				Toast.makeText(getBaseContext(), "Good! This is a word. The meaning is: " + databaseHelper.getMeaning(str), Toast.LENGTH_LONG).show();
			}
			if(!wordChoices.contains(str)) {
				setDragOff(str, id);
			}
		} else {
			Toast.makeText(getBaseContext(), "This is not a word.", Toast.LENGTH_LONG).show();
			wrongAns();
		}
		
	}
	
	/**
	 * Picks a sub-panel layout from getCharacterType: "a" shows the horizontal panel, "d" the
	 * vertical one, "s" the in/out one, and null or empty shows the whole panel. Any other value
	 * leaves visibility unchanged.
	 */
	private void setDragOff(String str, int id) {
		int[] horiIDs = {R.id.char_horiPanel_1, R.id.char_horiPanel_2, R.id.char_horiPanel_3, R.id.char_horiPanel_4};
		int[] vertIDs = {R.id.char_vertPanel_1, R.id.char_vertPanel_2, R.id.char_vertPanel_3, R.id.char_vertPanel_4};
		int[] wholeIDs = {R.id.char_wholePanel_1, R.id.char_wholePanel_2, R.id.char_wholePanel_3, R.id.char_wholePanel_4};
		int[] inoutIDs = {R.id.char_inoutPanel_1 , R.id.char_inoutPanel_2, R.id.char_inoutPanel_3, R.id.char_inoutPanel_4};
		
		int idx = getCharPos(id);
		
		if(idx != -1) {
			int horiPanelID = horiIDs[idx];
			int vertPanelID = vertIDs[idx];
			int inoutPanelID = inoutIDs[idx];
			int wholePanelID = wholeIDs[idx];
			String type = databaseHelper.getCharacterType(str);
			
			LinearLayout horiPanel = (LinearLayout) findViewById(horiPanelID);
			LinearLayout vertPanel = (LinearLayout) findViewById(vertPanelID);
			LinearLayout wholePanel = (LinearLayout) findViewById(wholePanelID);
			RelativeLayout inoutPanel = (RelativeLayout) findViewById(inoutPanelID);
			
			if(type == null || type.equals("")) {
				setWholePanel(vertPanel, horiPanel, wholePanel, inoutPanel);
			} else if(type.equals("a")) {
				horiPanel.setVisibility(View.VISIBLE);
				vertPanel.setVisibility(View.GONE);
				wholePanel.setVisibility(View.GONE);
				inoutPanel.setVisibility(View.GONE);
			} else if(type.equals("d")) {
				vertPanel.setVisibility(View.VISIBLE);
				horiPanel.setVisibility(View.GONE);
				wholePanel.setVisibility(View.GONE);
				inoutPanel.setVisibility(View.GONE);
			} else if(type.equals("s")) {
				vertPanel.setVisibility(View.GONE);
				horiPanel.setVisibility(View.GONE);
				wholePanel.setVisibility(View.GONE);
				inoutPanel.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Does the same as setWholePanel(int) but works on views the caller has already looked up.
	 */
	private void setWholePanel(LinearLayout vertPanel, LinearLayout horiPanel, LinearLayout wholePanel, RelativeLayout inoutPanel) {
		horiPanel.setVisibility(View.GONE);
		vertPanel.setVisibility(View.GONE);
		wholePanel.setVisibility(View.VISIBLE);
		inoutPanel.setVisibility(View.GONE);
	}
	
	private void setRadNum(int id, int num) {
		// HashMap.replace changes only existing keys, so any id other than the four slot ids is
		// ignored.
		radicalNum.replace(id, num);
	}
	
	/**
	 * Hides the close icon of the given slot; any other id does nothing. showClose below mirrors
	 * this.
	 */
	private void hideClose(int id) {
		int imgID = -1;
		if(id == R.id.char_1) {
			imgID = R.id.close_char_1;
		} else if(id == R.id.char_2) {
			imgID = R.id.close_char_2;
		} else if(id == R.id.char_3) {
			imgID = R.id.close_char_3;
		} else if(id == R.id.char_4) {
			imgID = R.id.close_char_4;
		}
		if(imgID != -1) {
			ImageView imv = (ImageView) findViewById(imgID);
			imv.setVisibility(View.GONE);
		}
	}
	
	private void showClose(int id) {
		int imgID = -1;
		if(id == R.id.char_1) {
			imgID = R.id.close_char_1;
		} else if(id == R.id.char_2) {
			imgID = R.id.close_char_2;
		} else if(id == R.id.char_3) {
			imgID = R.id.close_char_3;
		} else if(id == R.id.char_4) {
			imgID = R.id.close_char_4;
		}
		if(imgID != -1) {
			ImageView imv = (ImageView) findViewById(imgID);
			imv.setVisibility(View.VISIBLE);
		}
	}
	
	private void wrongAns() {
		wrongAns++;
	}
	
	/**
	 * A location of -1 means the game was started without a location, so a fresh set is built from
	 * dbreq; otherwise a location-based word set is built and the location is passed on again.
	 */
	public void restartGame(View v) {
		Intent intent = new Intent(this, ScrabbleWord.class);
		String dbreq = getIntent().getStringExtra("dbreq");
		intent.putExtra("dbreq", dbreq);
		int location = getIntent().getIntExtra("location", -1);

		if(location == -1) {
			intent = ScrabbleOperation.getCharacters(intent, dbreq, this);
		} else {
			intent = ScrabbleOperation.getGPSWordSet(intent, this, location);
			intent.putExtra("location", location);
		}

		this.startActivity(intent);
		finish();
	}

}

/*
 * Runs a character-building game. The launching intent supplies a root character and target words,
 * DatabaseHelper splits the target words into radical cards, and the player drags cards onto one
 * slot (char_1) to combine them with what is already there. Each valid combination is checked as a
 * character, recorded in savedInputs and listed, while failed attempts increase wrongAns.
 * userInput holds the pieces currently in the slot and is shared by the drop listeners, delChar
 * and the panel handler. Dragging a shown split panel onto the card area reduces the slot to one
 * piece; endGame hands the found words, answers, root and error count to ScrabbleResult.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class ScrabbleDemo extends MenuActivity {

	private DatabaseHelper databaseHelper;
	private TextView timerContainer;

	/**
	 * Target words from the intent; their count is shown as the hint and the array is passed on to
	 * the result screen.
	 */
	private String[] intentWords;
	private String rootWord;

	/**
	 * Pieces currently combined in the slot; the drop listener only forms words from 0, 1 or 2
	 * entries.
	 */
	private ArrayList<String> userInput;
	private int wrongAns;
	/**
	 * Kept without duplicates by newWord, in the order the words were found.
	 */
	private ArrayList<String> savedInputs; // Correct input
	/**
	 * One card is created per entry, so duplicates in this list give duplicate cards.
	 */
	private ArrayList<String> wordChoices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scrabble_demo);

		userInput = new ArrayList<String>();
		savedInputs = new ArrayList<String>();
		wordChoices = new ArrayList<String>();
		wrongAns = 0;

		databaseHelper = new DatabaseHelper(this);

		timerContainer = (TextView) findViewById(R.id.timer);

		Intent intent = getIntent();
		// setWords must come before setCards, because setCards builds one card per entry of the
		// wordChoices list that setWords fills.
		setWords(intent);

		setCards();

		setDropping();
		setPanelDropping();

		setRootList();
	}

	private void setPanelDropping() {
		LinearLayout hori_left = (LinearLayout) findViewById(R.id.hori_left);
		LinearLayout hori_right = (LinearLayout) findViewById(R.id.hori_right);

		hori_left.setOnLongClickListener(new myPanelLongClickListener());
		hori_right.setOnLongClickListener(new myPanelLongClickListener());

		LinearLayout vert_left = (LinearLayout) findViewById(R.id.vert_left);
		LinearLayout vert_right = (LinearLayout) findViewById(R.id.vert_right);

		vert_left.setOnLongClickListener(new myPanelLongClickListener());
		vert_right.setOnLongClickListener(new myPanelLongClickListener());

		LinearLayout wholePanel = (LinearLayout) findViewById(R.id.char_wholePanel);

		wholePanel.setOnLongClickListener(new myPanelLongClickListener());

		LinearLayout out = (LinearLayout) findViewById(R.id.inout_out);
		LinearLayout in = (LinearLayout) findViewById(R.id.inout_in);

		out.setOnLongClickListener(new myPanelLongClickListener());
		in.setOnLongClickListener(new myPanelLongClickListener());

		LinearLayout cardArea = (LinearLayout) findViewById(R.id.cardArea);
		// Only the card area accepts panel drops; the panels themselves are drag sources,
		// registered above.
		cardArea.setOnDragListener(new MyPanelDropListener());
	}

	private void wrongAns() {
		wrongAns++;
	}

	public void endGame(View v) {
		endGame();
	}

	private void endGame() {
		Intent endGame = new Intent(this, ScrabbleResult.class);
		// The root goes in at index 0, so the result screen receives it as the first entry of
		// "userWords", ahead of the words found.
		savedInputs.add(0, rootWord);
		endGame.putStringArrayListExtra("userWords", savedInputs);

		endGame.putExtra("answer", intentWords);

		endGame.putExtra("root", rootWord);
		endGame.putExtra("wrong", wrongAns);

		// Forwards the dbreq this game was started with, the same value restartGame reuses.
		endGame.putExtra("dbreq", getIntent().getStringExtra("dbreq"));
		endGame.putExtra("from", "character");
		startActivity(endGame);
		finish();
	}

	private void showClose() {
		int closePic = R.id.close_char_1;
		ImageView p = (ImageView) findViewById(closePic);
		p.setVisibility(View.VISIBLE);
	}

	private void hideClose() {
		int closePic = R.id.close_char_1;
		ImageView p = (ImageView) findViewById(closePic);
		p.setVisibility(View.GONE);
	}

	private void setWords(Intent intent) {
		intentWords = intent.getStringArrayExtra("words");

		rootWord = intent.getStringExtra("root");
		// Cards are the radicals of all target words together, not of the root.
		wordChoices = databaseHelper.convertToRadicals(intentWords);

		String hintString = "Modal Answer: " + intentWords.length + " words";
		timerContainer.setText(hintString);

		TextView rootText = (TextView) findViewById(R.id.char_1);
		rootText.setText(rootWord);
		
		// The slot starts holding the root, so the first drop goes through the drop listener's
		// one-piece branch.
		userInput.add(rootWord);
		
		Toast.makeText(getBaseContext(),
				"Modal ans: " + intentWords.length + " words", Toast.LENGTH_LONG)
				.show();
	}

	private void setCardStyle(TextView text, String show) {
		text.setText(show);
		text.setWidth(convertDPpixel(75));
		text.setHeight(convertDPpixel(90));
		text.setTextSize(27);
		text.setElevation(convertDPpixel(5));
		text.setGravity(Gravity.CENTER);
		text.setBackgroundColor(Color.parseColor("#ffffff"));
		// MyDropListener only accepts dragged views whose tag is "card", which is set here.
		text.setTag("card");

		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
				FlowLayout.LayoutParams.WRAP_CONTENT,
				FlowLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(convertDPpixel(15), convertDPpixel(20),
				convertDPpixel(15), convertDPpixel(20));

		text.setLayoutParams(lp);
	}

	private void setCards() {
		TextView[] cards = new TextView[wordChoices.size()];

		FlowLayout cardPanel = (FlowLayout) findViewById(R.id.cardPanel);

		for (int i = 0; i < wordChoices.size(); i++) {
			TextView text = new TextView(this);
			String show = wordChoices.get(i);

			setCardStyle(text, show);

			cardPanel.addView(text);
			cards[i] = text;
		}

		for (TextView aCard : cards) {
			aCard.setOnLongClickListener(new myLongClickListener());
			aCard.setOnClickListener(new myClickListener());
		}
	}

	/**
	 * applyDimension multiplies by the screen density: 75 dp at density 2.0 gives 150 px, and the
	 * cast drops any fraction.
	 */
	private int convertDPpixel(int dp) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
	}

	private void setRootList() {
		CccedictDataProvider translationResult = databaseHelper
				.findTranslation(rootWord);

		TextView wordTranslation = (TextView) findViewById(R.id.translation);
		TextView wordPinyin = (TextView) findViewById(R.id.pinyin);
		TextView word = (TextView) findViewById(R.id.word);

		word.setText(rootWord);
		if (translationResult != null) {
			wordTranslation.setText(translationResult.getEnglish());
			wordPinyin.setText(translationResult.getPinyin());
		} else {
			wordTranslation.setText("/");
			wordPinyin.setText("/");
		}
	}

	private void setWordList() {
		ListAdapter adapter = new VocabListAdapterSimple(this, savedInputs);
		ListView wordList = (ListView) findViewById(R.id.wordList);
		wordList.setAdapter(adapter);
	}

	private void newWord(String word) {
		// Strings that isCharacter rejects count as a wrong answer; accepted ones already in
		// savedInputs only trigger a message and are not added again.
		if (databaseHelper.isCharacter(word)) {
			if (savedInputs.contains(word)) {
				Toast.makeText(getBaseContext(),
						"You have formed this word already!", Toast.LENGTH_LONG).show();
			} else {
				savedInputs.add(word);
				setWordList();
				Toast.makeText(
						getBaseContext(),
						"Good! This is a word. The meaning is: "
								+ databaseHelper.getMeaning(word), Toast.LENGTH_LONG).show();
			}

			// A formed word that is itself one of the cards keeps the whole panel set by the drop
			// listener; any other word gets the panel chosen by its character type.
			if (!wordChoices.contains(word)) 
				setDragOff(word);
		} else {
			Toast.makeText(getBaseContext(), "This is not a word.",
					Toast.LENGTH_SHORT).show();
			wrongAns();
		}
	}

	private void setWholePanel() {
		LinearLayout horiPanel = (LinearLayout) findViewById(R.id.char_horiPanel);
		LinearLayout vertPanel = (LinearLayout) findViewById(R.id.char_vertPanel);
		LinearLayout wholePanel = (LinearLayout) findViewById(R.id.char_wholePanel);
		RelativeLayout inoutPanel = (RelativeLayout) findViewById(R.id.char_inoutPanel);
		vertPanel.setVisibility(View.GONE);
		horiPanel.setVisibility(View.GONE);
		wholePanel.setVisibility(View.VISIBLE);
		inoutPanel.setVisibility(View.GONE);
	}
	
	private void setDragOff(String word){
		String type = databaseHelper.getCharacterType(word);

		LinearLayout horiPanel = (LinearLayout) findViewById(R.id.char_horiPanel);
		LinearLayout vertPanel = (LinearLayout) findViewById(R.id.char_vertPanel);
		LinearLayout wholePanel = (LinearLayout) findViewById(R.id.char_wholePanel);
		RelativeLayout inoutPanel = (RelativeLayout) findViewById(R.id.char_inoutPanel);

		// "a", "d" and "s" show the horizontal, vertical and in/out panels; any other non-empty
		// type leaves visibility as it was, and null or empty shows the whole panel.
		if (type != null && !type.equals("")) {
			if (type.equals("a")) {
				horiPanel.setVisibility(View.VISIBLE);
				vertPanel.setVisibility(View.GONE);
				wholePanel.setVisibility(View.GONE);
				inoutPanel.setVisibility(View.GONE);
			} else if (type.equals("d")) {
				vertPanel.setVisibility(View.VISIBLE);
				horiPanel.setVisibility(View.GONE);
				wholePanel.setVisibility(View.GONE);
				inoutPanel.setVisibility(View.GONE);
			} else if (type.equals("s")) {
				vertPanel.setVisibility(View.GONE);
				horiPanel.setVisibility(View.GONE);
				wholePanel.setVisibility(View.GONE);
				inoutPanel.setVisibility(View.VISIBLE);
			}
		} else {
			setWholePanel();
		}
	}

	private void setDropping() {
		// char_1 is the only drop target for cards.
		int[] dropArea = new int[] { R.id.char_1 };
		for (int thisDrop : dropArea) {
			TextView dropNode = (TextView) findViewById(thisDrop);
			dropNode.setOnDragListener(new MyDropListener());
		}
	}

	public void delChar(View v) {
		int charId;
		switch (v.getId()) {
		case R.id.close_char_1:
			charId = R.id.char_1;
			break;
		default:
			charId = 0;
			break;
		}
		// All pieces are dropped together, so the next card drop goes through the empty-slot
		// branch and becomes the slot content by itself.
		userInput.clear();
		((TextView) findViewById(charId)).setText("");
		v.setVisibility(View.GONE);

		dismissPanel();
	}

	private void dismissPanel() {
		LinearLayout horiPanel = (LinearLayout) findViewById(R.id.char_horiPanel);
		LinearLayout vertPanel = (LinearLayout) findViewById(R.id.char_vertPanel);
		LinearLayout wholePanel = (LinearLayout) findViewById(R.id.char_wholePanel);
		RelativeLayout inoutPanel = (RelativeLayout) findViewById(R.id.char_inoutPanel);
		horiPanel.setVisibility(View.GONE);
		vertPanel.setVisibility(View.GONE);
		wholePanel.setVisibility(View.GONE);
		inoutPanel.setVisibility(View.GONE);
	}

	private void renewChar() {
		userInput = new ArrayList<String>();
		int[] panels = new int[] { R.id.char_1 };
		int[] closeImage = new int[] { R.id.close_char_1 };
		for (int thisPanel : panels) {
			((TextView) findViewById(thisPanel)).setText("");
		}
		for (int c : closeImage) {
			((ImageView) findViewById(c)).setVisibility(View.GONE);
		}
	}

	public void restartGame(View v) {
		Intent restart = new Intent(this, ScrabbleDemo.class);
		String dbreq = getIntent().getStringExtra("dbreq");
		restart.putExtra("dbreq", dbreq);
		// The new game gets the same dbreq; finish closes this game so the restarted one replaces
		// it.
		startActivity(ScrabbleOperation.getCharacters(restart, dbreq, this));
		finish();
	}

	private final class myLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// create data transfer object
			ClipData data = ClipData.newIntent("card", new Intent());
			// create a drag shadow object
			View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
			// execute the drag operation
			v.startDragAndDrop(data, shadow, v, 0);
			// The card view itself is the local state, which MyDropListener reads back for its tag
			// and text.
			v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			return true;
		}
	}

	private final class myPanelLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			ClipData data = ClipData.newIntent("panel", new Intent());
			View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
			// The dragged panel is the local state; MyPanelDropListener uses its id to tell which
			// half was dragged away.
			v.startDragAndDrop(data, shadow, v, 0);
			v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			return true;
		}

	}

	private final class myClickListener implements View.OnClickListener {
		// Show meaning on card click
		@Override
		public void onClick(View view) {
			TextView aCard = (TextView) view;
			// Concatenating with "" turns the CharSequence into a String for the lookup.
			String meaning = databaseHelper.getMeaning("" + aCard.getText());
			Toast.makeText(getBaseContext(), "Meaning: " + meaning, Toast.LENGTH_LONG).show();
		}
	}

	private final class MyDropListener implements View.OnDragListener {

		@Override
		public boolean onDrag(View v, DragEvent event) {
			switch (event.getAction()) {

			case DragEvent.ACTION_DRAG_STARTED:
				// Returning true here is what lets this view go on to receive the drop for this
				// drag.
				return true;

			case DragEvent.ACTION_DRAG_ENTERED:
				break;

			case DragEvent.ACTION_DRAG_LOCATION:
				break;

			case DragEvent.ACTION_DRAG_EXITED:
				break;

			case DragEvent.ACTION_DROP:
				View view = (View) event.getLocalState();
				// Panel drags carry views not tagged "card", so dropping a panel on the slot
				// changes nothing.
				if (("" + view.getTag()).equals("card")) {
					TextView text = (TextView) view;

					String chosen = "";
					// One piece in the slot: the card is appended and convertToWords tries the
					// pair; an empty result takes the card back out, so for root X and card Y the
					// list goes [X, Y] and back to [X].
					if (userInput.size() == 1) {
						userInput.add("" + text.getText());

						chosen = databaseHelper.convertToWords(userInput);
						if (chosen.isEmpty())
							userInput.remove(1);
					} else if (userInput.size() == 0) {
						userInput.add("" + text.getText());
						chosen = ""+text.getText();
					} else if (userInput.size() == 2) {
						ArrayList<String> check = databaseHelper
								.checkRadicals(userInput, "" + text.getText());
						if(check.size() > 0){
							chosen = check.get(0);
							userInput.clear();
							userInput.add(check.get(1));
							userInput.add(check.get(2));
						}
					}

					// On success the slot shows the word and the whole panel is shown before
					// newWord may switch to a type-specific panel; any empty result counts as a
					// wrong answer.
					if (chosen != "") {
				        TextView dropArea = (TextView) v;
						dropArea.setText(chosen);

						showClose();
						setWholePanel();
						newWord(chosen);
					} else {
						Toast.makeText(getBaseContext(), "cannot form word",
								Toast.LENGTH_LONG).show();
						wrongAns();
					}
				}
				break;
			case DragEvent.ACTION_DRAG_ENDED:
			default:
				break;
			}
			return true;
		}
	}

	private final class MyPanelDropListener implements View.OnDragListener {

		@Override
		public boolean onDrag(View v, DragEvent event) {
			switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_ENTERED:
				break;
			case DragEvent.ACTION_DROP:
				View view = (View) event.getLocalState();
				// Only dragged views tagged "panel" are handled here.
				if (("" + view.getTag()).equals("panel")) {
					int opt = -1;
					// Left, vertical-left and outer halves give 1, right, vertical-right and inner
					// halves give 0; any other id, such as the whole panel, leaves -1 and clears
					// the slot.
					switch (view.getId()) {
					case R.id.hori_left:
					case R.id.vert_left:
					case R.id.inout_out:
						opt = 1;
						break;
					case R.id.hori_right:
					case R.id.vert_right:
					case R.id.inout_in:
						opt = 0;
						break;
					}
					TextView content = (TextView) findViewById(R.id.char_1);

					if (opt != -1) {
						ArrayList<String> result = databaseHelper
								.convertToRadicals((String) content.getText());
						// For a split of [A, B], dragging hori_left gives opt 1, so the slot keeps
						// B.
						content.setText(result.get(opt));
						showClose();
						setWholePanel();

						// Swaps 1 and 0 to pick the other half, so in that example A is the piece
						// removed from userInput.
						opt = (opt - 1) * -1;
						userInput.remove(result.get(opt));
					} else {
						// Clearing the slot, its close icon, userInput and all panels returns to
						// the empty-slot state.
						content.setText("");
						hideClose();
						userInput.clear();
						dismissPanel();
					}

				}
				break;
			}
			return true;
		}

	}
}

/*
 * Menu for the game: each mode button picks a dbreq name and passes it to gotoCharacter for the
 * character game (ScrabbleDemo) or gotoWord for the word game (ScrabbleWord). Both put dbreq on
 * the intent, run it through ScrabbleOperation.getCharacters, start the intent that returns and
 * finish this screen; gotoGPS opens GooglePlaceActivity instead.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ScrabbleEntry extends MenuActivity {

	private DatabaseHelper databaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scrabble_entry);

		databaseHelper = new DatabaseHelper(this);
	}

	public void gotoScrabble(View v) {
	}

	public void char_hsk3(View v) {
		String dbreq = "scrabbleSetHSK3";
		gotoCharacter(dbreq);
	}

	public void char_hsk6(View v) {
		String dbreq = "scrabbleSetHSK6";
		gotoCharacter(dbreq);
	}

	public void char_all(View v) {
		String dbreq = "scrabbleSet";
		gotoCharacter(dbreq);
	}

	public void word_hsk3(View v) {
		String dbreq = "ScrabbleSetWordHSK3";
		gotoWord(dbreq);
	}

	public void word_hsk6(View v) {
		String dbreq = "ScrabbleSetWordHSK6";
		gotoWord(dbreq);
	}

	public void word_all(View v) {
		String dbreq = "ScrabbleSetWord";
		gotoWord(dbreq);
	}

	public void gotoCharacter(String dbreq) {
		Intent intent = new Intent(this, ScrabbleDemo.class);
		intent.putExtra("dbreq", dbreq);
		// dbreq is put on the intent and also given to getCharacters, so the game can later
		// forward it to its result screen and reuse it when restarting.
		startActivity(ScrabbleOperation.getCharacters(intent, dbreq, this));
		finish();
	}

	public void gotoWord(String dbreq) {
		Intent intent = new Intent(this, ScrabbleWord.class);
		intent.putExtra("dbreq", dbreq);
		startActivity(ScrabbleOperation.getCharacters(intent, dbreq, this));
		// finish removes the menu, so backing out of the game does not return to it.
		finish();
	}

	public void gotoGPS(View v) {
		Intent intent = new Intent(this, GooglePlaceActivity.class);
		startActivity(intent);
		finish();
	}
}

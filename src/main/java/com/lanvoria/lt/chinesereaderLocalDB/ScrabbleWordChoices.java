/*
 * Holds a words list and a radicals list set at construction; the getters return those same list
 * objects.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import java.util.ArrayList;

public class ScrabbleWordChoices {

	private ArrayList<String> radicals;
	private ArrayList<String> words;
	
	public ScrabbleWordChoices(ArrayList<String> words, ArrayList<String> rad) {
		this.words = words;
		this.radicals = rad;
	}
	
	public ArrayList<String> getWords() {
		return this.words;
	}
	
	public ArrayList<String> getRadicals() {
		return this.radicals;
	}
}

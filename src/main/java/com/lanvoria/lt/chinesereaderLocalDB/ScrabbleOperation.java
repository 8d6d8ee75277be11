/*
 * Builds the data for a scrabble round from DatabaseHelper queries and writes it onto an Intent
 * supplied by the caller. Each method that takes an Intent hands that same Intent back, so callers
 * can start the activity directly. A round comes either from a query string (dbreq) or from a GPS
 * location id, and each call opens its own DatabaseHelper.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

public class ScrabbleOperation {
    private DatabaseHelper databaseHelper;

    public static Intent getCharacters(Intent intent, String dbreq, Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        HashMap<String, String[]> temp = databaseHelper.getScrabbleQset(dbreq);
        // Takes whichever key the HashMap yields first as the root, and the word array stored
        // under that same key becomes the "words" extra.
        String root = (String) temp.keySet().toArray()[0];
        intent.putExtra("root", root);
        intent.putExtra("words", temp.get(root));
        return intent;
    }

    public static Intent getWords(Intent intent, String dbreq, Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        intent.putStringArrayListExtra("words", databaseHelper.getScrabbleQsetWord(dbreq, 10));
        return intent;
    }

    public static ArrayList<String> getGPSWords(Context context, int gpsid) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        return databaseHelper.getScrabbleGPSWord(gpsid, 10);
    }

    public static Intent getGPSWordSet(Intent intent, Context context, int gpsid) {
        ArrayList<String> temp = getGPSWordSet(context, gpsid);
        // The list is read by position: element 0 is the root and element 1 is a comma-joined word
        // list, so "a,b,c" becomes a three-element array.
        intent.putExtra("root", temp.get(0));
        intent.putExtra("words", temp.get(1).split(","));
        return intent;
    }

    public static ArrayList<String> getGPSWordSet(Context context, int gpsid) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        return databaseHelper.getScrabbleGPSsetWord(gpsid);
    }


}

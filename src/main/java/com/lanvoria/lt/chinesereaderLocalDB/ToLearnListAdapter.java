package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/*
 * The vocabulary words to learn, one text row per word.
 */

public class ToLearnListAdapter extends ArrayAdapter<String> {

    public ToLearnListAdapter(List<String> words, Context context) {
        super(context, android.R.layout.simple_list_item_1, words);
    }
}

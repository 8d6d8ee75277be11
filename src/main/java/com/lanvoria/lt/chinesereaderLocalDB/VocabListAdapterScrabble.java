/*
 * Lists candidate words around a root word. Each row shows the word's score from phonScore, its
 * dictionary translation and pinyin, and a save button whose icon shows whether the word is
 * already in the hard word list. One DatabaseHelper, created in the constructor, serves the
 * lookups for every row. The search and save buttons are tagged with the word itself rather than
 * the row index.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class VocabListAdapterScrabble extends ArrayAdapter<String> {
    private final Activity context;
    private final List<String> words;
    private HashMap<String,Integer> phonScore;
    private String root;
    private DatabaseHelper myDb;

    public VocabListAdapterScrabble(Activity context, List<String> words, HashMap<String,Integer> phonScore, String root) {
        super(context, R.layout.vocablist_item_scrabble,words);
        this.context = context;
        this.words = words;
        this.phonScore = phonScore;
        this.root = root;
        myDb = new DatabaseHelper(this.context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.vocablist_item_scrabble, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.word);
        txtTitle.setText(words.get(position));
        TextView score = (TextView) rowView.findViewById(R.id.score);
        // The root row shows "[root word]" instead of a score. Other words missing from phonScore
        // count as 0, so a word mapped to 7 reads "score: 7" and an unmapped word reads "score:
        // 0".
        if(!words.get(position).equals(root)) {
            score.setText("score: " + (phonScore.containsKey(words.get(position)) ? phonScore.get(words.get(position)) : 0));
        }
        else{
            score.setText("[root word]");
        }
        CccedictDataProvider cccedict = myDb.findTranslation(words.get(position));
        TextView translation = (TextView) rowView.findViewById(R.id.translation);
        TextView pinyin = (TextView) rowView.findViewById(R.id.pinyin);
        // A null result from findTranslation means there is no entry, so both text fields show
        // "/".
        if(cccedict != null) {
            translation.setText(cccedict.getEnglish());
            pinyin.setText(cccedict.getPinyin());
        }else{
            translation.setText("/");
            pinyin.setText("/");
        }

        ImageButton searchButton = (ImageButton) rowView.findViewById(R.id.searchButton);
        searchButton.setTag(words.get(position));
        ImageButton saveButton = (ImageButton) rowView.findViewById(R.id.saveButton);
        saveButton.setTag(words.get(position));
        // Words already stored as hard words get the delete icon, and the others keep the layout's
        // own image.
        if(myDb.checkExistInHardWord(words.get(position)))
            saveButton.setImageResource(R.drawable.delete_icon_black_big);
        return rowView;
    }
}

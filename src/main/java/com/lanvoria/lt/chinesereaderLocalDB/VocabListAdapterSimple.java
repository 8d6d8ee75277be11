/*
 * Shows each word with its translation and pinyin in a plain row without buttons. Each getView
 * inflates a new row and opens a new DatabaseHelper for the lookup.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class VocabListAdapterSimple extends ArrayAdapter<String> {
    private final Activity context;
    private final List<String> words;

    public VocabListAdapterSimple(Activity context, List<String> words) {
        super(context, R.layout.vocablist_simple,words);
        this.context = context;
        this.words = words;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.vocablist_simple, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.word);
        txtTitle.setText(words.get(position));

        DatabaseHelper myDb = new DatabaseHelper(context);
        CccedictDataProvider cccedict = myDb.findTranslation(words.get(position));
        TextView translation = (TextView) rowView.findViewById(R.id.translation);
        TextView pinyin = (TextView) rowView.findViewById(R.id.pinyin);
        // When findTranslation returns null, both translation and pinyin show "/", the same as in
        // the other vocabulary adapters.
        if(cccedict != null) {
            translation.setText(cccedict.getEnglish());
            pinyin.setText(cccedict.getPinyin());
        }else{
            translation.setText("/");
            pinyin.setText("/");
        }
        return rowView;
    }
}

/*
 * Lists saved vocabulary strings, one row each, with translation and pinyin looked up through a
 * new DatabaseHelper for every row. The delete area and the search button carry the row position
 * as a tag. VocablistActivity's deleteVocabItem and searchVocab cast that tag back to find the
 * word in the same list the activity passed in.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class VocabListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final List<String> vocabItems;

    public VocabListAdapter(Activity context, List<String> vocabItems) {
        super(context, R.layout.vocablist_item,vocabItems);
        this.context = context;
        this.vocabItems = vocabItems;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.vocablist_item, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.word);
        txtTitle.setText(vocabItems.get(position));

        DatabaseHelper myDb = new DatabaseHelper(context);
        CccedictDataProvider cccedict = myDb.findTranslation(vocabItems.get(position));
        TextView translation = (TextView) rowView.findViewById(R.id.translation);
        TextView pinyin = (TextView) rowView.findViewById(R.id.pinyin);
        // A null lookup result means there is no dictionary entry, so both fields show "/" instead
        // of staying empty.
        if(cccedict != null) {
            translation.setText(cccedict.getEnglish());
            pinyin.setText(cccedict.getPinyin());
        }else{
            translation.setText("/");
            pinyin.setText("/");
        }

        // These tags are boxed Integers, not Strings, because the activity reads them with an
        // (Integer) cast.
        LinearLayout deleteArea = (LinearLayout) rowView.findViewById(R.id.deleteArea);
        deleteArea.setTag(position);
        ImageButton searchButton = (ImageButton) rowView.findViewById(R.id.searchButton);
        searchButton.setTag(position);
        return rowView;
    }
}

/*
 * Renders one assessment row per CWIdata item. Each getView inflates a fresh row, shades it by
 * position parity and shows the word. It tags the "not know" and "know" buttons with the row index
 * as a String, so whatever reads a button's tag gets the row index as text. The item's familiarity
 * decides which button, if either, shows its blue image.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class VocabAssessmentAdapter extends ArrayAdapter<CWIdata> {
    private final Activity context;
    private final List<CWIdata> data;
    public VocabAssessmentAdapter(Activity context, List<CWIdata> data) {
        super(context, R.layout.vocab_assessment_list,data);
        this.context = context;
        this.data = data;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.vocab_assessment_list, null, true);
        CWIdata tmp = data.get(position);
        // Odd and even positions get two different fixed colours, so neighbouring rows stand
        // apart: row 3 takes the first colour and row 4 the second.
        if (position%2 == 1){
            rowView.setBackgroundColor(Color.parseColor("#eeeeee"));
        }else{
            rowView.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }
        TextView txtTitle = (TextView) rowView.findViewById(R.id.word);
        txtTitle.setText(tmp.getWord());

        ImageButton notknow = (ImageButton) rowView.findViewById(R.id.notKnow);
        ImageButton know = (ImageButton) rowView.findViewById(R.id.know);
        notknow.setTag(position + "");
        know.setTag(position + "");
        // Both buttons start with their plain images. Only familiarity 0 or 1 switches one of them
        // to blue, so any other value leaves both plain.
        notknow.setImageResource(R.drawable.word_notknow);
        know.setImageResource(R.drawable.word_know);
        Log.i("!!!!!", tmp.getFamiliarity() + "");
        if(tmp.getFamiliarity() == 0){
            notknow.setImageResource(R.drawable.word_notknow_blue);
        }else if(tmp.getFamiliarity() == 1){
            know.setImageResource(R.drawable.word_know_blue);
        }
        return rowView;
    }
}

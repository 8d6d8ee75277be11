/*
 * Loads every CWI entry from DatabaseHelper.getAllCWIdata into a list and records the user's
 * answers in memory. setNotKnow sets a word's familiarity to 0, setKnow sets it to 1, and clearAll
 * sets every word to -2 and rebuilds the list. submit writes the whole list back to the database,
 * stores a cwiLevel computed from it and opens SettingActivity, which reads that level as the
 * automatic level. Each answer button's tag must hold its row position.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

public class VocabAssessment extends MenuActivity {

    private ArrayList<CWIdata> data;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_assessment);
        databaseHelper = new DatabaseHelper(this);
        data = databaseHelper.getAllCWIdata();
        initData();

    }

    private void initData() {
        VocabAssessmentAdapter adapter = new VocabAssessmentAdapter(this, data);
        ListView view = (ListView) findViewById(R.id.cwiList);
        view.setAdapter(adapter);
    }

    public void setNotKnow(View view) {
        // The tag is the row index into data; for example, a tag of "3" changes data.get(3).
        int position = Integer.parseInt(view.getTag()+"");

        data.get(position).setFamiliarity(0);

        ImageButton btn = (ImageButton) view;
        btn.setImageResource(R.drawable.word_notknow_blue);

        setOtherButton(view.getId(), R.drawable.word_know, view);
    }

    public void setKnow(View view) {
        int position = Integer.parseInt(view.getTag()+"");

        data.get(position).setFamiliarity(1);
        ImageButton btn = (ImageButton) view;
        btn.setImageResource(R.drawable.word_know_blue);

        setOtherButton(view.getId(), R.drawable.word_notknow, view);
    }

    // sets the image of the first sibling ImageButton other than the pressed one
    private void setOtherButton(int id, int resId, View view) {
        // Scans the pressed button's parent in child order. The row needs another ImageButton
        // besides the pressed one, or others stays null when its image is set.
        ViewGroup vg = (ViewGroup) view.getParent();
        ImageButton others = null;
        for(int i = 0; i < vg.getChildCount(); ++i) {
            View o = vg.getChildAt(i);
            if(o instanceof ImageButton && o.getId() != id) {
                others = (ImageButton) o;
                break;
            }
        }
        others.setImageResource(resId);
    }

    public void clearAll(View view) {
        for(CWIdata temp:data) {
            temp.setFamiliarity(-2);
        }
        // The adapter is rebuilt so that every row redraws from the reset values.
        initData();
    }

    public void submit(View view) {
        // The database is written before the level is computed, and both use the same in-memory
        // list.
        databaseHelper.updateAllCWIdata(data);
        SharedPreferences sp = getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("cwiLevel", Operation.computeCWIlevel_new(data));
        editor.apply();

        Intent intent = new Intent(getBaseContext(),SettingActivity.class);
        startActivity(intent);
    }
}

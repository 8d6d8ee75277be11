/*
 * Lets the learner review and flip the known or unknown status of recorded words, or wipe the
 * whole profile. loadData reads unknown and then known words into saWordList, with index markers
 * that MyAdapter and itemClick share. itemClick flips the tapped word's familiarity and reloads.
 * The clear button resets the stored assessment, the profile and the level preferences, then
 * restarts the activity.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CWIMain extends MenuActivity implements MyAdapter.InnerItemOnclickListener , AdapterView.OnItemClickListener {
    public boolean bUpdated;
    Button btnClearAll;
    TextView textView;
    DatabaseHelper databaseHelper = new DatabaseHelper(this);
    ArrayList<CWIdata> cwiKnowWordList =  new ArrayList<>();
    ArrayList<CWIdata> cwiUnknowWordList =  new ArrayList<>();
    ArrayList<String> saWordList;
    private ListView mList;
    static Context mContext;
    private MyAdapter adapter;
    private List<String> data;
    /**
     * Section markers for saWordList, where -1 means that section is empty. When both sections
     * exist, iKnowStartIndex holds the last unknown word's index, so positions above it are known
     * words.
     */
    private int iUnknownStartIndex = -1;
    private int iKnowStartIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cwimain);
        btnClearAll = (Button) findViewById(R.id.btnClearAll);
        textView = (TextView) findViewById(R.id.sNote);
        loadData();
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fifty -1 entries are written through the assessment50 mode. Then every CWI row
                // is removed, the three level preferences are reset to 50, and the saved answers
                // are cleared.
                int[] o = new int[50];
                for(int i=0;i<50;i++) o[i]=-1;
                databaseHelper.updateCWIdata("assessment50",o,"",-1);
                databaseHelper.removeAllCWIData();
                SharedPreferences sharedPreferences = getSharedPreferences("userPref", Context.MODE_PRIVATE);
                sharedPreferences.edit().putInt("questionnaireLevel", 50).apply();
                sharedPreferences.edit().putInt("currentLevel", 50).apply();
                sharedPreferences.edit().putInt("cwiLevel", 50).apply();
                sharedPreferences.edit().putString("assessmentAnswer", "").apply();
                // Flags ReadActivity to refresh, then recreates this screen with the same intent
                // so loadData runs on the emptied tables.
                ReadActivity.bCWIupdated = true;
                finish();
                startActivity(getIntent());
            }
        });
    }

    public void loadData() {
        // Markers are reset on every load because itemClick calls loadData again after each
        // change.
        iUnknownStartIndex = -1;
        iKnowStartIndex = -1;
        saWordList = new ArrayList<>();
        cwiKnowWordList =  databaseHelper.getKnowCWIdata();
        cwiUnknowWordList =  databaseHelper.getUnknownCWIdata();
        int iKnow  = cwiKnowWordList.size();
        int iUnKnow  = cwiUnknowWordList.size();
        if(iUnKnow>0) {
            iUnknownStartIndex = 0;
            for (CWIdata item: cwiUnknowWordList) {
                saWordList.add(item.getWord());
            }
        }
        int iTotal = iKnow + iUnKnow;
        // With no records, the list and adapter are never set up and the clear button keeps its
        // layout visibility.
        if (iTotal > 0) {
            TextView textView = (TextView) findViewById(R.id.sNote);
            textView.setText("You have " +iTotal  + "  items in your Vocabulary Profile:");
            btnClearAll.setVisibility(View.VISIBLE);
            if(iKnow>0) {
                // Example: with 3 unknown words at indices 0 to 2 the marker becomes 2; with none
                // it is 0, and the known words start the list.
                if(saWordList.size()==0){
                    iKnowStartIndex = 0;
                }else {
                    iKnowStartIndex = saWordList.size()-1;
                }
                for (CWIdata item: cwiKnowWordList) {
                    saWordList.add(item.getWord());
                }
            }
            mList = (ListView) findViewById(R.id.mList);
            adapter = new MyAdapter(saWordList,this,iUnknownStartIndex, iKnowStartIndex);
            adapter.setOnInnerItemOnClickListener(this);
            mList.setAdapter(adapter);
            mList.setOnItemClickListener(this);
        }
    }

    @Override
    public void itemClick(View v) {
        databaseHelper = new DatabaseHelper(this);
        // The list index comes from the tag stored under R.id.tv when the text view was tapped,
        // otherwise from the tag under R.id.btn.
        int position = (int) (v.getId() == R.id.mTv ? v.getTag(R.id.tv) : v.getTag(R.id.btn));
        String selectedWord = saWordList.get(position);
        // Toggle the familiarity of the tapped word depending on which section it is in
        if (iUnknownStartIndex!=-1 && iKnowStartIndex!=-1){
            if (position>=iUnknownStartIndex && position<=iKnowStartIndex){
                databaseHelper.updateCWIdata( "one", null, selectedWord, 1);
            }else if (position>iKnowStartIndex){
                databaseHelper.updateCWIdata( "one", null, selectedWord, 0);
            }
        }else if (iUnknownStartIndex!=-1){
            databaseHelper.updateCWIdata( "one", null, selectedWord, 1);
        }else if (iKnowStartIndex!=-1){
            databaseHelper.updateCWIdata( "one", null, selectedWord, 0);
        }
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

    }

}

/*
 * Shows the user's unknown and known words from DatabaseHelper in one list. Tapping an unknown
 * word moves it to known and tapping a known word moves it back, through updateCWIdata with flag 1
 * or 0. The clear button resets the stored assessment and the level preferences. After each change
 * the activity finishes and restarts itself, so onCreate and loadData rebuild the list from the
 * database.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public class Cwimanagement2Activity extends MenuActivity {
    static Context mContext;

    /**
     * Built in a field initializer with this as the context, so it exists before onCreate runs.
     */
    DatabaseHelper databaseHelper = new DatabaseHelper(this);
    Button btnClearAll;
    ArrayList<CWIdata> cwiKnowWordList = new ArrayList<CWIdata>();
    ArrayList<CWIdata> cwiUnknowWordList = new ArrayList<CWIdata>();

    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cwimanagement2);

        btnClearAll = (Button) findViewById(R.id.btnClearAll);

        textView = (TextView) findViewById(R.id.sNote);

        loadData();

        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same value of 50 sets the array length, the suffix of the "assessment50" key
                // and the number written to all three level preferences.
                final int TOTAL_LEVEL = 50;

                // Fills every slot with -1 before the array is stored under the assessment key.
                int[] noNeedReadCWIData = new int[TOTAL_LEVEL];
                for(int i=0;i<TOTAL_LEVEL;i++){
                    noNeedReadCWIData[i] = -1;
                }
                databaseHelper.updateCWIdata("assessment"+ TOTAL_LEVEL, noNeedReadCWIData, "", -1);

                //clear word
                databaseHelper.removeAllCWIData();
                SharedPreferences cwiPref = getSharedPreferences ("userPref", MODE_PRIVATE);

                cwiPref.edit().putInt("questionnaireLevel", TOTAL_LEVEL).apply();
                cwiPref.edit().putInt("currentLevel", TOTAL_LEVEL).apply();
                cwiPref.edit().putInt("cwiLevel", TOTAL_LEVEL).apply();
                cwiPref.edit().putString("assessmentAnswer", "").apply();

                // Sets a static flag on ReadActivity so that screen can see the word data has
                // changed.
                ReadActivity.bCWIupdated = true;
                finish();
                // Restarting with the same intent re-runs onCreate, which reloads the now emptied
                // lists.
                startActivity(getIntent());
            }

        });
    }

    private void loadData(){
        cwiKnowWordList = databaseHelper.getKnowCWIdata();
        cwiUnknowWordList = databaseHelper.getUnknownCWIdata();

        final ArrayList<String> items = new ArrayList<String>();
        int iKnowCWICount = cwiKnowWordList.size();
        final int unknownCount = cwiUnknowWordList.size();

        // Row layout with unknown words: header at 0, unknown words at 1 to unknownCount, then, if
        // any known words, a spacer at unknownCount+1, a header at unknownCount+2 and known words
        // from unknownCount+3.
        if(unknownCount>0){
            items.add("I do not know these words:");
            Iterator<CWIdata> iter = cwiUnknowWordList.iterator();
            while(iter.hasNext()){
                CWIdata msg = iter.next();
                // The trailing text names the action a tap performs, not the word's current state.
                items.add(msg.getWord()+ "                    I know this word");
            }
        }

        int itemCount = iKnowCWICount + unknownCount;

        // With no words at all, no adapter or click handler is set, and the note and button keep
        // their layout defaults.
        if (itemCount>0){
            TextView textNote = (TextView) findViewById(R.id.sNote);
            textNote.setText("You have "+(itemCount) + "  items in your Vocabulary Profile:");

            btnClearAll.setVisibility(View.VISIBLE);

            ListView lv = (ListView)findViewById(R.id.settingList);

            if(iKnowCWICount>0) {

                items.add("   ");
                items.add("I know these words:");

                Iterator<CWIdata> iter = cwiKnowWordList.iterator();
                while(iter.hasNext()){
                    CWIdata msg = iter.next();
                    items.add(msg.getWord()+ "                    I do not know this word");
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, items){

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = super.getView(position, convertView, parent);
                    TextView textView=(TextView) view.findViewById(android.R.id.text1);

                    // Only rows 1 to unknownCount, the unknown words, turn orange; position 0 is
                    // the header and stays black like the known rows.
                    if( position>0 &&position<=unknownCount){
                        textView.setTextColor(Color.parseColor("#FFFF8000"));
                    }
                    else {
                        textView.setTextColor(Color.BLACK);
                    }
                    return view;
                }
            };

            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // With no unknown words the known section starts at row 0: spacer at 0, header
                    // at 1, words from 2, so position-2 is the list index.
                    if (unknownCount==0){

                        if(position>(unknownCount+1)){
                            //user does not know this word after all, move it back to the unknown list
                            String selectedWord = cwiKnowWordList.get(position-2).getWord();
                            databaseHelper.updateCWIdata("one", null, selectedWord, 0);
                            finish();
                            startActivity(getIntent());
                        }

                    }else{
                        if(position>0&&position<=unknownCount){
                            //I know the word, since user select this word, will move to CWN Known table
                            String selectedWord = cwiUnknowWordList.get(position-1).getWord();
                            databaseHelper.updateCWIdata("one", null, selectedWord, 1);
                            finish();
                            startActivity(getIntent());
                        }else if(position>(unknownCount+2)){
                            //user does not know this word after all, move it back to the unknown list
                            String selectedWord = cwiKnowWordList.get(position-unknownCount-3).getWord();
                            databaseHelper.updateCWIdata("one", null, selectedWord, 0);
                            finish();
                            startActivity(getIntent());
                        }


                    }


                }
            });

        }

    }
}

/*
 * Main screen that works out the learner's current vocabulary level from stored preferences, from
 * the CWI records in the database, or from an assessment result passed in the launching intent.
 * onCreate saves any assessment level. It then sets currentLv to the computed CWI level in
 * automatic mode, or to the saved user level otherwise; onRestart recomputes it. Public static
 * fields hold level and CWI state shared with other screens. clearHistory and clearCWIdata reset
 * preferences and database tables, then relaunch the activity so onCreate reads the reset values.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends MenuActivity {
    static final int DICTIONARY_SIZE = 114291;

    private RadioGroup rgroup;
    private RadioButton rabAutomatic;
    private RadioButton rabCustom;
    private TextView tv_FamiliarWords;
    private TextView tv_NewWords;
    private SeekBar seekBar;
    private SeekBar seekBar2;
    private TextView tv_seekbarnum;
    private Button btn_assessment;
    private Button btn_confirm;
    private String sHSKlevel = "Basic";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private int userLevel;
    private String sAssessmentResult;
    private int percent;
    private boolean bAutomaticVocaLevel;
    public static int currentLv;
    public static int currentPercent;
    private static int longestZh_tw;
    public static ArrayList<WikiFrequencyLevel> alWikiFreqLevelRange = new ArrayList<>();
    public static String sAssessmentAnsweList;
    public static String sSearchWordList = "";
    public static int CWIlevel = 50; //50% as init value
    public static boolean bCWIupdated = false;
    public static ArrayList<CWIdata> CWIdata = new ArrayList<>();
    public static String category = "fable+OR+travel";
    static boolean databaseUpdated = false;
    private boolean bAssessmentBack; //signal: is back from assessment activity
    private int iWikiFreq; //result of WiKiFrequencyLevel from assessment;
    private int assessmentLevel;
    private int assessmentLevel_last;
    static Context mContext;
    private DatabaseHelper databaseHelper = new DatabaseHelper(this);
    private AlertDialog.Builder adBuilder;
    AlertDialog alertDialog;
    AlertDialog.Builder builderDialog;
    List<String> catList = new ArrayList<>();
    /**
     * Twenty-four category slots; is_checked is sized from this array, so it holds one flag per
     * slot.
     */
    public String[] catArray = new String[24];
    boolean[] is_checked = new boolean[catArray.length];



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sharedPreferences = this.getSharedPreferences("userPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        Intent intent = getIntent();
        this.bAssessmentBack = intent.getBooleanExtra("doAssessment", false);
        // 50000 is the default, meaning no assessment value was sent. Any other value is divided
        // by 200 to give a level, e.g. 4000 gives 20, and saved as questionnaireLevel.
        this.iWikiFreq = intent.getIntExtra("assessmentWikiFrequency", 50000);
        if(iWikiFreq != 50000){ //set by the assessment function
            assessmentLevel = iWikiFreq/200;

            editor = sharedPreferences.edit();
            editor.putInt("questionnaireLevel", assessmentLevel );
            editor.apply();
        }

        // Defaults to manual mode when the preference has never been written.
        bAutomaticVocaLevel = sharedPreferences.getBoolean("bAutomaticLevel", false);

        userLevel = getUserSelectedLevel();  //"currentLevel", 50

        mContext = getBaseContext();
        getCWIlevel(); //get the current CWIlevel from the CWIdata, if empty, init value=50%

        if (bAutomaticVocaLevel) {
            currentLv = CWIlevel;
        } else {
            currentLv = userLevel; //"currentLevel", 50
        }
        builderDialog = new AlertDialog.Builder(this);


        for (int i = 0; i < is_checked.length; i++) // init all is_checked as false
        {
            is_checked[i] = false; // init all is_checked as false
        }

        // Slots 4 and 23 start checked; every other slot stays false.
        is_checked[4] = true;
        is_checked[23] = true;

        Collections.addAll(catList, catArray);

        builderDialog.setCancelable(false); // dialog not cancelable
    }

    @Override
    protected void onRestart() {  // refresh the level after coming back
        super.onRestart();
        getCWIlevel(); //get the current CWIlevel from the CWIdata, if empty, init value=50%

        // Only automatic mode follows the recomputed CWI level; in manual mode, currentLv keeps
        // the value onCreate set.
        if (bAutomaticVocaLevel) {
            currentLv = CWIlevel;
        }
    }


    /**
     * Static so other screens can refresh the shared CWIlevel. It reads through mContext and
     * replaces both CWIdata and CWIlevel, setting CWIlevel to 50 when there are no records.
     */
    public static void getCWIlevel() {
        CWIdata = Operation.GetCWIdataList(mContext); // from database
        if (CWIdata.size() == 0) {
            CWIlevel = 50; //init value (50%)
        } else {
            CWIlevel = Operation.computeCWIlevel(CWIdata); //compute the CWIlevel from the data
        }
    }


    public void clearHistory() {

        // Nothing is reset until Confirm is pressed; Cancel just closes the dialog.
        AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(MainActivity.this);
        confirmationDialog.setMessage("Are you sure you want to set this app as the initial installation?");
        confirmationDialog.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editor = sharedPreferences.edit();

                        // Restores the starting preference values and the in-memory level, then
                        // empties the cwi and hardword tables.
                        editor.putInt("questionnaireLevel", 50);   //init value
                        editor.putInt("currentLevel", 50);
                        editor.putInt("cwiLevel", 50);
                        editor.putString("assessmentAnswer", ""); //use in the questionnare;
                        editor.putInt("percent", 80);
                        currentLv = 50;
                        sAssessmentResult = "Automatic (10000 words)";
                        editor.apply();


                        // Open database and delete
                        databaseHelper.removeAllData("cwi");
                        databaseHelper.removeAllData("hardword");
                        // Finishing and relaunching with the same intent, less the assessment
                        // result it was opened with, reruns onCreate, so the screen picks up the
                        // reset values.
                        finish();
                        getIntent().removeExtra("assessmentWikiFrequency");
                        startActivity(getIntent());
                    }
                });
        confirmationDialog.setNeutralButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // not do anything
                    }
                });
        AlertDialog dialogBox = confirmationDialog.create();

        dialogBox.show();
    }

    /**
     * A narrower reset: only the CWI level preference and the cwi table are cleared, while the
     * user level and hard words stay; then the activity relaunches.
     */
    private void clearCWIdata() {
        editor = sharedPreferences.edit();
        editor.putInt("cwiLevel", 50);
        editor.apply();
        // Open database and delete
        databaseHelper.removeAllData("cwi");
        finish();
        startActivity(getIntent());
    }

    private int getUserSelectedLevel() {
        sharedPreferences = this.getSharedPreferences("userPref", MODE_PRIVATE);
        // Returns 50 when currentLevel has never been saved.
        return sharedPreferences.getInt("currentLevel", 50);
    }

    /**
     * Level from the median of the hard-word data: the median divided by 200, capped at 20. For
     * example, 3000 gives 15, and 5000 gives 25, which is capped to 20. A median of -1 means there
     * is no data, so the saved questionnaireLevel (default 50) is used instead.
     */
    public int getEstimatedLevel() {

        DatabaseHelper db = new DatabaseHelper(this);
        int level;
        Log.v("getEstimatedLevel", db.getMedianHard() + "");
        int mediaLevel = db.getMedianHard();



        if (mediaLevel == -1) //median is not set
        {
            sharedPreferences = this.getSharedPreferences("userPref", MODE_PRIVATE);
            level = sharedPreferences.getInt("questionnaireLevel", 50);
        } else {
            level = mediaLevel / 200;
            if (level > 20) {
                level = 20;
            }
        }

        return level;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

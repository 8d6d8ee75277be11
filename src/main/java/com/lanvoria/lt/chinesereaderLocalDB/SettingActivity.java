/*
 * Lets the user set the vocabulary level used to rate article difficulty and the familiar-word
 * percentage that filters search results. Both values are kept in the "userPref" preferences under
 * "currentLevel" and "percent". setupVocab loads the automatic (cwiLevel) and custom
 * (currentLevel) levels and shows the matching panel. It also wires a radio group and a 1 to 200
 * seek bar in which each step stands for 200 words. setupFam wires a second seek bar for the
 * new-word share. Dragging either bar only changes fields; the values are stored when the
 * saveAssessment or saveFamiliarity buttons run, while picking the automatic radio button writes
 * at once through recordAuto.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class SettingActivity extends MenuActivity {

    private RadioButton rabAutomatic,rabCustom;

    private LinearLayout autoPanel,customPanel;

    private RadioGroup rgroup;

    private TextView tv_seekbarnum;


    private int CWIlevel;
    private int userLevel;
    private int currentLv;
    private int percent;
    private int assessmentLevel_last;
    private boolean bAutomaticVocaLevel;
    private String sHSKlevel = "Basic";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        rabAutomatic = (RadioButton) findViewById(R.id.ch1);
        rabCustom = (RadioButton) findViewById(R.id.ch2);
        autoPanel = (LinearLayout)findViewById(R.id.ch1_panel);
        customPanel = (LinearLayout)findViewById(R.id.ch2_panel);
        rgroup = (RadioGroup) findViewById(R.id.rgroup);

        tv_seekbarnum=(TextView)findViewById(R.id.seekBarNum2);


        setupVocab();
        setupFam();

    }

    public void gotoVocabProfile(View v){
        Intent intent = new Intent(getBaseContext(),CWIMain.class);
        startActivity(intent);
    }

    /**
     * After confirmation, removes all data of the "hardword" table through a new DatabaseHelper;
     * Cancel does nothing.
     */
    public void clearVocab(View v){
        new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Do you want to remove all words from Vocabulary List?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        final DatabaseHelper dbHelper = new DatabaseHelper(getBaseContext());
                        dbHelper.removeAllData("hardword");
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();

    }
    /**
     * Changes only the panels and currentLv; nothing is written to preferences here.
     */
    private void setAuto()
    {
        currentLv = CWIlevel;
        rabAutomatic.setChecked(true);
        autoPanel.setVisibility(View.VISIBLE);
        customPanel.setVisibility(View.GONE);
    }
    private void setCustom()
    {
        bAutomaticVocaLevel = false;
        currentLv = userLevel;
        rabCustom.setChecked(true);
        autoPanel.setVisibility(View.GONE);
        customPanel.setVisibility(View.VISIBLE);
    }
    /**
     * Copies the automatic level into "currentLevel", so choosing automatic replaces any saved
     * custom level, then switches the panels.
     */
    private void recordAuto()
    {
        bAutomaticVocaLevel = true;
        currentLv = CWIlevel;
        SharedPreferences sp = getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("cwiLevel",CWIlevel);
        editor.putBoolean("bAutomaticLevel", true);
        editor.putInt("currentLevel", CWIlevel);
        editor.apply();
        setAuto();

    }
    private void setupVocab() {
        SharedPreferences sp = getSharedPreferences("userPref", Context.MODE_PRIVATE);
        assessmentLevel_last=sp.getInt("questionnaireLevel",50);
        CWIlevel=sp.getInt("cwiLevel", 50);
        userLevel = sp.getInt("currentLevel",50);
        bAutomaticVocaLevel = sp.getBoolean("bAutomaticLevel",true);
        // Each level step counts as 200 words, so the default level of 50 is shown as "(10000
        // words)".
        String strAuto = "Automatic " + "("+String.valueOf(CWIlevel*200) + " words)";
        rabAutomatic.setText(strAuto);


        // The initial radio state is set before the change listener is attached, so opening the
        // screen does not trigger recordAuto.
        if(bAutomaticVocaLevel)
        {
            setAuto();
        }
        else
        {
            setCustom();
        }


        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId)
                {
                    case R.id.ch1:
                        recordAuto();
                        break;
                    case R.id.ch2:
                        setCustom();
                        break;


                }
            }
        });
        SeekBar seekBar2=(SeekBar)findViewById(R.id.seekBar2);
        seekBar2.setMax(200);
        // The bar runs from 1 to 200 steps, which is 200 to 40000 words.
        seekBar2.setMin(1);
        seekBar2.setProgress(userLevel);
        // For example, a userLevel of 50 means 10000 words, which is labelled "Independent".
        sHSKlevel = changeVocabularyLevelColor(userLevel*200);
        tv_seekbarnum.setText(sHSKlevel+" " + "(" + String.valueOf(userLevel*200) + " words)");
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(
                    SeekBar seekBar, int progress, boolean fromUser) {
                sHSKlevel = changeVocabularyLevelColor(progress*200);
                tv_seekbarnum.setText(sHSKlevel+" " + "(" + String.valueOf(progress*200) + " words)");



            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                // userLevel is updated only when the thumb is released, and it is stored only by
                // saveAssessment.
                userLevel = seekBar.getProgress();
            }
        });

    }
    public void gotoAssessment(View v){
        Intent intent = new Intent(getBaseContext(),VocabAssessment.class);
        startActivity(intent);
    }

    /**
     * Stores the seek bar level as the custom level and turns off automatic mode. The radio
     * buttons are not changed here.
     */
    public void saveAssessment(View v){
        currentLv = userLevel;
        bAutomaticVocaLevel = false;
        SharedPreferences sharedPreferences = getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("currentLevel",userLevel);
        editor.putBoolean("bAutomaticLevel", false);
        editor.apply();
        Toast.makeText(getBaseContext(), "Setting saved!",Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a word count, not a seek bar step. Counts up to 2000 are Basic (green), 2001 to 10000
     * Independent (blue), 10001 to 20000 Proficient (dark orange) and 20001 to 40200 Advanced
     * (red). The largest reachable count, 40000, stays inside the last band.
     */
    private String changeVocabularyLevelColor(int progress){
        String sHSKlevel = "Basic";
        if (progress <= 2000){
            sHSKlevel = "Basic";
            tv_seekbarnum.setTextColor(Color.GREEN);
        }

        else if (progress > 2000 && progress <= 10000) {
            sHSKlevel = "Independent";
            tv_seekbarnum.setTextColor(Color.BLUE);
        }
        else if (progress > 10000 && progress <= 20000) {
            sHSKlevel = "Proficient";
            tv_seekbarnum.setTextColor(getResources().getColor(R.color.darkorange));
        }
        else if (progress > 20000 && progress <= 40200) {
            sHSKlevel = "Advanced";
            tv_seekbarnum.setTextColor(Color.RED);
        }
        return sHSKlevel;
    }

    private void setupFam() {
        SeekBar seekBar=(SeekBar)findViewById(R.id.seekBarFam);

        percent = getUserSelectedPercent();
        // The bar shows the new-word share, so the default 80% familiar puts the bar at 20.
        int progress = (100-percent);

        seekBar.setProgress(progress);
        setFamText(percent,(100-percent));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(
                    SeekBar seekBar, int progress, boolean fromUser) {
                setFamText((100-progress),progress);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // percent is updated only on release and stored only by saveFamiliarity.
                percent = 100-seekBar.getProgress();

            }
        });
    }

    private void setFamText(int percent,int newPercent)
    {
        TextView tv_message1 = (TextView)findViewById(R.id.message1);
        TextView tv_message2 = (TextView)findViewById(R.id.message2);

        tv_message1.setText("     " + String.valueOf(percent) +"% familiar words");
        tv_message2.setText("     " + String.valueOf(newPercent) +"% new words");
    }
    public void saveFamiliarity(View v){
        SharedPreferences sharedPreferences = getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("percent",percent);
        editor.apply();
        Toast.makeText(getBaseContext(), "Setting saved!",Toast.LENGTH_SHORT).show();
    }

    private int getUserSelectedPercent(){
        SharedPreferences sharedPreferences = getSharedPreferences("userPref", Context.MODE_PRIVATE);

        return sharedPreferences.getInt("percent",80);
    }
}

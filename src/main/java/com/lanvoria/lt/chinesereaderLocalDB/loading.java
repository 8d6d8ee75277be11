/*
 * Serves as the startup screen. On the first launch it creates the database, reads documents and
 * writes default preference values. On every launch it then loads frequency, assessment, corpus
 * and tag data through Operation, opens Homepage and finishes itself.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;

public class loading extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        SharedPreferences settings = getSharedPreferences("userPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Context c = getBaseContext();

        boolean firstTime = settings.getBoolean("firstTime", true);
        if(firstTime){
            // first app start, create database:
            DatabaseHelper myDbHelper = new DatabaseHelper(this);

            // An IOException becomes an Error, which ends startup. In that case firstTime is never
            // set to false, so the next launch tries again.
            try {
                myDbHelper.createDataBase();
                Operation.readDocument(this);
            }catch (IOException ioe){
                throw new Error("Error creating database");
            }
            // These defaults are written once: the three level values are 50, percent is 80 and
            // LongestZh_tw is 20. VocablistActivity reads currentLevel and percent with the same
            // fallbacks.
            editor.putInt("currentLevel", 50);
            editor.putInt("questionnaireLevel", 50);
            editor.putInt("cwiLevel",50);
            editor.putInt("percent",80);
            editor.putInt("LongestZh_tw",20);
            editor.putBoolean("firstTime",false);
            editor.apply();
        }

        Operation.readFreq(this);
        Operation.read50words_assessment(c);
        Operation.generateAssessmentData();
        Operation.readCorpus(this);
        Operation.readTag2pos(this);
        Operation.readTag(this);

        Intent NewActivity = new Intent(this, Homepage.class);
        startActivity(NewActivity);
        finish();
    }
}

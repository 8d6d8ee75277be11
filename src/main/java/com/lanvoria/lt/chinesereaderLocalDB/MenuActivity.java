/*
 * Base class for the app's screens, offering public single-View click handlers that layouts can
 * bind to. Each navigation handler starts the target screen and finishes the current one, so the
 * back stack does not grow. The exercise handler only shows a notice.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public abstract class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void gotoRead(View v) {
        Intent intent = new Intent(this, ReadActivity.class);
        startActivity(intent);
        finish();
    }

    public void gotoExercise(View v) {
        Toast.makeText(getBaseContext(),"Exercise not ready for this version.",Toast.LENGTH_LONG).show();
    }

    public void gotoVocabList(View v) {
        Intent intent = new Intent(this, VocablistActivity.class);
        startActivity(intent);
        finish();
    }

    public void gotoSetting(View v) {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
        finish();
    }
}

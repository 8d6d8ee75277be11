/*
 * Shows the home layout; all navigation comes from click handlers inherited from MenuActivity.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.os.Bundle;

public class Homepage extends MenuActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
    }
}

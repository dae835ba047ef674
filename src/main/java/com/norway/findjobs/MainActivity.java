package com.norway.findjobs;

import android.app.Activity;
import android.os.Bundle;

import app.handlers.RateDialog;

/** The job seeker's main screen. Back asks for a rating first. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBackPressed() {
        new RateDialog(this, null).show();
    }
}

/*
 * Shows the resume screen, whose logout button first asks for confirmation; both answers go to
 * ResumeLogoutListener, Yes with mode 1 and No with mode 0.
 */
package com.norway.findjobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import app.handlers.ResumeLogoutListener;

public class UploadResume extends Activity {

    public MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_resume);
        application = (MyApplication) getApplication();
        // The dialog is built inside the click handler, so each tap shows a new one.
        findViewById(R.id.btnLogout).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("Do you want to log out?")
                .setPositiveButton("Yes", new ResumeLogoutListener(this, 1))
                .setNegativeButton("No", new ResumeLogoutListener(this, 0))
                .show());
    }
}

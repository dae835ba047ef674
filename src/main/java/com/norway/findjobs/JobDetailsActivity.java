/*
 * Sends an apply request from the button. The job id comes from the intent extra, but the user id
 * is read at tap time, so signing in or out while the screen is open changes what is sent.
 */
package com.norway.findjobs;

import android.app.Activity;
import android.os.Bundle;

import app.handlers.JobsApiTask;
import app.tracking.AppConfig;

/** One job; the signed-in user applies for it here. Opened with the job's id as "job_id". */
public class JobDetailsActivity extends Activity {

    public final String tag = "JobDetailsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        String jobId = getIntent().getStringExtra("job_id");
        MyApplication application = (MyApplication) getApplication();
        // A user who is not signed in is sent as user id 0.
        findViewById(R.id.btnApply).setOnClickListener(v -> new JobsApiTask(this)
                .execute(AppConfig.applyJobUrl + (application.isLoggedIn() ? application.getSavedUserId() : "0")
                        + "&job_id=" + jobId));
    }
}

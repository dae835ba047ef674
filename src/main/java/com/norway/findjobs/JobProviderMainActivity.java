/*
 * Only inflates activity_job_provider_main; it reads no extras and starts no requests.
 */
package com.norway.findjobs;

import android.app.Activity;
import android.os.Bundle;

/** The job provider's main screen. */
public class JobProviderMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_provider_main);
    }
}

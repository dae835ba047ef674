/*
 * Both exits pass this runnable as the target, and AdCallback and ActionRunnable read its activity
 * field to call openNextScreen. So the splash leaves only after the app-open ad is finished or
 * unavailable, or after the wait ends.
 */
package app.handlers;

import android.os.Handler;

import com.norway.findjobs.MyApplication;
import com.norway.findjobs.SplashActivity;

import actions.ActionRunnable;
import adloader.AdCallback;

public final class SplashExitRunnable implements Runnable {
    public final int mode;
    public final SplashActivity activity;

    public SplashExitRunnable(SplashActivity activity1, int i) {
        mode = i;
        activity = activity1;
    }

    @Override
    public void run() {
        // Mode 0 shows an app-open ad if one is available. Any other mode waits 2000 ms.
        switch (mode) {
            case 0:
                SplashActivity activity = this.activity;
                MyApplication appCompatActivity = activity.application;
                appCompatActivity.adManager.showAdIfAvailable(activity, new AdCallback(19, SplashExitRunnable.this));
                break;
            default:
                // new Handler() binds to the calling thread's looper, so this must run on a looper
                // thread.
                new Handler().postDelayed(new ActionRunnable(16, this), 2000);
                break;
        }
    }
}

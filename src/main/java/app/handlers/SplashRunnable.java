/*
 * Runs the timed steps of the splash screen, with mode picking the step. Modes 0 and 1 each wait
 * AppConfig.lastTimeImpression milliseconds before the next step. Mode 2 shows the interstitial ad
 * that has been loaded, with an InterstitialCallback attached, or opens the next screen when the
 * activity holds no ad.
 */
package app.handlers;

import android.os.Handler;
import android.util.Log;

import com.norway.findjobs.SplashActivity;

import app.tracking.AppConfig;

public final class SplashRunnable implements Runnable {

    public final int mode;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 chains into mode 2 of this class, and mode 1 hands off to
                // SplashExitRunnable.
                new Handler().postDelayed(new SplashRunnable(activity, 2), AppConfig.lastTimeImpression);
                break;
            case 1:
                new Handler().postDelayed(new SplashExitRunnable(activity, 0), AppConfig.lastTimeImpression);
                break;
            default:
                // A null ad means none was loaded in time, so the splash goes straight to the next
                // screen.
                if (activity.interstitialAd != null) {
                    Log.e(activity.tag, "Setup Interstitial Ads Callback");
                    // The callback is attached before show() so it is in place for the ad's
                    // full-screen events; mode 3 selects its behaviour.
                    activity.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity, 3));
                    activity.interstitialAd.show(activity);
                } else {
                    activity.openNextScreen();
                }
                break;
        }
    }
}

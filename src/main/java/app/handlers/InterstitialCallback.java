/*
 * Each screen passes itself as activity, so the dismiss branch can cast it back and call its
 * openNextScreen. A failure to show is handled the same way as a dismissal, so the screen moves on
 * whether or not the ad appeared.
 */
package app.handlers;

import android.app.Activity;

import com.norway.findjobs.SignInActivity;
import com.norway.findjobs.SplashActivity;

import adsdk.FullScreenCallback;
import app.tracking.ClickTracker;

/**
 * Follows a shown interstitial: showing restarts the impression interval, a click is tracked, and
 * when the ad goes away the screen moves on. Mode 3 is the splash screen and any other mode the
 * sign-in screen.
 */
public final class InterstitialCallback extends FullScreenCallback {

    public final int mode;
    public final Activity activity;

    public InterstitialCallback(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdShowed() {
        ClickTracker.resetShowTime();
    }

    @Override
    public final void onAdClicked() {
        // The screen's local class name records which screen the clicked ad was on.
        ClickTracker.trackClick(activity, activity.getLocalClassName(), "interstitial");
    }

    @Override
    public final void onAdDismissed() {
        switch (mode) {
            // Mode 3 needs a SplashActivity and any other mode a SignInActivity, or the cast
            // throws ClassCastException.
            case 3:
                ((SplashActivity) activity).openNextScreen();
                break;
            default:
                ((SignInActivity) activity).openNextScreen();
                break;
        }
    }

    @Override
    public final void onAdFailedToShow(String error) {
        onAdDismissed();
    }
}

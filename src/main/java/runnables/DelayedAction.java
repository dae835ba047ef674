/*
 * Runnable that ends the sign-in screen's ad wait. It reaches the SignInActivity through the
 * SignInClickListener given as target and dismisses its progress dialog. If an interstitial has
 * loaded, it shows the ad with an InterstitialCallback in mode 5; otherwise it opens the next
 * screen directly.
 */
package runnables;

import com.norway.findjobs.SignInActivity;

import app.handlers.InterstitialCallback;
import app.handlers.SignInClickListener;

/**
 * Runs once the sign-in screen's ad wait is over: the dialog goes, and the loaded ad is shown or
 * the next screen opens.
 */
public final class DelayedAction implements Runnable {

    public final int mode;
    public final Object target;

    public DelayedAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                SignInActivity activity = ((SignInClickListener) target).activity;
                activity.progressDialog.dismiss();
                if (activity.interstitialAd != null) {
                    // The callback is set before show so that it is in place for the ad's
                    // full-screen events.
                    activity.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity, 5));
                    activity.interstitialAd.show(activity);
                } else {
                    activity.openNextScreen();
                }
                break;
        }
    }
}

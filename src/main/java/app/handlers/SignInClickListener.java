/*
 * Handles the buttons of SignInActivity, with mode picking the button. Mode 0 logs an analytics
 * event and runs the form validator. Mode 1 logs an event and opens sign-up. Any mode other than
 * 0, 1 and 2 opens the forgot-password screen. Mode 2 moves on past sign-in: when interstitial ads
 * are enabled and ClickTracker allows one, it starts loading an ad, shows a blocking progress
 * dialog and posts a DelayedAction for six seconds later; otherwise it calls openNextScreen
 * directly.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.norway.findjobs.ForgotPasswordActivity;
import com.norway.findjobs.R;
import com.norway.findjobs.SignInActivity;
import com.norway.findjobs.SignUpActivity;

import ads.InterstitialLoadHandler;
import adsdk.AdRequest;
import adsdk.AdRequestBuilder;
import adsdk.InterstitialAd;
import app.tracking.AppConfig;
import app.tracking.ClickTracker;
import runnables.DelayedAction;
import util.EventParams;

public final class SignInClickListener implements View.OnClickListener{

    public final int mode;
    public final SignInActivity activity;

    public SignInClickListener(SignInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Bundle siBundle = EventParams.item("signin", "Sign in Button");
                activity.analytics.logEvent(siBundle, "sign_in_button");
                // The validator decides what happens next; this listener only triggers it.
                activity.validator.validate();
                break;
            case 1:
                Intent signUp = new Intent(activity, SignUpActivity.class);
                Bundle signUpBundle = EventParams.item("signup", "Sign Up Button");
                activity.analytics.logEvent(signUpBundle, "sign_up_screen_event");
                // CLEAR_TOP closes any activities above an existing SignUpActivity in the task.
                signUp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(signUp);
                break;
            case 2:
                // Both checks must pass: adsStatusI has to equal "1" exactly, and
                // ClickTracker.shouldShowAd() has to return true.
                if (AppConfig.adsStatusI.equals("1") && ClickTracker.shouldShowAd()) {
                    Log.e("SignInActivity", "Interstitial Ads load Request is Starting....");
                    AdRequestBuilder requestBuilder = new AdRequestBuilder();
                    AdRequest adRequest = new AdRequest(requestBuilder);
                    InterstitialAd.load(activity, activity.getResources().getString(R.string.admob_interstitial_id), adRequest,
                            new InterstitialLoadHandler(5, activity));
                    activity.progressDialog.setTitle("Please wait");
                    activity.progressDialog.setMessage("Ad Loading.....");
                    // The dialog is not cancelable, so the user has to wait until code elsewhere
                    // dismisses it.
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.show();
                    activity.progressDialog.show();

                    // The 6000 ms post runs whether or not the ad has finished loading.
                    // DelayedAction gets mode 15 and this listener, through which it reaches the
                    // activity.
                    new Handler().postDelayed(new DelayedAction(15, this), 6000L);

                } else {
                    activity.openNextScreen();
                }
                break;
            default:
                Intent intent = new Intent(activity, ForgotPasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
        }
    }

}

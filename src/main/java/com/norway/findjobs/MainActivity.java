/*
 * The native ad is loaded only when AppConfig.adsStatusF is "1", and its callback stores it in
 * nativeAd. Pressing back before the ad arrives, or with loading turned off, passes null to
 * RateDialog.
 */
package com.norway.findjobs;

import android.app.Activity;
import android.os.Bundle;

import app.handlers.RateDialog;
import app.tracking.AppConfig;
import nativead.NativeAdData;

/** The job seeker's main screen. Back asks for a rating first, with a native ad when one loaded. */
public class MainActivity extends Activity {

    public NativeAdData nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (AppConfig.adsStatusF.equals("1")) {
            NativeAdData.load(this, getString(R.string.admob_native_id), ad -> nativeAd = ad);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen is left through the dialog's close
        // button, which finishes the activity.
        new RateDialog(this, nativeAd).show();
    }
}

/*
 * Handles JSON replies from the tracking POSTs, with the branch chosen by the kind passed in at
 * construction. Kind 0 is a device update, 1 is the click log sent by trackClick, and any other
 * value is the block request. Each branch reads the JOBS_APP object and treats a positive id as
 * success. Only the block branch changes state.
 */
package app.tracking;

import android.util.Log;

import callback.JsonCallback;

import com.norway.findjobs.MyApplication;

import prefs.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseCallback extends JsonCallback {
    public final int kind;

    public ResponseCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void onRequestStart() {
    }

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        // A missing JOBS_APP object or id field throws JSONException out of this method.
        switch (this.kind) {
            case 0:
                JSONObject jobsApp = response.getJSONObject("JOBS_APP");
                MyApplication app = ClickTracker.app;
                Log.e("b", "DATA: " + jobsApp);
                if (jobsApp.getInt("devi_id") > 0) {
                    Log.d("b", "UPDATE SUCCESSFULLY");
                    return;
                }
                return;
            case 1:
                if (response.getJSONObject("JOBS_APP").getInt("logs_id") > 0) {
                    MyApplication logApp = ClickTracker.app;
                    Log.d("b", "DEVICES ACTIVITY HAS POSTED SUCCESSFULLY");
                    return;
                }
                return;
            default:
                // On a confirmed block, every ad status flag becomes "0", and each stored ad
                // switch is removed and then rewritten as 0, so the stored switches also read 0.
                if (response.getJSONObject("JOBS_APP").getInt("devi_id") > 0) {
                    AppConfig.adsStatusA = "0";
                    AppConfig.adsStatusB = "0";
                    AppConfig.adsStatusK = "0";
                    AppConfig.adsStatusH = "0";
                    AppConfig.adsStatusJ = "0";
                    AppConfig.adsStatusI = "0";
                    AppConfig.adsStatusG = "0";
                    AppConfig.adsStatusC = "0";
                    AppConfig.adsStatusE = "0";
                    AppConfig.adsStatusF = "0";
                    AppConfig.adsStatusD = "0";
                    PrefsStore.remove("isAdsInitialize");
                    PrefsStore.putInt(0, "isAdsInitialize");
                    PrefsStore.remove("isSplashInterstitialAds");
                    PrefsStore.putInt(0, "isSplashInterstitialAds");
                    PrefsStore.remove("isLoginInterstitialAds");
                    PrefsStore.putInt(0, "isLoginInterstitialAds");
                    PrefsStore.remove("isListInterstitialAds");
                    PrefsStore.putInt(0, "isListInterstitialAds");
                    MyApplication blockApp = ClickTracker.app;
                    Log.d("b", "BLOCKED SUCCESSFULLY");
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRequestFinish() {
    }
}

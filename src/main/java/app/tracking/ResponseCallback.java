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
                if (response.getJSONObject("JOBS_APP").getInt("devi_id") > 0) {
                    AppConfig.adsServices = "0";
                    AppConfig.splashScreenAds = "0";
                    AppConfig.bannerAds = "0";
                    AppConfig.allListAds = "0";
                    AppConfig.companyAds = "0";
                    AppConfig.skipLoginAds = "0";
                    AppConfig.nativeListAds = "0";
                    AppConfig.nativeHomeAds = "0";
                    AppConfig.nativeSearchAds = "0";
                    AppConfig.alertNativeAds = "0";
                    AppConfig.appOpenAds = "0";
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

/*
 * Handles JSON replies in a chain of device and app-settings requests; `kind` picks the branch.
 * Kind 0 is the device lookup: when the server reports `devi_id` 0 it POSTs a registration whose
 * reply comes back as kind 1. Otherwise it POSTs a device update and calls `onDeviceReady` at
 * once. Kind 1 stores the new `devi_id` and calls `onDeviceReady`. Any other kind is the
 * app-settings reply: it copies server values into static `AppConfig` fields and `PrefsStore`,
 * resets an expired login session, then either shows a blocking dialog or starts the splash
 * runnables. The branches share state only through `AppConfig` and `PrefsStore`.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.norway.findjobs.MyApplication;
import com.norway.findjobs.R;
import com.norway.findjobs.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.AppConfig;
import app.tracking.ClickTracker;
import app.tracking.ResponseCallback;
import callback.JsonCallback;
import listeners.ForceCloseListener;
import http.HttpRequest;
import http.NetworkHelper;
import prefs.PrefsStore;
import retry.RetryPolicy;

public final class JobsApiCallback extends JsonCallback {
    /**
     * 0 = device lookup reply, 1 = registration reply, any other value = app-settings reply.
     */
    public final int kind;
    public final SplashActivity activity;

    public JobsApiCallback(SplashActivity splashActivity, int i) {
        kind = i;
        activity = splashActivity;
    }

    @Override
    public void onRequestStart() {
    }

    /**
     * Missing keys throw `JSONException`, which leaves this method and goes to the caller in
     * `JsonCallback`; the branch stops at that point.
     */
    @Override
    public void onResponse(JSONObject json) throws JSONException {

        int kind = this.kind;
        SplashActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Kind 0 expects `JOBS_APP` as an array and reads only its first element.
                JSONObject getJSON = json.getJSONArray("JOBS_APP").getJSONObject(0);
                AppConfig.deviceId = getJSON.getInt("devi_id");
                Log.d(activity.tag, "DEVICE ID: " + getJSON.getInt("devi_id"));
                // A `devi_id` of 0 means the server has no record of this device, so it is
                // registered instead of updated.
                if (getJSON.getInt("devi_id") == 0) {
                    String oneSignalUserId, fcmToken;

                    // A null or empty stored OneSignal id is sent as an empty string.
                    if (PrefsStore.getString("isOneSignalUserId") != null && !PrefsStore.getString("isOneSignalUserId").equals(""))
                        oneSignalUserId = PrefsStore.getString("isOneSignalUserId");
                    else oneSignalUserId = "";

                    int isOneSignalSubscribed = PrefsStore.getInt("isOneSignalSubscribed");

                    fcmToken = PrefsStore.getString("isFCMToken");

                    String devi_device = Build.DEVICE;
                    String devi_model = Build.MODEL;
                    String devi_brand = Build.MANUFACTURER;
                    String devi_sdk = Build.VERSION.SDK;

                    String androidOS = Build.VERSION.RELEASE;
                    String os_name = "";
                    // Keeps the leading "major.minor"; for example "8.1.0" becomes "8.1", parsed
                    // as 8.1, which gives "Oreo". A release without a dot, such as "10", does not
                    // match, so it stays "10", parses to 10.0 and gives "Unsupported".
                    double version = Double.parseDouble(androidOS.replaceAll("(\\d+[.]\\d+)(.*)", "$1"));
                    // Only the first test has a lower bound, so a version below 4.1, such as 4.0,
                    // fails it and falls into "Kit Kat" at the next test.
                    if (version >= 4.1 && version < 4.4) os_name = "Jelly Bean";
                    else if (version < 5) os_name = "Kit Kat";
                    else if (version < 6) os_name = "Lollipop";
                    else if (version < 7) os_name = "Marshmallow";
                    else if (version < 8) os_name = "Nougat";
                    else if (version < 9) os_name = "Oreo";
                    else os_name = "Unsupported";

                    // For example "Oreo 8.1.0".
                    String devi_version_code =
                            os_name + " " + androidOS;

                    HttpRequest request = HttpRequest.create(AppConfig.registerDeviceUrl);
                    request.method = "POST".toUpperCase();
                    request.timeout = 120_000;
                    request.retryPolicy = new RetryPolicy(2, 15);
                    request.addParam("devi_android_id", AppConfig.adsStateA);
                    request.addParam("devi_advertising_id", PrefsStore.getString("isAdvertisingId"));
                    request.addParam("devi_onesignal_id", oneSignalUserId);
                    request.addIntParam("devi_onesignal_is_subscribed", isOneSignalSubscribed);
                    request.addParam("devi_fcm_token", fcmToken != null ? fcmToken : "");
                    request.addParam("devi_app_version", "12 (2.1)");
                    request.addParam("devi_device", devi_device);
                    request.addParam("devi_model", devi_model);
                    request.addParam("devi_brand", devi_brand);
                    request.addParam("devi_sdk", devi_sdk);
                    request.addParam("devi_version_code", devi_version_code);
                    request.addParam("devi_android_ip", NetworkHelper.getIpAddress(activity));
                    // The registration reply is routed back here as kind 1, so in this path
                    // `onDeviceReady` waits for that reply.
                    request.callback = new JobsApiCallback(activity, 1);
                    request.execute();
                    // `AppConfig.deviceId` is still 0 here, set above; the real id is stored only
                    // in the kind 1 reply.
                    Log.d(activity.tag, "DEIVCE REGISTERED! " + AppConfig.deviceId);
                } else {
                    // The server's stored values are cached so the local FCM and OneSignal ids can
                    // be compared against them below.
                    AppConfig.adsStateA = getJSON.getString("devi_android_id");
                    AppConfig.lastSource = getJSON.getString("devi_fcm_token");
                    AppConfig.lastTag = getJSON.getString("devi_onesignal_id");
                    // The value is discarded, but a missing key still throws `JSONException` and
                    // aborts this branch.
                    getJSON.getInt("devi_onesignal_is_subscribed");

                    String fcmToken = "";
                    String loadFcmToken = PrefsStore.getString("isFCMToken");

                    Context appContext = activity.getApplicationContext();

                    // The FCM token is sent only when the local one is non-null and differs from
                    // the server's; otherwise the field goes out empty.
                    if (!AppConfig.lastSource.equals(loadFcmToken) && loadFcmToken != null)
                        fcmToken = loadFcmToken;
                    String oneSignalUserId = "";
                    String loadOneSignalUserId = PrefsStore.getString("isOneSignalUserId");

                    // The OneSignal id is sent when it differs from the server's copy. When the
                    // stored id is empty, the value sent is empty as well.
                    if (!AppConfig.lastTag.equals(loadOneSignalUserId) || loadOneSignalUserId.equals(""))
                        oneSignalUserId = PrefsStore.getString("isOneSignalUserId");

                    int oneSignalSubscribed = PrefsStore.getInt("isOneSignalSubscribed");

                    // A logged-out user is reported as "0".
                    String userId = activity.application.isLoggedIn() ? activity.application.getSavedUserId() : "0";

                    HttpRequest request = HttpRequest.create(AppConfig.updateDeviceUrl + "&api_version=1.0");
                    request.method = "POST".toUpperCase();
                    request.timeout = 120_000;
                    request.retryPolicy = new RetryPolicy(2, 15);
                    request.addIntParam("devi_id", AppConfig.deviceId);
                    request.addParam("devi_user_id", userId);
                    request.addParam("devi_advertising_id", AppConfig.advertisingId);
                    request.addParam("devi_fcm_token", fcmToken);
                    request.addParam("devi_app_version", "12 (2.1)");
                    request.addParam("devi_onesignal_user_id", oneSignalUserId);
                    request.addIntParam("devi_onesignal_is_subscribed", oneSignalSubscribed);
                    request.addParam("devi_location", "");
                    // The update reply is not awaited; onDeviceReady runs right after execute.
                    request.callback = new ResponseCallback(0);
                    request.execute();

                    Log.d(activity.tag, "DEVICE UPDATED!");
                    activity.onDeviceReady();
                }
                break;
            case 1:
                // Unlike kind 0, the registration reply carries `JOBS_APP` as an object.
                JSONObject getJSON1 = json.getJSONObject("JOBS_APP");
                Log.d(activity.tag, "registered successfully");

                AppConfig.deviceId = getJSON1.getInt("devi_id");
                activity.onDeviceReady();
                break;
            default:
                // If status is not "ok", this branch does nothing: no dialog, no splash runnable.
                JSONObject getJSON2 = json.getJSONObject("JOBS_APP");
                if (getJSON2.getString("status").equals("ok")) {
                    JSONArray data = getJSON2.getJSONArray("data");
                    JSONObject jsonObject = data.getJSONObject(0);

                    AppConfig.adsStateB = jsonObject.getString("app_version");

                    AppConfig.maxClicks = jsonObject.getInt("app_limit_on_adclick");
                    AppConfig.resetMinutes = jsonObject.getInt("app_allow_minute");

                    AppConfig.dayMinutes = jsonObject.getLong("app_max_session_time");

                    // `app_device_permission_check` becomes `rewardCount`, which the block check
                    // further down combines with `devi_status`.
                    AppConfig.rewardCount = jsonObject.getInt("app_device_permission_check");

                    AppConfig.intervalSeconds = jsonObject.getInt("app_interval_time_seconds");
                    AppConfig.nativeAdCount = jsonObject.getInt("app_job_apply_by_server");
                    AppConfig.lastCount = jsonObject.getInt("app_intro_activity");

                    // `putInt` takes the value first and the key second, the reverse of
                    // `putString`.
                    PrefsStore.putInt(jsonObject.getInt("coun_id"), "isCountryId");
                    PrefsStore.putString("isCountryName", jsonObject.getString("coun_name"));
                    PrefsStore.putString("isOneSignalAppId", jsonObject.getString("app_onesignal_app_id"));
                    PrefsStore.putString("isOneSignalApiKey", jsonObject.getString("app_onesignal_api_key"));

                    // In debug mode the server's ad flags are skipped: the `adsStatus` fields keep
                    // whatever they held before, and the splash and app-open prefs are forced to
                    // 0.
                    if (!AppConfig.debugEnabled) {
                        AppConfig.adsStatusA = jsonObject.getString("app_ads_services");
                        // Read and discarded; it must still be present, or the branch aborts.
                        jsonObject.getString("app_ads_interstitial");
                        AppConfig.adsStatusB = jsonObject.getString("app_splash_screen");
                        AppConfig.adsStatusF = jsonObject.getString("app_ads_alert_native");

                        AppConfig.adsStatusC = jsonObject.getString("app_ads_native_home");
                        AppConfig.adsStatusD = jsonObject.getString("app_ads_open");
                        AppConfig.adsStatusE = jsonObject.getString("app_ads_native_search");
                        AppConfig.adsStatusG = jsonObject.getString("app_ads_native_list");
                        AppConfig.adsStatusI = jsonObject.getString("app_ads_skip_login");
                        AppConfig.adsStatusH = jsonObject.getString("app_ads_all_list");
                        AppConfig.adsStatusJ = jsonObject.getString("app_ads_company");
                        AppConfig.adsStatusK = jsonObject.getString("app_ads_banner");
                        AppConfig.adsStatusL = jsonObject.getString("app_ad_count_limit");
                        AppConfig.adsStatusM = jsonObject.getString("app_ads_click");

                        // `app_splash_screen` is read both as a string and as an int, so the
                        // server must send a numeric value.
                        PrefsStore.putInt(jsonObject.getInt("app_splash_screen"), "isSplashInterstitialAds");
                        PrefsStore.putInt(jsonObject.getInt("app_ads_open"), "isAppOpenAds");

                        // `app_ads_initialize` is optional, but when it is present
                        // `app_ads_interstitial_duration` must also be present.
                        if (jsonObject.has("app_ads_initialize")) {
                            Log.d(activity.tag, "isAdsInitialize: " + jsonObject.getInt("app_ads_initialize"));
                            AppConfig.lastTimeImpression = jsonObject.getLong("app_ads_interstitial_duration");

                            PrefsStore.putInt(jsonObject.getInt("app_ads_initialize"), "isAdsInitialize");
                        }
                    } else {
                        Log.d(activity.tag, "update Pref! Debug Mood");
                        PrefsStore.putInt(0, "isSplashInterstitialAds");
                        PrefsStore.putInt(0, "isAppOpenAds");
                    }
                    // A `lastFlag` of 0 asks the activity to load the interstitial again.
                    if (AppConfig.lastFlag == 0) {
                        Log.d(activity.tag, "interstitialAd load again!");
                        activity.loadInterstitialAd();
                    }
                    // Device fields come only when the reply includes `devi_id`; otherwise
                    // `bannerCount` keeps its earlier value for the block check.
                    if (jsonObject.has("devi_id")) {
                        jsonObject.getString("devi_location");

                        AppConfig.bannerCount = jsonObject.getInt("devi_status");
                    }

                    //reset counter if session time set is finished
                    long nowSeconds = ClickTracker.nowSeconds();
                    MyApplication application = activity.application;
                    // Mode 0 is `MODE_PRIVATE`; a missing key reads as 0.
                    long lastSessionTime = application.getSharedPreferences(application.prefsName, 0)
                            .getLong("lastSessionTime", 0L);
                    // 0 means never set or cleared by a past reset. It is replaced with now, so
                    // the elapsed time is 0 and no reset happens unless `dayMinutes` is 0 or less.
                    if (lastSessionTime == 0) lastSessionTime = ClickTracker.nowSeconds();

                    // Seconds to whole minutes, made non-negative: 7200 s gives 120; a clock 90 s
                    // behind gives -90/60 = -1, then 1.
                    long abs = Math.abs((nowSeconds - lastSessionTime) / 60);


                    // `dayMinutes` comes from `app_max_session_time`; on expiry the login,
                    // provider flag, saved user and session time are all cleared.
                    if (abs >= AppConfig.dayMinutes) {
                        Log.d(activity.tag, "Session Reset");
                        activity.application.setLoggedIn(false);
                        activity.application.setJobProvider(false);
                        activity.application.saveUser("", "", "", "", "", "");
                        activity.application.setLastSessionTime(0);
                    }

                    // The device is blocked when `devi_status` is 0 and
                    // `app_device_permission_check` is positive. The splash flow then does not
                    // continue, and the dialog's only button is `ForceCloseListener` mode 4.
                    if (AppConfig.bannerCount == 0 && AppConfig.rewardCount > 0) {
                        Log.d(activity.tag, "DEVICE NOT VERIFIED");

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(activity.getString(R.string.app_name));
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setMessage("Your device has been permanently blocked due to baseless activity, you have no permission to use this app.");
                        ForceCloseListener forceCloseListener = new ForceCloseListener(4, activity);
                        builder.setPositiveButton("Force Close", forceCloseListener);
                        builder.show();

                    } else {
                        Log.d(activity.tag, "isSplashInterstitialAds: " + MyApplication.getInstance()
                                .getSharedPreferences("com.norway.findjobs_EsattoApp", 0)
                                .getInt("isSplashInterstitialAds", 0));
                        Log.d(activity.tag, "ADS SERVICES: " + AppConfig.adsStatusA
                                + " FULL SCREEN ADS: " + AppConfig.adsStatusB + " APP OPEN ADS: " + AppConfig.adsStatusD);

                        // The splash interstitial takes precedence over the app-open ad. With
                        // neither set to "1", SplashExitRunnable mode 1 runs, which waits 2 s.
                        if (AppConfig.adsStatusB.equals("1"))
                            activity.runOnUiThread(new SplashRunnable(activity, 0));
                        else if (AppConfig.adsStatusD.equals("1")) {
                            activity.runOnUiThread(new SplashRunnable(activity, 1));
                        } else activity.runOnUiThread(new SplashExitRunnable(activity, 1));
                    }

                }
                break;
        }
    }

    @Override
    public void onRequestFinish() {
    }


}

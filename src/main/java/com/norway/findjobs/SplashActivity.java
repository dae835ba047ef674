/*
 * Starts the app. onCreate stores the device's ANDROID_ID in AppConfig.adsStateA, loads the
 * consent form through FormHost and starts GuidFetcher on its own thread with this activity.
 * onDeviceReady requests the app details for AppConfig.deviceId and hands the reply to
 * JobsApiCallback. loadInterstitialAd starts the splash ad load, and openNextScreen picks the
 * screen that replaces this one.
 */
package com.norway.findjobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import ads.InterstitialLoadHandler;
import adsdk.AdRequest;
import adsdk.AdRequestBuilder;
import adsdk.InterstitialAd;
import app.handlers.GuidFetcher;
import app.handlers.JobsApiCallback;
import app.tracking.AppConfig;
import common.FormHost;
import http.HttpRequest;

/**
 * The launcher: identifies the device at the server, loads the app settings and the splash ad, and
 * then opens the next screen.
 */
public class SplashActivity extends Activity {

    public final String tag = "SplashActivity";
    public MyApplication application;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        application = (MyApplication) getApplication();
        AppConfig.adsStateA = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        new FormHost(this).loadForm();
        new Thread(new GuidFetcher(this, this)).start();
    }

    public void onDeviceReady() {
        HttpRequest request = HttpRequest.create(AppConfig.appDetailUrl + "&devi_id=" + AppConfig.deviceId);
        // Two minutes for connecting and for reading, instead of HttpRequest's 30-second default.
        request.timeout = 120000;
        request.callback = new JobsApiCallback(this, 2);
        request.execute();
    }

    public void loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), new AdRequest(new AdRequestBuilder()),
                new InterstitialLoadHandler(0, this));
    }

    public void openNextScreen() {
        // A user who is not logged in goes to SignInActivity whatever the role; a logged-in job
        // provider gets JobProviderMainActivity and everyone else MainActivity.
        Class<?> next = !application.isLoggedIn() ? SignInActivity.class
                : application.isJobProvider() ? JobProviderMainActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}

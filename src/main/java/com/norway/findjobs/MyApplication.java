/*
 * Every getter and setter opens the same private preferences file, so any activity can cast
 * getApplication() to this class and read the session. getInstance returns the object set in
 * onCreate and is null before the application is created. onCreate also builds the AppOpenManager
 * that SplashExitRunnable reaches through its activity's application field.
 */
package com.norway.findjobs;

import android.app.Application;
import android.content.SharedPreferences;

import appopen.AppOpenManager;

/**
 * The application: keeps the signed-in user and the session times in the preferences file.
 */
public class MyApplication extends Application {

    public static final String prefsName = "com.norway.findjobs_EsattoApp";
    private static MyApplication instance;
    public AppOpenManager adManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adManager = new AppOpenManager(this);
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        return getSharedPreferences(prefsName, 0);
    }

    public boolean isLoggedIn() {
        return prefs().getBoolean("isLogin", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        // apply writes to disk in the background; a read made right after still sees the new value
        // from the in-memory copy.
        prefs().edit().putBoolean("isLogin", loggedIn).apply();
    }

    public boolean isJobProvider() {
        return prefs().getBoolean("isJobProvider", false);
    }

    public void setJobProvider(boolean jobProvider) {
        prefs().edit().putBoolean("isJobProvider", jobProvider).apply();
    }

    /**
     * All six values go in one edit, so they are committed together; putting a null string removes
     * that key.
     */
    public void saveUser(String id, String name, String email, String hasOutline, String hasResume, String resume) {
        prefs().edit()
                .putString("user_id", id)
                .putString("user_name", name)
                .putString("user_email", email)
                .putString("user_has_outline", hasOutline)
                .putString("user_has_resume", hasResume)
                .putString("user_resume", resume)
                .apply();
    }

    // Not getUserId: Context has a hidden int getUserId() that a String getter cannot override.
    public String getSavedUserId() {
        // Returns "" when no id has been saved.
        return prefs().getString("user_id", "");
    }

    public String getUserName() {
        return prefs().getString("user_name", "");
    }

    public String getUserEmail() {
        return prefs().getString("user_email", "");
    }

    public String getUserHasResume() {
        return prefs().getString("user_has_resume", "");
    }

    public long getLastClickTime() {
        return prefs().getLong("lastClickTime", 0L);
    }

    public void setLastClickTime(long seconds) {
        prefs().edit().putLong("lastClickTime", seconds).apply();
    }

    public void setLastSessionTime(long seconds) {
        prefs().edit().putLong("lastSessionTime", seconds).apply();
    }
}

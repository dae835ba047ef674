/*
 * Static getters and setters over the SharedPreferences file named MyApplication.prefsName. Every
 * call fetches the file again through MyApplication.getInstance(), so the application object must
 * already exist. Setters use apply, which changes the values in memory at once and writes them to
 * disk in the background.
 */
package prefs;

import android.content.SharedPreferences;

import com.norway.findjobs.MyApplication;

/**
 * The app's preferences file, the same one that MyApplication keeps the user in.
 */
public final class PrefsStore {

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(MyApplication.prefsName, 0);
    }

    /**
     * A missing key gives null here, 0 from getInt and 0L from getLastImpressionTime.
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    /**
     * This setter takes the value before the key, the reverse of putString.
     */
    public static void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static long getLastImpressionTime() {
        return prefs().getLong("lastTimeImpression", 0L);
    }
}

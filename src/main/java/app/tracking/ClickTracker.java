/*
 * Rate-limits and reports ad clicks and spaces ad impressions, working in epoch seconds with a
 * fixed GMT+05:00 calendar for day boundaries. trackClick keeps a click counter in AppConfig and a
 * window start time on the application object. It resets both when the window expires or the date
 * changes, posts a block request once the count passes the limit inside the window, and always
 * posts a click log. shouldShowAd and resetShowTime space impressions by a configured interval.
 */
package app.tracking;

import android.content.Context;
import android.util.Log;

import retry.RetryPolicy;

import com.norway.findjobs.MyApplication;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import prefs.PrefsStore;
import http.HttpRequest;
import http.NetworkHelper;

public abstract class ClickTracker {
    /**
     * Shared application instance; trackClick keeps the click window start on it.
     */
    public static final MyApplication app = MyApplication.getInstance();

    /**
     * Renders epoch seconds in GMT+05:00: kind "date" gives yyyy-MM-dd, "time" gives HH:mm:ss, and
     * anything else gives both, so 0 becomes "1970-01-01 05:00:00". Any exception, such as a null
     * kind, yields an empty string.
     */
    public static String formatTime(String kind, long epochSeconds) {
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTimeZone(TimeZone.getTimeZone("GMT+05:00"));
            instance.setTimeInMillis(epochSeconds * 1000);
            SimpleDateFormat format = kind.equals("date") ? new SimpleDateFormat("yyyy-MM-dd") : kind.equals("time") ? new SimpleDateFormat("HH:mm:ss") : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The formatter needs the same zone, or it would render in the device's default zone.
            format.setTimeZone(instance.getTimeZone());
            return format.format(instance.getTime());
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Returns the current epoch second; the calendar's zone only changes the printed display name,
     * not the value. Returns 0 on failure.
     */
    public static long nowSeconds() {
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTimeZone(TimeZone.getTimeZone("GMT+05:00"));
            PrintStream printStream = System.out;
            printStream.println("Current Time Zone:" + instance.getTimeZone().getDisplayName());
            return instance.getTimeInMillis() / 1000;
        } catch (Exception e) {
            System.out.println(" Error: " + e);
            return 0L;
        }
    }

    public static boolean shouldShowAd() {
        // A zero last impression or a zero interval always allows an ad.
        if (PrefsStore.getLastImpressionTime() == 0 || AppConfig.intervalSeconds == 0) {
            return true;
        }
        Log.d("b", "TIME TO SHOW: " + (nowSeconds() - PrefsStore.getLastImpressionTime()));
        // Compares elapsed seconds with the interval: last 1000, now 1100 and interval 60 give 100
        // >= 60, so true.
        return nowSeconds() - PrefsStore.getLastImpressionTime() >= AppConfig.intervalSeconds;
    }

    public static void trackClick(Context context, String source, String tag) {
        // Counted before any reset, so a reset below overwrites this increment with 1.
        AppConfig.clickCount++;
        MyApplication myApplication = app;
        // Integer division floors the minutes, so 119 elapsed seconds count as 1. A window older
        // than resetMinutes restarts at now, with this click as the first.
        if (myApplication.getLastClickTime() > 0 && Math.abs((nowSeconds() - myApplication.getLastClickTime()) / 60) > AppConfig.resetMinutes) {
            myApplication.setLastClickTime(nowSeconds());
            AppConfig.clickCount = 1;
            PrintStream printStream = System.out;
            printStream.println("Reset time and click! " + myApplication.getLastClickTime());
        }
        // Dates are compared in GMT+05:00, so the first click after that zone's midnight also
        // restarts the window.
        if (myApplication.getLastClickTime() > 0 && !formatTime("date", nowSeconds()).equals(formatTime("date", myApplication.getLastClickTime()))) {
            System.out.println("Welcome to new day!");
            myApplication.setLastClickTime(nowSeconds());
            AppConfig.clickCount = 1;
        }
        PrintStream out = System.out;
        out.println("Current Time: " + nowSeconds() + "\n Current Unix Time: " + formatTime("time", nowSeconds()) + "\n Last Unix Time: " + myApplication.getLastClickTime() + "\n Last Time: " + formatTime("time", myApplication.getLastClickTime()) + "\n Difference: " + Math.abs((nowSeconds() - myApplication.getLastClickTime()) / 60));
        // Too many clicks within the window: report this device as blocked
        if (AppConfig.clickCount > AppConfig.maxClicks && Math.abs((nowSeconds() - myApplication.getLastClickTime()) / 60) < AppConfig.resetMinutes) {
            // Sent on every click past maxClicks within the window, not just once;
            // ResponseCallback(2) turns ads off when the server confirms.
            HttpRequest blockRequest = HttpRequest.create(AppConfig.blockedDeviceUrl);
            blockRequest.method = "POST".toUpperCase();
            blockRequest.timeout = 120000;
            blockRequest.retryPolicy = new RetryPolicy(2, 15);
            blockRequest.addIntParam("devi_id", AppConfig.deviceId);
            blockRequest.addParam("devi_advertising_id", AppConfig.deviceAdvertisingId);
            blockRequest.callback = new ResponseCallback(2);
            blockRequest.execute();
            System.out.println("blocked device: " + AppConfig.clickCount);
        }
        // Goes out for every click, blocked or not; ResponseCallback(1) only logs the outcome.
        HttpRequest logRequest = HttpRequest.create(AppConfig.addLogsUrl);
        logRequest.method = "POST".toUpperCase();
        logRequest.timeout = 120000;
        logRequest.retryPolicy = new RetryPolicy(2, 15);
        logRequest.addIntParam("logs_device_id", AppConfig.deviceId);
        logRequest.addParam("logs_user_id", MyApplication.getInstance().isLoggedIn() ? MyApplication.getInstance().getSavedUserId() : "0");
        logRequest.addParam("logs_source", source);
        logRequest.addParam("logs_tag", tag);
        logRequest.addParam("logs_device_ip", NetworkHelper.getIpAddress(context));
        logRequest.callback = new ResponseCallback(1);
        logRequest.execute();
        // Only the very first click, with no window yet, sets the window start. After that it
        // changes only in the reset branches, so the window is measured from its first click.
        if (AppConfig.clickCount == 1 && myApplication.getLastClickTime() == 0) {
            myApplication.setLastClickTime(nowSeconds());
        }
        Log.e("b", "Clicked: " + AppConfig.clickCount);
    }

    public static void resetShowTime() {
        Log.e("b", "SHOW TIME RESET");
        // Clears the stored impression time, then writes the current second under the same key
        // straight into the named preferences file.
        PrefsStore.remove("lastTimeImpression");
        long nowSeconds = nowSeconds();
        MyApplication myApplication = MyApplication.getInstance();
        myApplication.getSharedPreferences("com.norway.findjobs_EsattoApp", 0).edit().putLong("lastTimeImpression", nowSeconds).apply();
    }
}

package app.tracking;

import android.content.Context;
import android.util.Log;

import retry.RetryPolicy;

import com.norway.findjobs.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import prefs.PrefsStore;
import http.HttpRequest;
import http.NetworkHelper;

public abstract class ClickTracker {
    public static final MyApplication app = MyApplication.getInstance();

    public static String formatTime(String kind, long epochSeconds) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+05:00"));
            calendar.setTimeInMillis(epochSeconds * 1000);
            SimpleDateFormat format = kind.equals("date") ? new SimpleDateFormat("yyyy-MM-dd") : kind.equals("time") ? new SimpleDateFormat("HH:mm:ss") : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(calendar.getTimeZone());
            return format.format(calendar.getTime());
        } catch (Exception unused) {
            return "";
        }
    }

    public static long nowSeconds() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+05:00"));
            System.out.println("Current Time Zone:" + calendar.getTimeZone().getDisplayName());
            return calendar.getTimeInMillis() / 1000;
        } catch (Exception e) {
            System.out.println(" Error: " + e);
            return 0L;
        }
    }

    public static boolean shouldShowAd() {
        if (PrefsStore.getLastImpressionTime() == 0 || AppConfig.intervalSeconds == 0) {
            return true;
        }
        Log.d("b", "TIME TO SHOW: " + (nowSeconds() - PrefsStore.getLastImpressionTime()));
        return nowSeconds() - PrefsStore.getLastImpressionTime() >= AppConfig.intervalSeconds;
    }

    public static void trackClick(Context context, String source, String tag) {
        AppConfig.clickCount++;
        if (app.getLastClickTime() > 0 && Math.abs((nowSeconds() - app.getLastClickTime()) / 60) > AppConfig.clickWindowMinutes) {
            app.setLastClickTime(nowSeconds());
            AppConfig.clickCount = 1;
            System.out.println("Reset time and click! " + app.getLastClickTime());
        }
        if (app.getLastClickTime() > 0 && !formatTime("date", nowSeconds()).equals(formatTime("date", app.getLastClickTime()))) {
            System.out.println("Welcome to new day!");
            app.setLastClickTime(nowSeconds());
            AppConfig.clickCount = 1;
        }
        System.out.println("Current Time: " + nowSeconds() + "\n Current Unix Time: " + formatTime("time", nowSeconds()) + "\n Last Unix Time: " + app.getLastClickTime() + "\n Last Time: " + formatTime("time", app.getLastClickTime()) + "\n Difference: " + Math.abs((nowSeconds() - app.getLastClickTime()) / 60));
        // Too many clicks within the window: report this device as blocked
        if (AppConfig.clickCount > AppConfig.maxClicks && Math.abs((nowSeconds() - app.getLastClickTime()) / 60) < AppConfig.clickWindowMinutes) {
            HttpRequest blockRequest = HttpRequest.create(AppConfig.blockedDeviceUrl);
            blockRequest.method = "POST";
            blockRequest.timeout = 120000;
            blockRequest.retryPolicy = new RetryPolicy(2, 15);
            blockRequest.addIntParam("devi_id", AppConfig.deviceId);
            blockRequest.addParam("devi_advertising_id", AppConfig.deviceAdvertisingId);
            blockRequest.callback = new ResponseCallback(2);
            blockRequest.execute();
            System.out.println("blocked device: " + AppConfig.clickCount);
        }
        HttpRequest logRequest = HttpRequest.create(AppConfig.addLogsUrl);
        logRequest.method = "POST";
        logRequest.timeout = 120000;
        logRequest.retryPolicy = new RetryPolicy(2, 15);
        logRequest.addIntParam("logs_device_id", AppConfig.deviceId);
        logRequest.addParam("logs_user_id", MyApplication.getInstance().isLoggedIn() ? MyApplication.getInstance().getSavedUserId() : "0");
        logRequest.addParam("logs_source", source);
        logRequest.addParam("logs_tag", tag);
        logRequest.addParam("logs_device_ip", NetworkHelper.getIpAddress(context));
        logRequest.callback = new ResponseCallback(1);
        logRequest.execute();
        if (AppConfig.clickCount == 1 && app.getLastClickTime() == 0) {
            app.setLastClickTime(nowSeconds());
        }
        Log.e("b", "Clicked: " + AppConfig.clickCount);
    }

    public static void resetShowTime() {
        Log.e("b", "SHOW TIME RESET");
        PrefsStore.remove("lastTimeImpression");
        long nowSeconds = nowSeconds();
        MyApplication.getInstance().getSharedPreferences(MyApplication.prefsName, 0).edit().putLong("lastTimeImpression", nowSeconds).apply();
    }
}

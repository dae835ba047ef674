/*
 * Runs one of two splash steps, chosen by the mode given at construction, and casts target to the
 * type that step expects, so a target of any other type throws ClassCastException. The device
 * lookup's reply goes to a JobsApiCallback built with the fetcher's activity.
 */
package actions;

import app.handlers.GuidFetcher;
import app.handlers.JobsApiCallback;
import app.handlers.SplashExitRunnable;
import app.tracking.AppConfig;
import http.HttpRequest;
import prefs.PrefsStore;

/**
 * Splash steps on the UI thread. Mode 12 keeps the advertising id from GuidFetcher and asks the
 * server for this device; any other mode opens the next screen after SplashExitRunnable's wait.
 */
public final class ActionRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public ActionRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 12:
                GuidFetcher fetcher = (GuidFetcher) target;
                AppConfig.advertisingId = fetcher.guid;
                PrefsStore.putString("isAdvertisingId", fetcher.guid);
                // The query sends AppConfig.adsStateA as devi_android_id, not the advertising id
                // stored just above.
                HttpRequest request = HttpRequest.create(AppConfig.deviceInfoUrl + "&devi_android_id=" + AppConfig.adsStateA);
                request.method = "GET";
                request.timeout = 120000;
                request.callback = new JobsApiCallback(fetcher.activity, 0);
                request.execute();
                break;
            // SplashExitRunnable posts this with mode 16, which is not 12, so that delayed run
            // lands here with the runnable as target.
            default:
                ((SplashExitRunnable) target).activity.openNextScreen();
                break;
        }
    }
}

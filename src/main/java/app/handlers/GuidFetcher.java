/*
 * Runs on a worker thread: `run` just calls `fetchGuid`, which reads the advertising ID info
 * through `AdIdClient` using the application context. It stores the id in `guid`, which stays null
 * if `IOException` or `GuidException` is thrown. It then posts `ActionRunnable` code 12 with this
 * fetcher to the UI thread. The posted code reads `guid` from there. `context` must be an
 * `Activity`, because it is cast for `runOnUiThread`.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.norway.findjobs.SplashActivity;

import java.io.IOException;

import actions.ActionRunnable;
import adid.AdIdClient;
import adid.AdIdInfo;
import services.GuidException;

public final class GuidFetcher implements Runnable {
    public String guid;

    public final String tag;
    public final SplashActivity activity;
    public final Context context;

    public GuidFetcher(SplashActivity splashActivity, Context context) {
        activity = splashActivity;
        tag = GuidFetcher.class.getSimpleName();
        this.context = context;
    }

    public void fetchGuid() {
        String tag = this.tag;
        Context context = this.context;

        AdIdInfo info = null;
        try {
            info = AdIdClient.getInfo(context.getApplicationContext());
            // Limited ad tracking is only logged here; the id from `info` is still stored below.
            if (info.limitAdTracking)
                Log.d(tag, "SORRY NOT FOUND GUID");
        } catch (IOException | GuidException e) {
            Log.e(tag, "IO_EXCEPTION: " + e.getMessage());
        }

        // When `getInfo` threw, `info` is still null, so `guid` becomes null, and the UI-thread
        // callback is posted anyway.
        this.guid = info != null ? info.id : null;

        ((Activity) this.context).runOnUiThread(new ActionRunnable(12, this));
    }


    @Override
    public void run() {
        fetchGuid();
    }
}

// Stand-in for the mobile ads SDK's interstitial ad (no ad network here): a load always gives a
// blank ad, and showing it reports "shown" and then "dismissed" to its content callback.
package adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    public final String unitId;
    public FullScreenCallback callback;

    public InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public static void load(Context context, String unitId, AdRequest request, InterstitialLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd(unitId)));
    }

    public void setFullScreenContentCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.d("InterstitialStandIn", "Showing blank ad " + unitId + " on " + activity.getLocalClassName());
        if (callback != null) {
            // Dismissed at once here; the mobile ads SDK reports dismissal only after the user
            // closes the ad.
            callback.onAdShowed();
            callback.onAdDismissed();
        }
    }
}

// Stand-in for the mobile ads SDK's interstitial ad (no ad network here): a load always gives a
// blank ad, and showing it reports "shown" and then "dismissed" to its content callback.
package d4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import s3.FullScreenCallback;
import s3.g_2;

public class a_2 {
    public final String unitId;
    public FullScreenCallback callback;

    public a_2(String unitId) {
        this.unitId = unitId;
    }

    public static void a(Context context, String unitId, g_2 request, LoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new a_2(unitId)));
    }

    public void b(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void c(Activity activity) {
        Log.d("InterstitialStandIn", "Showing blank ad " + unitId + " on " + activity.getLocalClassName());
        if (callback != null) {
            callback.onAdShowed();
            callback.onAdDismissed();
        }
    }
}

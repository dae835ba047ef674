// Stand-in for the mobile ads SDK's native ad (no ad network here): only its headline. A load
// always gives a blank ad.
package nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class NativeAdData {
    public final String headline;

    public NativeAdData(String headline) {
        this.headline = headline;
    }

    public static void load(Context context, String unitId, Consumer<NativeAdData> onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> onLoaded.accept(new NativeAdData("")));
    }
}

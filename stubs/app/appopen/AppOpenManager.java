// Stand-in for the app-open ad manager (no ad network here): there is never an ad to show, so the
// listener completes at once.
package appopen;

import android.app.Activity;
import android.app.Application;

public class AppOpenManager {
    public final Application application;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public AppOpenManager(Application application) {
        this.application = application;
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }
}

/*
 * SplashExitRunnable builds this with mode 19 and itself as target; every mode takes the default
 * branch, so completion always calls openNextScreen on that runnable's activity.
 */
package adloader;

import app.handlers.SplashExitRunnable;
import appopen.AppOpenManager;

/**
 * Told when the app-open ad is done (shown or not available): the splash moves on.
 */
public final class AdCallback implements AppOpenManager.OnShowAdCompleteListener {

    public final int mode;
    public final Object target;

    public AdCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onShowAdComplete() {
        switch (mode) {
            default:
                ((SplashExitRunnable) target).activity.openNextScreen();
                break;
        }
    }
}

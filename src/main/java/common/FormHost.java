/*
 * Binds one activity to the consent-form load, so a screen starts it with new
 * FormHost(this).loadForm().
 */
package common;

import android.app.Activity;

import app.tracking.GdprLoadErrorListener;
import consent.ConsentFormLoader;

/**
 * Loads the GDPR consent form; errors go to GdprLoadErrorListener, which logs them under tag.
 */
public final class FormHost {

    public final String tag = "FormHost";
    public final Activity activity;

    public FormHost(Activity activity) {
        this.activity = activity;
    }

    public void loadForm() {
        // The error listener receives this host, not the activity.
        ConsentFormLoader.load(activity, new GdprLoadErrorListener(this));
    }
}

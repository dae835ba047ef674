/*
 * Logs consent form load errors under the tag of the host it was built with; host.tag must hold a
 * String, or the cast throws.
 */
package app.tracking;

import android.util.Log;

import common.FormHost;
import consent.ConsentErrorListener;
import consent.ConsentFormError;

public final class GdprLoadErrorListener implements ConsentErrorListener {
    public final FormHost host;

    public GdprLoadErrorListener(FormHost formHost) {
        this.host = formHost;
    }

    @Override
    public final void onConsentFormError(ConsentFormError error) {
        Log.e((String) this.host.tag, "Error on load GDPR Form: " + error.message);
    }
}

package app.tracking;

import android.util.Log;

import com.google.android.gms.internal.ads.pv;

import common.FormHost;
import consent.ConsentErrorListener;

public final class GdprLoadErrorListener implements ConsentErrorListener {
    public final FormHost host;

    public GdprLoadErrorListener(FormHost formHost) {
        this.host = formHost;
    }

    @Override
    public final void onConsentFormError(pv error) {
        Log.e((String) this.host.tag, "Error on load GDPR Form: " + error.u);
    }
}

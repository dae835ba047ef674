// Stand-in for the consent SDK's form error listener (not available here).
package consent;

import com.google.android.gms.internal.ads.pv;

public interface ConsentErrorListener {
    void onConsentFormError(pv error);
}

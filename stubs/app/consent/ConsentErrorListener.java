// Stand-in for the consent SDK's form error listener (not available here).
package consent;


public interface ConsentErrorListener {
    void onConsentFormError(ConsentFormError error);
}

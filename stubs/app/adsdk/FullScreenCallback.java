// Stand-in for the mobile ads SDK's full-screen content callback (not available here).
package adsdk;

public abstract class FullScreenCallback {
    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(String error) {
    }
}

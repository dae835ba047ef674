// Stand-in for the mobile ads SDK's interstitial load callback (not available here).
package adsdk;

public abstract class InterstitialLoadCallback {
    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(String error);
}

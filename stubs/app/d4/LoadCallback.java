// Stand-in for the mobile ads SDK's interstitial load callback (not available here).
package d4;

public abstract class LoadCallback {
    public abstract void onAdLoaded(a_2 ad);

    public abstract void onAdFailedToLoad(String error);
}

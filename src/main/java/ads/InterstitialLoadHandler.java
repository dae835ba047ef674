/*
 * Both load outcomes go through keep, which writes into the interstitialAd field of the screen
 * given as target. Because a failed load writes null, it also clears any ad kept from an earlier
 * load on that screen.
 */
package ads;

import com.norway.findjobs.SignInActivity;
import com.norway.findjobs.SplashActivity;

import adsdk.InterstitialAd;
import adsdk.InterstitialLoadCallback;

/**
 * Keeps a loaded interstitial on its screen, or null when it failed to load. Mode 5 is the sign-in
 * screen and any other mode the splash screen.
 */
public final class InterstitialLoadHandler extends InterstitialLoadCallback {

    public final int mode;
    public final Object target;

    public InterstitialLoadHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        keep(ad);
    }

    @Override
    public final void onAdFailedToLoad(String error) {
        keep(null);
    }

    private void keep(InterstitialAd ad) {
        // The target must match the mode: mode 5 casts to SignInActivity and any other mode to
        // SplashActivity, and a mismatch throws ClassCastException.
        switch (mode) {
            case 5:
                ((SignInActivity) target).interstitialAd = ad;
                break;
            default:
                ((SplashActivity) target).interstitialAd = ad;
                break;
        }
    }
}

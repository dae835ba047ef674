/*
 * Tests ad-click limiting and the ad interval against ApiTest's server. The first test clicks an
 * interstitial past the click limit and watches the server's logs and devices. The second test
 * moves the stored last-impression time to see when the interval opens.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norway.findjobs.ApiTest;
import com.norway.findjobs.MyApplication;
import com.norway.findjobs.SignInActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.handlers.InterstitialCallback;
import prefs.PrefsStore;

public class ClickTrackerTest extends ApiTest {

    @Test
    public void adClicksAreLoggedAndTheClickPastTheLimitBlocksTheDevice() throws JSONException {
        // Device 1 starts active with status 1 and no clicks counted; the limit is 3 clicks,
        // interstitials are switched on and there is no earlier click time.
        server.devices.put(new JSONObject().put("devi_id", 1).put("devi_status", 1));
        AppConfig.deviceId = 1;
        AppConfig.clickCount = 0;
        AppConfig.maxClicks = 3;
        AppConfig.resetMinutes = 10;
        AppConfig.adsStatusI = "1";
        PrefsStore.putInt(1, "isSplashInterstitialAds");
        ClickTracker.app.setLastClickTime(0);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        InterstitialCallback ad = new InterstitialCallback(activity, 5);

        for (int click = 1; click <= 3; click++) {
            ad.onAdClicked();
            int logged = click;
            // Logging is asynchronous, so after each click the test waits until the server holds
            // one more log entry.
            waitFor(() -> server.logs.length() == logged);
        }
        JSONObject log = server.logs.getJSONObject(0);
        assertEquals(1, log.getInt("logs_device_id"));
        assertEquals("interstitial", log.getString("logs_tag"));
        assertEquals(1, server.devices.getJSONObject(0).getInt("devi_status"));

        // Click 4 passes the limit of 3. The server marks the device 0, adsStatusI becomes "0" and
        // the splash interstitial preference drops to 0. The click is still logged, which makes 4
        // entries.
        ad.onAdClicked();
        waitFor(() -> server.devices.optJSONObject(0).optInt("devi_status") == 0 && AppConfig.adsStatusI.equals("0"));
        assertEquals(0, PrefsStore.getInt("isSplashInterstitialAds"));
        waitFor(() -> server.logs.length() == 4);
    }

    @Test
    public void adsWaitForTheImpressionInterval() {
        AppConfig.intervalSeconds = 60;
        assertTrue(ClickTracker.shouldShowAd());
        ClickTracker.resetShowTime();
        assertFalse(ClickTracker.shouldShowAd());
        MyApplication.getInstance().getSharedPreferences(MyApplication.prefsName, 0).edit()
                .putLong("lastTimeImpression", ClickTracker.nowSeconds() - 61).apply();
        assertTrue(ClickTracker.shouldShowAd());
        AppConfig.intervalSeconds = 0;
    }
}

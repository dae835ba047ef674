/*
 * Drives the splash screen against the server. Each start fetches the app settings, registers or
 * updates the device and checks the session age; after a wait it opens sign-in or the main screen.
 * A blocked device gets a closing dialog instead. The settings decide whether an interstitial, an
 * app-open ad or a plain two-second wait comes first.
 */
package com.norway.findjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.tracking.ClickTracker;
import prefs.PrefsStore;

public class SplashTest extends ApiTest {

    /** Starts the splash and runs it until the app settings have arrived. */
    private SplashActivity start() {
        // The stored country is removed first, so its return to 1 shows that this start's settings
        // have arrived.
        PrefsStore.remove("isCountryId");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> PrefsStore.getInt("isCountryId") == 1);
        return splash;
    }

    private static String nextScreenAfterTheWait(SplashActivity splash) {
        // Two seconds of looper time cover the splash delay before the next screen starts.
        advance(2000);
        return shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void aFirstStartRegistersTheDeviceAndALaterStartUpdatesIt() throws JSONException {
        SplashActivity first = start();
        assertEquals(1, server.devices.length());
        JSONObject device = server.devices.getJSONObject(0);
        assertEquals("android-test-1", device.getString("devi_android_id"));
        assertEquals(0, device.getInt("devi_updates"));
        assertEquals(".SignInActivity", nextScreenAfterTheWait(first));

        start();
        // A second start from the same Android id updates the existing record instead of adding a
        // new one.
        waitFor(() -> server.devices.optJSONObject(0).optInt("devi_updates") == 1);
        assertEquals(1, server.devices.length());
    }

    @Test
    public void aBlockedDeviceGetsOnlyTheForceCloseDialog() throws JSONException {
        nextScreenAfterTheWait(start());
        // Setting devi_status to 0 on the registered device is what the next start must treat as
        // blocked.
        server.devices.getJSONObject(0).put("devi_status", 0);
        SplashActivity splash = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("permanently blocked"));
        advance(3000);
        // Even after the usual wait no screen starts, and only the dialog's button closes the
        // splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(splash::isFinishing);
    }

    @Test
    public void anExpiredSessionSignsTheUserOut() {
        MyApplication app = MyApplication.getInstance();
        app.setLoggedIn(true);
        app.setLastSessionTime(ClickTracker.nowSeconds() - 60);
        SplashActivity fresh = start();
        assertEquals(".MainActivity", nextScreenAfterTheWait(fresh));

        // A session a day old counts as expired, while one a minute old does not.
        app.setLastSessionTime(ClickTracker.nowSeconds() - 1440 * 60);
        SplashActivity expired = start();
        assertFalse(app.isLoggedIn());
        assertEquals(".SignInActivity", nextScreenAfterTheWait(expired));
    }

    @Test
    public void theSettingsChooseTheInterstitialTheAppOpenAdOrTheWait() throws JSONException {
        server.settings.put("app_splash_screen", "1");
        SplashActivity interstitial = start();
        advance(1000);
        assertTrue(interstitial.isFinishing());
        // The interstitial path also records an impression time.
        assertTrue(PrefsStore.getLastImpressionTime() > 0);

        server.settings.put("app_splash_screen", "0").put("app_ads_open", "1");
        SplashActivity appOpen = start();
        advance(1000);
        assertTrue(appOpen.isFinishing());

        server.settings.put("app_ads_open", "0");
        SplashActivity waiting = start();
        advance(1000);
        // Without either ad, the splash waits the full two seconds.
        assertFalse(waiting.isFinishing());
        advance(1000);
        assertTrue(waiting.isFinishing());
    }
}

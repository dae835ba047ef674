/*
 * Drives the sign-in screen against the server's seeded accounts. A seeker and a provider each
 * reach their own main screen with a saved session, and special characters must survive the
 * request. A wrong password, a malformed email or an incomplete reply must leave the user signed
 * out. The file also covers the skip button's ad wait and the sign-up and password-reset links.
 */
package com.norway.findjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tracking.AppConfig;

public class SignInTest extends ApiTest {

    /**
     * Builds a fresh screen, fills both fields and clicks sign in; callers must wait themselves,
     * since the reply arrives later.
     */
    private SignInActivity signIn(String email, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.edtEmail.setText(email);
        activity.edtPassword.setText(password);
        activity.findViewById(R.id.btnSignIn).performClick();
        return activity;
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives null instead of failing when no screen was started.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void aSeekerAndAProviderSignInToTheirMainScreens() throws JSONException {
        // The device id set here is expected to reach the signed-in user's server record as the
        // string 4.
        AppConfig.deviceId = 4;
        SignInActivity seeker = signIn("kari@example.com", "secret1");
        waitFor(seeker::isFinishing);
        assertEquals(".MainActivity", started(seeker));
        MyApplication app = MyApplication.getInstance();
        assertTrue(app.isLoggedIn());
        assertFalse(app.isJobProvider());
        assertEquals("1", app.getSavedUserId());
        assertEquals("Kari Nordmann", app.getUserName());
        // This is waited for rather than asserted at once, since the server record may change
        // after the screen has finished.
        waitFor(() -> server.users.optJSONObject(0).optString("user_device_id").equals("4"));

        SignInActivity provider = signIn("ola@example.com", "secret2");
        waitFor(provider::isFinishing);
        assertEquals(".JobProviderMainActivity", started(provider));
        assertTrue(app.isJobProvider());
        assertEquals(7, AppConfig.outlineId);
    }

    @Test
    public void anEmailWithAPlusAndAPasswordWithAnAmpersandSignIn() throws JSONException {
        // The seeded account is changed first so that these exact values exist on the server; the
        // plus and the ampersand must arrive intact for the credentials to match.
        server.users.getJSONObject(0).put("user_email", "per+jobs@example.org").put("user_password", "Sol&Hav2026");
        SignInActivity activity = signIn("per+jobs@example.org", "Sol&Hav2026");
        waitFor(activity::isFinishing);
        assertTrue(MyApplication.getInstance().isLoggedIn());
    }

    @Test
    public void aWrongPasswordToastsAndABadEmailIsNotSent() {
        SignInActivity wrong = signIn("kari@example.com", "nope");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Opps."));
        assertFalse(wrong.isFinishing());
        assertFalse(MyApplication.getInstance().isLoggedIn());

        ShadowDialog.reset();
        SignInActivity malformed = signIn("kari@example", "secret1");
        assertNotNull(malformed.edtEmail.getError());
        // A malformed address only sets an error on the field: no dialog is shown and the
        // activity's email field stays null, so sign-in goes no further than the check.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(malformed.email);
    }

    @Test
    public void anOkReplyMissingAFieldDoesNotSignIn() {
        // With user_has_resume removed from an otherwise correct reply, the screen must treat the
        // reply as no data.
        server.users.optJSONObject(0).remove("user_has_resume");
        SignInActivity activity = signIn("kari@example.com", "secret1");
        waitFor(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Opps. \n" + activity.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(MyApplication.getInstance().isLoggedIn());
    }

    @Test
    public void skipWaitsForTheAdOnlyWhenSkipAdsAreOn() {
        AppConfig.adsStatusI = "1";
        AppConfig.intervalSeconds = 0;
        SignInActivity withAd = Robolectric.buildActivity(SignInActivity.class).setup().get();
        withAd.findViewById(R.id.btnSkip).performClick();
        assertTrue(withAd.progressDialog.isShowing());
        // The wait is six seconds: at 5999 ms the screen is still open with the ad field set, and
        // one more millisecond closes the dialog and moves on.
        advance(5999);
        assertNotNull(withAd.interstitialAd);
        assertFalse(withAd.isFinishing());
        advance(1);
        assertFalse(withAd.progressDialog.isShowing());
        assertTrue(withAd.isFinishing());
        assertEquals(".MainActivity", started(withAd));

        // With adsStatusI set to "0", skip starts the main screen at once, without the clock being
        // advanced.
        AppConfig.adsStatusI = "0";
        SignInActivity withoutAd = Robolectric.buildActivity(SignInActivity.class).setup().get();
        withoutAd.findViewById(R.id.btnSkip).performClick();
        assertTrue(withoutAd.isFinishing());
        assertEquals(".MainActivity", started(withoutAd));
    }

    @Test
    public void theLinksOpenSignUpAndForgotPassword() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.txtSignUp).performClick();
        // getNextStartedActivity consumes each started intent, so the second check sees only the
        // screen the forgot link opened.
        assertEquals(".SignUpActivity", started(activity));
        activity.findViewById(R.id.txtForgot).performClick();
        assertEquals(".ForgotPasswordActivity", started(activity));
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownEmails() {
        ForgotPasswordActivity unknown = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        unknown.edtEmail.setText("nobody@example.com");
        unknown.findViewById(R.id.btnSend).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No account found with this email", ShadowToast.getTextOfLatestToast());
        // An unknown email keeps the screen open, while a known one finishes it and returns to
        // sign-in.
        assertFalse(unknown.isFinishing());

        ForgotPasswordActivity known = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        known.edtEmail.setText("kari@example.com");
        known.findViewById(R.id.btnSend).performClick();
        waitFor(known::isFinishing);
        assertEquals("A new password has been sent to your email", ShadowToast.getTextOfLatestToast());
        assertEquals(".SignInActivity", started(known));
    }
}

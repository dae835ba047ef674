/*
 * Covers the profile, resume upload and send-email screens against the server. Each test signs a
 * user in through signedIn, opens a screen, and checks what reaches the server and which screen
 * starts next. The paths covered are saving, logging out, the permission request and file pickers,
 * and sending a picked resume. AppConfig.adsStateD carries the picked document's URI from the
 * profile's picker to the send-email screen.
 */
package com.norway.findjobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import app.tracking.AppConfig;
import prefs.PrefsStore;

public class ProfileTest extends ApiTest {

    /**
     * Marks the app as logged in and of the given kind, then saves the user; the fourth saveUser
     * argument follows the provider flag as "1" or "0".
     */
    private static MyApplication signedIn(String id, String email, boolean provider) {
        MyApplication app = MyApplication.getInstance();
        app.setLoggedIn(true);
        app.setJobProvider(provider);
        app.saveUser(id, "User " + id, email, provider ? "1" : "0", "1", "cv.pdf");
        return app;
    }

    private static EditProfileActivity openProfile() {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Returns only once the country spinner holds its three entries, so a later selection
        // check or save sees the loaded list.
        waitFor(() -> activity.spinnerCountry.getCount() == 3);
        return activity;
    }

    /**
     * Runs the action, waits for the screen to finish and returns the short class name of the
     * screen it started; it suits only actions that end by finishing the screen.
     */
    private static String startedAfter(Activity activity, Runnable action) {
        action.run();
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private static void clickYes() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void savingTheProfileReachesTheServerAndOpensTheMainScreenOfTheUsersKind() throws JSONException {
        signedIn("1", "kari@example.com", false);
        // Country 2, stored beforehand, is expected to be preselected as Sweden and sent unchanged
        // as user_coun_id.
        PrefsStore.putInt(2, "isCountryId");
        EditProfileActivity seeker = openProfile();
        assertEquals("Sweden", seeker.spinnerCountry.getSelectedItem());
        seeker.edtName.setText("Kari Berg");
        assertEquals(".MainActivity", startedAfter(seeker, () -> seeker.findViewById(R.id.btnSave).performClick()));
        assertEquals("Kari Berg", server.users.getJSONObject(0).getString("user_name"));
        assertEquals("2", server.users.getJSONObject(0).getString("user_coun_id"));

        signedIn("2", "ola@example.com", true);
        EditProfileActivity provider = openProfile();
        // This address is already on the seeker's account, so the first save is refused with a
        // toast and only the changed address lets the screen finish.
        provider.edtEmail.setText("kari@example.com");
        provider.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "This email is already used by another account".equals(ShadowToast.getTextOfLatestToast()));
        provider.edtEmail.setText("ola.hansen@example.com");
        assertEquals(".JobProviderMainActivity", startedAfter(provider, () -> provider.findViewById(R.id.btnSave).performClick()));
    }

    @Test
    public void logOutClearsTheSessionFromTheProfileAndTheResumeScreen() {
        MyApplication app = signedIn("1", "kari@example.com", false);
        EditProfileActivity profile = openProfile();
        profile.findViewById(R.id.btnLogout).performClick();
        // Logging out asks for confirmation first, and the positive button confirms it.
        clickYes();
        waitFor(profile::isFinishing);
        assertFalse(app.isLoggedIn());
        app.setLoggedIn(true);
        UploadResume resume = Robolectric.buildActivity(UploadResume.class).setup().get();
        resume.findViewById(R.id.btnLogout).performClick();
        clickYes();
        waitFor(resume::isFinishing);
        assertFalse(app.isLoggedIn());
        for (Activity activity : new Activity[]{profile, resume}) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(".SignInActivity", next.getComponent().getShortClassName());
            int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            // Both flags must be set, so that the back stack is cleared and the closed screens
            // cannot be returned to.
            assertEquals(cleared, next.getFlags() & cleared);
        }
    }

    @Test
    public void attachmentsAndThePermissionDialogGoTheirWay() {
        signedIn("1", "kari@example.com", false);
        EditProfileActivity activity = openProfile();
        // The first dialog the profile shows here is confirmed, and a permission request with code
        // 101 is expected after it.
        clickYes();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnImage).performClick();
        assertEquals(3000, shadow.getNextStartedActivityForResult().requestCode);
        activity.findViewById(R.id.btnResume).performClick();
        // The resume button opens a chooser with request code 2000, and feeding it a document
        // result must store that URI in AppConfig.adsStateD.
        ShadowActivity.IntentForResult pdf = shadow.getNextStartedActivityForResult();
        assertEquals(2000, pdf.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pdf.intent.getAction());
        shadow.receiveResult(pdf.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/cv.pdf")));
        assertEquals("content://docs/cv.pdf", AppConfig.adsStateD);
    }

    @Test
    public void sendEmailOpensTheProfileAndSendsThePickedResume() throws JSONException {
        MyApplication app = MyApplication.getInstance();
        SendEmail signedOut = Robolectric.buildActivity(SendEmail.class).setup().get();
        signedOut.findViewById(R.id.btnProfile).performClick();
        assertEquals("Please Sign in", ShadowToast.getTextOfLatestToast());

        signedIn("1", "kari@example.com", false);
        // Cleared so that the send below finds no resume and is refused with a toast.
        AppConfig.adsStateD = "";
        SendEmail activity = Robolectric.buildActivity(SendEmail.class).setup().get();
        activity.findViewById(R.id.btnProfile).performClick();
        assertEquals(".EditProfileActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("you have not uploaded resume yet!", ShadowToast.getTextOfLatestToast());

        byte[] pdf = {'%', 'P', 'D', 'F', 0, 1, 2, (byte) 255};
        AppConfig.adsStateD = "content://docs/cv.pdf";
        // The content resolver returns these registered bytes for the URI, and the server must
        // receive them unchanged.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse(AppConfig.adsStateD), new ByteArrayInputStream(pdf));
        activity.edtEmail.setText("hr@fjordtech.example");
        activity.findViewById(R.id.btnSend).performClick();
        waitFor(() -> "Resume sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(pdf, server.resumeFiles.get(0));
        assertEquals("hr@fjordtech.example", server.resumes.getJSONObject(0).getString("send_email"));
        // The file name is the saved user name, User 1, followed by -resume.
        assertEquals("User 1-resume", server.resumes.getJSONObject(0).getString("file_name"));
    }
}

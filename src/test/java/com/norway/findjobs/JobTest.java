/*
 * Drives the job edit form and the job details screen against the server's seed data. The edit
 * form must load job 5 into its text fields and spinners and save changes back to the server, and
 * an unknown id must leave it empty. Applying must succeed once, then be refused a second time or
 * when the user is signed out. Screens are opened with the job id in the job_id extra.
 */
package com.norway.findjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsStore;

public class JobTest extends ApiTest {

    private static <T extends Activity> T open(Class<T> screen, String jobId) {
        Intent intent = new Intent(MyApplication.getInstance(), screen).putExtra("job_id", jobId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theEditFormShowsTheJobAndASaveChangesIt() throws JSONException {
        PrefsStore.putInt(1, "isCountryId");
        EditJobActivity activity = open(EditJobActivity.class, "5");
        // Field values are asserted only after both lists hold three entries, since the spinners'
        // selections depend on their lists having loaded.
        waitFor(() -> activity.spinnerCategory.getCount() == 3 && activity.spinnerCity.getCount() == 3);
        assertEquals("Android Developer", activity.edtTitle.getText().toString());
        assertEquals("Build our Android apps.", activity.edtDescription.getText().toString().trim());
        assertEquals("Part Time", activity.spinnerJobType.getSelectedItem());
        assertEquals("Night", activity.spinnerJobShift.getSelectedItem());
        assertEquals("Engineering", activity.spinnerCategory.getSelectedItem());
        assertEquals("Bergen", activity.spinnerCity.getSelectedItem());

        activity.edtTitle.setText("Lead Android Developer");
        activity.spinnerJobShift.setSelection(0);
        activity.spinnerCategory.setSelection(0);
        // Selections are by position: shift 0 and category 0 are saved as Day and category id 1,
        // and city position 2 as city id 13, as the asserts below expect.
        activity.spinnerCity.setSelection(2);
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);
        // Saving finishes the form and starts the provider's main screen.
        assertEquals(".JobProviderMainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        JSONObject job = server.jobs.getJSONObject(0);
        assertEquals("Lead Android Developer", job.getString("job_title"));
        assertEquals("Day", job.getString("job_shift"));
        assertEquals(1, job.getInt("job_cate_id"));
        assertEquals(13, job.getInt("job_city_id"));
        // Uses contains rather than equals, because the saved description carries bold markup
        // around the word Android.
        assertTrue(job.getString("job_description").contains("Build our <b>Android</b> apps."));
    }

    @Test
    public void anUnknownJobLeavesTheFormEmpty() {
        EditJobActivity activity = open(EditJobActivity.class, "99");
        // Waits on the content layout rather than on the lists, since an unknown job never fills
        // them.
        waitFor(() -> activity.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("", activity.edtTitle.getText().toString());
        assertEquals(0, activity.spinnerCategory.getCount());
        activity.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void applyingTwiceIsRefusedTheSecondTime() throws JSONException {
        // The saved user id 1 is the id the server records with the application.
        MyApplication.getInstance().saveUser("1", "Kari Nordmann", "kari@example.com", "0", "1", "");
        MyApplication.getInstance().setLoggedIn(true);
        JobDetailsActivity activity = open(JobDetailsActivity.class, "5");
        activity.findViewById(R.id.btnApply).performClick();
        waitFor(() -> "Applied successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.applications.getJSONObject(0).getInt("user_id"));
        activity.findViewById(R.id.btnApply).performClick();
        waitFor(() -> "You have already applied for this job".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.applications.length());
    }

    @Test
    public void aSignedOutApplyIsRefused() {
        MyApplication.getInstance().saveUser("1", "Kari Nordmann", "kari@example.com", "0", "1", "");
        // The user is saved but never marked as logged in, and that alone makes the apply fail
        // with nothing stored.
        open(JobDetailsActivity.class, "5").findViewById(R.id.btnApply).performClick();
        waitFor(() -> "Job or user not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.applications.length());
    }
}

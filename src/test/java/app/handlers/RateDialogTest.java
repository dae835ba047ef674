/*
 * Robolectric tests of the dialog that MainActivity shows on Back. Each test sets
 * AppConfig.adsStatusF before building the activity, because that switch decides whether the
 * dialog's native ad template is shown. The first test presses the rate and close buttons, and the
 * second checks how a loaded ad looks.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.library.nativeAd.TemplateView;
import com.norway.findjobs.MainActivity;
import com.norway.findjobs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.tracking.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void backShowsTheDialogWhoseButtonsRateAndClose() {
        AppConfig.adsStatusF = "0";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.native_ad_template).getVisibility());

        // Rating starts a view intent for the app's store page but leaves the dialog open; only
        // the close button dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.dialogRate).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.norway.findjobs", intent.getDataString());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialogClose).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNativeAdLoadedWhenItsSwitchIsOnShowsOnThePrimaryColor() {
        AppConfig.adsStatusF = "1";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so work started during setup is done before
        // Back opens the dialog.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        TemplateView template = dialog.findViewById(R.id.native_ad_template);
        assertEquals(View.VISIBLE, template.getVisibility());
        // The template of a loaded ad gets the primary color as a plain ColorDrawable background.
        assertEquals(activity.getColor(R.color.colorPrimary),
                ((ColorDrawable) template.getBackground()).getColor());
    }
}

/*
 * One listener class serves both rate dialog buttons, told apart by the mode given at
 * construction; both reach the screen through the dialog's activity field.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The rate dialog's buttons. Mode 0 opens the app's store page and any other mode closes the
 * dialog and the activity that showed it.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    public final RateDialog dialog;

    public DialogClickListener(RateDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The market: URI goes to whichever store app handles it, and the dialog stays
                // open while the activity keeps running.
                dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + dialog.activity.getPackageName())));
                break;
            default:
                // Dismissing first means the dialog's window does not outlive the activity that is
                // finishing.
                dialog.dismiss();
                dialog.activity.finish();
                break;
        }
    }
}

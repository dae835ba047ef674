/*
 * Dialog click handler that, whichever button is pressed, finishes the target activity and the
 * activities below it in the task that share its affinity.
 */
package listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The blocked-device dialog's button: closes every screen of the app.
 */
public final class ForceCloseListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object target;

    public ForceCloseListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            default:
                ((Activity) target).finishAffinity();
                break;
        }
    }
}

/*
 * Shows and hides loading UI on an EditJobActivity around a network request, with the style chosen
 * by mode. Mode 0 swaps the content layout for the inline progress bar, and any other mode uses
 * the activity's progress dialog instead. onStart and onFinish work as a pair: onFinish undoes
 * what onStart showed for the same mode. onError only prints the stack trace in both modes and
 * changes no UI state.
 */
package app.handlers;

import android.view.View;

import com.norway.findjobs.EditJobActivity;
import com.norway.findjobs.R;

import java.io.IOException;

import progress.ProgressListener;

public final class EditJobProgressListener implements ProgressListener {

    public final int mode;
    public final EditJobActivity activity;

    public EditJobProgressListener(EditJobActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // Mode 0 hides the form while loading; onFinish with mode 0 shows the form again and hides
        // the bar.
        switch (mode) {
            case 0:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);
                break;
            default:
                // Every non-zero mode shares the one progress dialog owned by the activity. It is
                // cancelable, so the user can dismiss it before onFinish runs.
                activity.progressDialog.setMessage(activity.getString(R.string.loading));
                activity.progressDialog.setIndeterminate(false);
                activity.progressDialog.setCancelable(true);
                activity.progressDialog.show();
                break;
        }
    }

    @Override
    public final void onFinish() {
        switch (mode) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                break;
            default:
                // Dismiss pairs with the show() in onStart for the same non-zero mode.
                activity.progressDialog.dismiss();
                break;
        }
    }

    @Override
    public final void onError(IOException e) {
        switch (mode) {
            case 0:
                e.printStackTrace();
                break;
            default:
                e.printStackTrace();
                break;
        }
    }
}

/*
 * A dialog button listener for the resume upload screen. Mode 0 does nothing. Any other mode
 * clears the logged-in flag, starts sign-in as a fresh task and finishes the screen.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.norway.findjobs.SignInActivity;
import com.norway.findjobs.UploadResume;

public final class ResumeLogoutListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final UploadResume resume;

    public ResumeLogoutListener(UploadResume resume1, int i) {
        mode = i;
        resume = resume1;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                return;
            default:
                UploadResume resume1 = this.resume;
                // Only the logged-in flag is cleared here; saved user details are not touched.
                resume1.application.setLoggedIn(false);
                Intent localIntent = new Intent(resume1.getApplicationContext(), SignInActivity.class);
                // `NEW_TASK` with `CLEAR_TASK` empties the back stack, so sign-in becomes the only
                // activity and Back cannot return here.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                resume1.startActivity(localIntent);
                resume1.finish();
                return;
        }
    }
}

/*
 * Handles button clicks in dialogs shown by EditProfileActivity, with mode set per dialog. Mode 0
 * does nothing. Mode 1 marks the session as logged out and restarts at the sign-in screen. Any
 * other mode requests again the permissions listed in permissionsToRequest.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.norway.findjobs.EditProfileActivity;
import com.norway.findjobs.SignInActivity;

public final class EditProfileDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final EditProfileActivity activity;

    public EditProfileDialogListener(EditProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                break;
            case 1:
                activity.session.setLoggedIn(false);
                Intent intent1 = new Intent(activity.getApplicationContext(), SignInActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from sign-in
                // cannot return to the logged-out profile.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent1);
                activity.finish();
                break;
            default:
                // The list is copied into an array of its own size. Request code 101 is the value
                // the activity's permission-result callback receives.
                activity.requestPermissions(activity.permissionsToRequest.toArray(new String[activity.permissionsToRequest.size()]), 101);
                break;
        }
    }
}

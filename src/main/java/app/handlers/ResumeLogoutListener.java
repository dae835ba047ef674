package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.norway.findjobs.SignInActivity;
import com.norway.findjobs.UploadResume;

public final class ResumeLogoutListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final UploadResume resume;

    public ResumeLogoutListener(UploadResume resume, int mode) {
        this.mode = mode;
        this.resume = resume;
    }

    /**
     * Mode 0 only lets the dialog close. Other modes clear just the logged-in flag, open sign-in
     * and finish the resume screen; saved user details remain.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                return;
            default:
                resume.application.setLoggedIn(false);
                Intent intent = new Intent(resume.getApplicationContext(), SignInActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                resume.startActivity(intent);
                resume.finish();
                return;
        }
    }
}

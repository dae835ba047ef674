/*
 * Handles two buttons on the SendEmail screen, chosen by mode. Mode 0 opens EditProfileActivity
 * when the app reports a signed-in user, and otherwise shows a sign-in toast. Any other mode sends
 * the application. When AppConfig.resumeFlag is non-zero it runs the screen's validator. Otherwise
 * it uploads the stored resume through ResumeUploadTask, but only if the screen has a resume and
 * AppConfig.adsStateD is non-empty; if not, a toast reports that no resume is uploaded.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norway.findjobs.EditProfileActivity;
import com.norway.findjobs.MyApplication;
import com.norway.findjobs.SendEmail;

import app.tracking.AppConfig;
import tasks.ResumeUploadTask;

public final class SendEmailClickListener implements View.OnClickListener {

    public final int mode;
    public final SendEmail email;

    public SendEmailClickListener(SendEmail activity, int mode) {
        this.mode = mode;
        this.email = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                if (MyApplication.getInstance().isLoggedIn()) {
                    Intent profileIntent = new Intent(email, EditProfileActivity.class);
                    // CLEAR_TOP with NEW_TASK closes any activities above an existing profile
                    // screen instead of stacking a second one.
                    profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    email.startActivity(profileIntent);
                } else {
                    Toast.makeText(email, "Please Sign in", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if (AppConfig.resumeFlag != 0) {
                    email.validator.validate();
                } else if (email.hasResume && !AppConfig.adsStateD.equals("")) {
                    // The task gets two arguments: the value of AppConfig.adsStateD, and the
                    // session user name followed by "-resume".
                    new ResumeUploadTask(email).execute(AppConfig.adsStateD, email.session.getUserName() + "-resume");
                } else {
                    Toast.makeText(email, "you have not uploaded resume yet!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}

/*
 * Opens a system chooser so EditProfileActivity can pick an attachment, with mode deciding the
 * file type. Mode 0 asks for any image under request code 3000. Any other mode asks for a PDF
 * under request code 2000, so the activity's result handling can tell the two apart by code. If no
 * app can handle the chooser, the ActivityNotFoundException is logged and nothing else happens.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.norway.findjobs.EditProfileActivity;
import com.norway.findjobs.R;

import util.IntentHelper;

public final class EditProfileAttachClickListener implements View.OnClickListener {

    public final int mode;
    public final EditProfileActivity activity;

    public EditProfileAttachClickListener(EditProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Intent attachmentIntent = Intent.createChooser(IntentHelper.contentIntent("image/*"), activity.getString(R.string.chooser_title));
                try {
                    // 3000 is the request code that the activity's onActivityResult receives for
                    // an image pick.
                    activity.startActivityForResult(attachmentIntent, 3000);
                } catch (ActivityNotFoundException ex) {
                    Log.e("EditProfileActivity", "Something wrong image selection: " + ex);
                }
                break;
            default:
                Intent attachmentDocIntent = Intent.createChooser(IntentHelper.contentIntent("application/pdf"), activity.getString(R.string.chooser_doc_title));
                try {
                    // 2000 marks a PDF pick in the activity's onActivityResult.
                    activity.startActivityForResult(attachmentDocIntent, 2000);
                } catch (ActivityNotFoundException ex) {
                    Log.e("EditProfileActivity", "Something wrong image selection: " + ex);
                }
                break;
        }
    }
}

/*
 * Handles the buttons of SignUpActivity, with mode picking the button. Mode 0 logs an analytics
 * event and runs the validator only once a country is chosen (countryId is not null); otherwise it
 * asks the user to pick one. Mode 1 logs an event and goes to sign-in. Any other mode opens the
 * country picker.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.norway.findjobs.SignInActivity;
import com.norway.findjobs.SignUpActivity;

import picker.CountryPicker;
import util.EventParams;

public final class SignUpClickListener implements View.OnClickListener{

    public final int mode;
    public final SignUpActivity activity;

    public SignUpClickListener(SignUpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Bundle bundle = EventParams.item("signup", "Sign Up Button");
                activity.analytics.logEvent(bundle, "sign_up_button");
                if (activity.countryId != null) {
                    Log.e("", "CountryId: " + activity.countryId);
                    activity.validator.validate();
                } else {
                    Toast.makeText(activity, "Please select your country", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Intent signIn = new Intent(activity.getApplicationContext(), SignInActivity.class);
                Bundle signInBundle = EventParams.item("signin", "Sign in Screen");
                activity.analytics.logEvent(signInBundle, "sign_in_screen_event");
                // CLEAR_TOP closes any activities above an existing SignInActivity instead of
                // stacking another.
                signIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(signIn);
                break;
            default:
                // SignUpResponseHandler mode 0 assigns the picker once the country list arrives.
                // While the picker is still null, this click does nothing.
                CountryPicker mCountryPicker = activity.countryPicker;
                if (mCountryPicker != null) {
                    mCountryPicker.show();
                }
                break;
        }
    }
}

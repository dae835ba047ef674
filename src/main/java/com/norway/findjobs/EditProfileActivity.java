/*
 * Edits the signed-in user's name, email and country, and handles logout and file attachments.
 * onCreate fills the fields from the session, registers the two form rules, loads the country list
 * with handler mode 0, and asks for read access to files when it is missing. The save button goes
 * through the validator: bind marks a failing field, and only when both pass does unbind post the
 * update with handler mode 1. Picked files come back in onActivityResult: code 3000 shows the
 * picture, and code 2000 keeps the file's URI in AppConfig.adsStateD, which SendEmail hands to
 * ResumeUploadTask.
 */
package com.norway.findjobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import app.handlers.EditProfileAttachClickListener;
import app.handlers.EditProfileDialogListener;
import app.handlers.EditProfileResponseHandler;
import app.tracking.AppConfig;
import app.validation.BooleanRule;
import app.validation.RegexRule;
import app.validation.RuleCallback;
import app.validation.ValidationRule;
import app.validation.Validator;
import http.HttpRequest;
import model.Country;
import prefs.PrefsStore;

public class EditProfileActivity extends Activity implements RuleCallback {

    public MyApplication session;
    public Validator validator;
    public EditText edtName;
    public EditText edtEmail;
    public Spinner spinnerCountry;
    public ImageView imgProfile;
    public final List<String> countryNames = new ArrayList<>();
    public final List<Country> countries = new ArrayList<>();
    public int selectedCountryId;
    /**
     * Holds each permission not yet granted; the explanation dialog appears only when this list is
     * non-empty.
     */
    public final List<String> permissionsToRequest = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        session = (MyApplication) getApplication();
        edtName = findViewById(R.id.edtName);
        edtEmail = findViewById(R.id.edtEmail);
        spinnerCountry = findViewById(R.id.spinnerCountry);
        imgProfile = findViewById(R.id.imgProfile);
        edtName.setText(session.getUserName());
        edtEmail.setText(session.getUserEmail());
        // unbind sends this stored id as the country when the spinner has no selected position.
        selectedCountryId = PrefsStore.getInt("isCountryId");
        validator = new Validator(this);
        validator.put(edtName, new BooleanRule(1, "Please enter your name", true));
        validator.put(edtEmail, new RegexRule("Please enter a valid email", Patterns.EMAIL_ADDRESS.pattern(), true));
        findViewById(R.id.btnSave).setOnClickListener(v -> validator.validate());
        // Yes uses dialog listener mode 1 and No uses mode 0; the permission dialog below reuses
        // mode 0 for Cancel.
        findViewById(R.id.btnLogout).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("Do you want to log out?")
                .setPositiveButton("Yes", new EditProfileDialogListener(this, 1))
                .setNegativeButton("No", new EditProfileDialogListener(this, 0))
                .show());
        findViewById(R.id.btnImage).setOnClickListener(new EditProfileAttachClickListener(this, 0));
        findViewById(R.id.btnResume).setOnClickListener(new EditProfileAttachClickListener(this, 1));

        HttpRequest request = HttpRequest.create(AppConfig.countryListUrl);
        request.callback = new EditProfileResponseHandler(this, 0);
        request.execute();

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissionsToRequest.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage("The app needs to read your files to attach a picture or a resume.")
                    .setPositiveButton("OK", new EditProfileDialogListener(this, 2))
                    .setNegativeButton("Cancel", new EditProfileDialogListener(this, 0))
                    .show();
        }
    }

    @Override
    public void bind(View view, ValidationRule rule) {
        ((EditText) view).setError(String.valueOf(rule.message));
        view.requestFocus();
    }

    @Override
    public void unbind() {
        int position = spinnerCountry.getSelectedItemPosition();
        HttpRequest request = HttpRequest.create(AppConfig.updateProfileUrl + session.getSavedUserId());
        request.method = "POST";
        request.timeout = 120000;
        request.addParam("user_name", edtName.getText().toString().trim());
        request.addParam("user_email", edtEmail.getText().toString().trim());
        // getSelectedItemPosition returns -1 when nothing is selected, for example while the
        // spinner is still empty; in that case the saved id is sent instead of indexing countries.
        request.addParam("user_coun_id", position < 0 ? String.valueOf(selectedCountryId) : countries.get(position).countryId);
        request.callback = new EditProfileResponseHandler(this, 1);
        request.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored, so neither the picture nor the
        // stored URI changes.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == 3000) {
            imgProfile.setImageURI(data.getData());
        } else if (requestCode == 2000) {
            // Only the URI text is kept; the file itself is not read here.
            AppConfig.adsStateD = data.getData().toString();
        }
    }
}

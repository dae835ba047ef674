/*
 * Creates an account. onCreate registers four rules and loads the country list with
 * SignUpResponseHandler mode 0, and the country text is clickable through SignUpClickListener mode
 * 2. bind shows the failing rule's message as that field's error and moves focus there, so each
 * tap marks only one field. When every rule passes, unbind posts the new user with handler mode 1,
 * including countryId and AppConfig.deviceId.
 */
package com.norway.findjobs;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.handlers.SignUpClickListener;
import app.handlers.SignUpResponseHandler;
import app.tracking.AppConfig;
import app.validation.BooleanRule;
import app.validation.CompositeRule;
import app.validation.LengthRule;
import app.validation.RegexRule;
import app.validation.RuleCallback;
import app.validation.ValidationRule;
import app.validation.Validator;
import http.HttpRequest;
import model.Country;
import picker.CountryPicker;

public class SignUpActivity extends Activity implements RuleCallback {

    public Analytics analytics;
    public Validator validator;
    public EditText edtName;
    public EditText edtEmail;
    public EditText edtPassword;
    public EditText edtConfirm;
    public TextView txtCountry;
    public final List<String> countryNames = new ArrayList<>();
    public final List<Country> countries = new ArrayList<>();
    public String countryId;
    public CountryPicker countryPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        analytics = new Analytics();
        edtName = findViewById(R.id.edtName);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        edtConfirm = findViewById(R.id.edtConfirm);
        txtCountry = findViewById(R.id.txtCountry);
        validator = new Validator(this);
        // Rules run in the order put, so a blank name is reported before a bad email, and the
        // confirm check is reached only once the password rule passes.
        validator.put(edtName, new BooleanRule(1, "Please enter your name", true));
        validator.put(edtEmail, new RegexRule("Please enter a valid email", Patterns.EMAIL_ADDRESS.pattern(), true));
        validator.put(edtPassword, new CompositeRule(0, new ValidationRule[]{new LengthRule(6, 0, false)},
                "The password needs at least 6 characters"));
        validator.put(edtConfirm, new CompositeRule(2, edtPassword, "The passwords do not match"));
        findViewById(R.id.btnSignUp).setOnClickListener(new SignUpClickListener(this, 0));
        findViewById(R.id.txtSignIn).setOnClickListener(new SignUpClickListener(this, 1));
        txtCountry.setOnClickListener(new SignUpClickListener(this, 2));

        HttpRequest request = HttpRequest.create(AppConfig.countryListUrl);
        request.callback = new SignUpResponseHandler(this, 0);
        request.execute();
    }

    @Override
    public void bind(View view, ValidationRule rule) {
        ((EditText) view).setError(String.valueOf(rule.message));
        view.requestFocus();
    }

    @Override
    public void unbind() {
        // Unlike the country list load, this request sets POST and the 120000 timeout.
        HttpRequest request = HttpRequest.create(AppConfig.addProfileUrl);
        request.method = "POST";
        request.timeout = 120000;
        request.addParam("user_name", edtName.getText().toString().trim());
        request.addParam("user_email", edtEmail.getText().toString().trim());
        // The password is sent exactly as typed, while name and email are trimmed.
        request.addParam("user_password", edtPassword.getText().toString());
        request.addParam("user_coun_id", countryId);
        request.addIntParam("user_device_id", AppConfig.deviceId);
        request.callback = new SignUpResponseHandler(this, 1);
        request.execute();
    }
}

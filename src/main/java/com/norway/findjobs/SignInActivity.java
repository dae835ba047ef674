/*
 * Four buttons share SignInClickListener, told apart by modes 0 to 3. When the validator passes,
 * unbind sends the trimmed email and the untrimmed password, both URL-encoded, to the login URL
 * through JobsApiTask. InterstitialLoadHandler with mode 5 stores the loaded ad in interstitialAd,
 * and InterstitialCallback's default mode calls openNextScreen when that ad closes or fails to
 * show.
 */
package com.norway.findjobs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import adsdk.InterstitialAd;
import analytics.Analytics;
import app.handlers.JobsApiTask;
import app.handlers.SignInClickListener;
import app.tracking.AppConfig;
import app.validation.BooleanRule;
import app.validation.RegexRule;
import app.validation.RuleCallback;
import app.validation.ValidationRule;
import app.validation.Validator;

public class SignInActivity extends Activity implements RuleCallback {

    public MyApplication application;
    public Analytics analytics;
    public Validator validator;
    public ProgressDialog progressDialog;
    /**
     * Set by InterstitialLoadHandler with mode 5, and set back to null when a load fails.
     */
    public InterstitialAd interstitialAd;
    public EditText edtEmail;
    public EditText edtPassword;
    /**
     * Holds the trimmed email from the last submit.
     */
    public String email;
    public String userName;
    public String userId;
    public String userDeviceId;
    public String userType;
    public String userHasOutline;
    public String userResume;
    public String userHasResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        application = (MyApplication) getApplication();
        analytics = new Analytics();
        progressDialog = new ProgressDialog(this);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        validator = new Validator(this);
        validator.put(edtEmail, new RegexRule("Please enter a valid email", Patterns.EMAIL_ADDRESS.pattern(), true));
        validator.put(edtPassword, new BooleanRule(1, "Please enter your password", true));
        findViewById(R.id.btnSignIn).setOnClickListener(new SignInClickListener(this, 0));
        findViewById(R.id.txtSignUp).setOnClickListener(new SignInClickListener(this, 1));
        findViewById(R.id.btnSkip).setOnClickListener(new SignInClickListener(this, 2));
        findViewById(R.id.txtForgot).setOnClickListener(new SignInClickListener(this, 3));
    }

    @Override
    public void bind(View view, ValidationRule rule) {
        ((EditText) view).setError(String.valueOf(rule.message));
        view.requestFocus();
    }

    @Override
    public void unbind() {
        // Trimming drops stray spaces from the keyboard; the password is left exactly as typed.
        email = edtEmail.getText().toString().trim();
        new JobsApiTask(this).execute(AppConfig.userLoginUrl + URLEncoder.encode(email, StandardCharsets.UTF_8)
                + "&user_p=" + URLEncoder.encode(edtPassword.getText().toString(), StandardCharsets.UTF_8));
    }

    public void openNextScreen() {
        // finish takes sign-in off the back stack, so back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

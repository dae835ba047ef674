/*
 * The send button validates the address through Validator: bind marks a bad address, and unbind
 * uploads the file whose URI EditProfileActivity stored in AppConfig.adsStateD. The task also gets
 * the user name plus "-resume" as its second argument. hasResume is true only when the saved
 * user_has_resume flag is "1".
 */
package com.norway.findjobs;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import app.handlers.SendEmailClickListener;
import app.tracking.AppConfig;
import app.validation.RegexRule;
import app.validation.RuleCallback;
import app.validation.ValidationRule;
import app.validation.Validator;
import tasks.ResumeUploadTask;

/** Sends the signed-in user's resume to an email address. */
public class SendEmail extends Activity implements RuleCallback {

    public MyApplication session;
    public boolean hasResume;
    public Validator validator;
    public EditText edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);
        session = (MyApplication) getApplication();
        // Any other saved value, including the empty default, leaves this false.
        hasResume = session.getUserHasResume().equals("1");
        edtEmail = findViewById(R.id.edtEmail);
        validator = new Validator(this);
        validator.put(edtEmail, new RegexRule("Please enter a valid email", Patterns.EMAIL_ADDRESS.pattern(), true));
        findViewById(R.id.btnProfile).setOnClickListener(new SendEmailClickListener(this, 0));
        findViewById(R.id.btnSend).setOnClickListener(new SendEmailClickListener(this, 1));
    }

    @Override
    public void bind(View view, ValidationRule rule) {
        ((EditText) view).setError(String.valueOf(rule.message));
        view.requestFocus();
    }

    @Override
    public void unbind() {
        new ResumeUploadTask(this).execute(AppConfig.adsStateD, session.getUserName() + "-resume");
    }
}

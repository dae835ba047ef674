/*
 * A single screen with a single action: each tap starts a new JobsApiTask. URL-encoding the
 * trimmed email makes characters such as + or & reach the server as part of the address rather
 * than as query syntax.
 */
package com.norway.findjobs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.handlers.JobsApiTask;
import app.tracking.AppConfig;

public class ForgotPasswordActivity extends Activity {

    public EditText edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        edtEmail = findViewById(R.id.edtEmail);
        findViewById(R.id.btnSend).setOnClickListener(v ->
                new JobsApiTask(this).execute(AppConfig.forgetPasswordUrl
                        + URLEncoder.encode(edtEmail.getText().toString().trim(), StandardCharsets.UTF_8)));
    }
}

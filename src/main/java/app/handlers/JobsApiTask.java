/*
 * An `AsyncTask` shared by three screens; the constructor fixes `mode`: 0 forgot password, 1 job
 * details, anything else sign-in. `onPreExecute` shows a non-cancellable progress dialog on
 * `host`. `doInBackground` does a GET on the first argument through `NetworkHelper`.
 * `onPostExecute` passes the text to `handleResult`, which closes the dialog and parses the
 * `JOBS_APP` reply for that mode. The reply's status and message are kept in the static
 * `AppConfig.userName` and `AppConfig.userCity` fields. `host` must be the activity class that
 * matches `mode`, because every branch casts it.
 */
package app.handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.norway.findjobs.ForgotPasswordActivity;
import com.norway.findjobs.JobDetailsActivity;
import com.norway.findjobs.JobProviderMainActivity;
import com.norway.findjobs.MainActivity;
import com.norway.findjobs.R;
import com.norway.findjobs.SignInActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.UserInfoCallback;
import app.tracking.AppConfig;
import app.tracking.ClickTracker;
import http.HttpRequest;
import http.NetworkHelper;
import retry.RetryPolicy;

public final class JobsApiTask extends AsyncTask<String, Void, String> {
    /**
     * Every branch casts `host` to the activity for this mode, so a mismatch throws
     * `ClassCastException`.
     */
    public int mode = 0;

    public final Activity host;
    public ProgressDialog progressDialog;

    public JobsApiTask(ForgotPasswordActivity forgotPasswordActivity) {
        this(forgotPasswordActivity, 0);
    }

    public JobsApiTask(JobDetailsActivity jobDetailsActivity) {
        this(jobDetailsActivity, 1);
    }

    public JobsApiTask(SignInActivity signInActivity) {
        this(signInActivity, 2);
    }

    /**
     * The caller must pair `host` with the mode that expects its class; the typed constructors
     * above do this.
     */
    public JobsApiTask(Activity host, int i) {
        mode = i;
        this.host = host;
    }

    /**
     * Every mode does the same GET on the first argument, so at least one argument is required.
     */
    public String sendRequest(String... paramVarArgs) {

        switch (mode) {
            case 0:
                return NetworkHelper.get(paramVarArgs[0]);

            case 1:
                return NetworkHelper.get(paramVarArgs[0]);

            default:
                return NetworkHelper.get(paramVarArgs[0]);
        }
    }

    @Override
    public String doInBackground(String... paramVarArgs) {

        return sendRequest(paramVarArgs);

    }

    public void handleResult(String result) {
        JSONObject jsonObj = null;
        super.onPostExecute(result);
        // The dialog is closed before any parsing, so it goes away on every outcome, including a
        // null or empty reply.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch (mode) {
            case 0:
                if ((result != null) && (result.length() != 0)) {
                    try {
                        jsonObj = new JSONObject(result)
                                .getJSONObject("JOBS_APP");

                        // The status and message are kept in these static fields. In sign-in mode,
                        // `userName` holding the status drives the login check further down.
                        AppConfig.userName = jsonObj.has("status") ? jsonObj.getString("status") : "";
                        AppConfig.userCity = jsonObj.has("message") ? jsonObj.getString("message") : "";

                        // `has()` above tolerates a missing status, but `getString` here throws.
                        // That lands in the catch and shows the no-data toast.
                        if (jsonObj.getString("status").equals("ok")) {
                            JSONArray data = jsonObj.getJSONArray("data");
                            // Each entry with `user_id` above 0 shows the message and returns to
                            // sign-in; other entries only show the message. Several entries can
                            // show several toasts.
                            for (int i = 0; i < data.length(); i++) {
                                final JSONObject jsonObject1 = data.getJSONObject(i);
                                if (jsonObject1.getInt("user_id") > 0) {
                                    ForgotPasswordActivity target = (ForgotPasswordActivity) host;
                                    String message = AppConfig.userCity;
                                    Toast.makeText(target, message, Toast.LENGTH_LONG).show();

                                    Intent loadActivity = new Intent((ForgotPasswordActivity) host,
                                            SignInActivity.class);
                                    // `CLEAR_TOP` drops any activities above an existing sign-in
                                    // screen; the forgot-password screen is then finished.
                                    loadActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    ((ForgotPasswordActivity) host).startActivity(loadActivity);
                                    ((ForgotPasswordActivity) host).finish();

                                } else {
                                    ForgotPasswordActivity target = (ForgotPasswordActivity) host;
                                    String message = AppConfig.userCity;
                                    Toast.makeText(target, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {

                            ForgotPasswordActivity target = (ForgotPasswordActivity) host;
                            String message = AppConfig.userCity;
                            Toast.makeText(target, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ForgotPasswordActivity target = (ForgotPasswordActivity) host;
                        Toast.makeText(target, target.getString(R.string.nodata), Toast.LENGTH_LONG).show();
                    }
                } else {
                    ForgotPasswordActivity target = (ForgotPasswordActivity) host;
                    Toast.makeText(target, target.getString(R.string.nodata), Toast.LENGTH_LONG).show();
                }
                break;

            case 1:
                if ((result != null) && (result.length() != 0)) {
                    try {
                        jsonObj = new JSONObject(result)
                                .getJSONObject("JOBS_APP");
                        // This mode logs under `JobDetailsActivity`'s tag.
                        Log.e(((JobDetailsActivity) host).tag, "Sign-in DATA: " + jsonObj);

                        AppConfig.userName = jsonObj.has("status") ? jsonObj.getString("status") : "";
                        AppConfig.userCity = jsonObj.has("message") ? jsonObj.getString("message") : "";

                        if (jsonObj.getString("status").equals("ok")) {
                            // An empty data array throws here and lands in the catch, which shows
                            // the no-data toast.
                            jsonObj.getJSONArray("data").getJSONObject(0);

                            // The same server message is shown on success and on a non-ok status;
                            // success only also requires a non-empty data array.
                            Toast.makeText((JobDetailsActivity) host, AppConfig.userCity, Toast.LENGTH_LONG).show();
                        } else {
                            JobDetailsActivity target = (JobDetailsActivity) host;
                            String message = AppConfig.userCity;
                            Toast.makeText(target, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        JobDetailsActivity target = (JobDetailsActivity) host;
                        // This mode uses `LENGTH_SHORT`; the other modes use `LENGTH_LONG`.
                        Toast.makeText(target, target.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    JobDetailsActivity target = (JobDetailsActivity) host;
                    Toast.makeText(target, target.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if ((result != null) && (result.length() != 0)) {
                    try {
                        jsonObj = new JSONObject(result)
                                .getJSONObject("JOBS_APP");
                        Log.e("SignInActivity", "Sign-in DATA: " + jsonObj);

                        AppConfig.userName = jsonObj.has("status") ? jsonObj.getString("status") : "";
                        AppConfig.userCity = jsonObj.has("message") ? jsonObj.getString("message") : "";

                        if (jsonObj.getString("status").equals("ok")) {
                            // Each entry overwrites the host's user fields, so with several
                            // entries the last one wins.
                            JSONArray data = jsonObj.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                final JSONObject jsonObject1 = data.getJSONObject(i);
                                ((SignInActivity) host).userName = jsonObject1
                                        .getString("user_name");
                                ((SignInActivity) host).userId = jsonObject1
                                        .getString("user_id");
                                ((SignInActivity) host).userDeviceId = jsonObject1
                                        .getString("user_device_id");
                                ((SignInActivity) host).userType = jsonObject1
                                        .getString("user_type");
                                ((SignInActivity) host).userHasOutline = jsonObject1
                                        .getString("user_has_outline");
                                ((SignInActivity) host).userResume = jsonObject1
                                        .getString("user_resume");
                                ((SignInActivity) host).userHasResume = jsonObject1
                                        .getString("user_has_resume");
                                // provider
                                if (jsonObject1.getString("user_has_outline").equals("1") && jsonObject1.getString("user_type").equals("2")) {
                                    // Outline fields are set only for a provider (`user_type` "2")
                                    // that has an outline; otherwise `AppConfig` keeps its earlier
                                    // values.
                                    AppConfig.outlineId = jsonObject1.getInt("outl_id");
                                    AppConfig.adsStateC = jsonObject1.getString("outl_name");
                                    AppConfig.interstitialCount = jsonObject1.getInt("outl_verified");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Clearing the status makes the check below fail, and the no-data text
                        // becomes the message in its toast.
                        AppConfig.userName = "";
                        AppConfig.userCity = host.getString(R.string.nodata);
                    }

                    // This check runs after the try, so it sees either the parsed status or the
                    // cleared one.
                    SignInActivity activity = (SignInActivity) host;
                    // Runs after the try; a parse error clears the status. "failed" or a missing
                    // status counts as not signed in.
                    if (!AppConfig.userName.equals("failed") && !AppConfig.userName.equals("")) {
                        activity.application.setLoggedIn(true);
                        // The provider flag is derived from the `userType` just stored, and it
                        // also picks the next screen below.
                        activity.application.setJobProvider(activity.userType.equals("2"));
                        // `email` is not taken from the reply; it is the sign-in activity's own
                        // field.
                        activity.application.saveUser(activity.userId, activity.userName, activity.email,
                                activity.userHasOutline, activity.userHasResume, activity.userResume);
                        // Login time is stored in seconds from `ClickTracker.nowSeconds`, the same
                        // clock the session-reset check in `JobsApiCallback` uses.
                        activity.application.setLastSessionTime(ClickTracker.nowSeconds());
                        // report the current device when the account is bound to another one
                        if (!activity.userDeviceId.equals(String.valueOf(AppConfig.deviceId))) {
                            HttpRequest request = HttpRequest.create(AppConfig.updateProfileUrl + activity.userId
                                    + "&user_device_info=yes");
                            request.method = "POST".toUpperCase();
                            request.timeout = 120_000;
                            request.retryPolicy = new RetryPolicy(2, 15);
                            request.addParam("user_email", activity.email);
                            request.addIntParam("user_device_id", AppConfig.deviceId);
                            // The reply goes to `UserInfoCallback` mode 3; the navigation below
                            // does not wait for it.
                            request.callback = new UserInfoCallback(3, activity);
                            request.execute();
                        }
                        activity.startActivity(new Intent(activity,
                                activity.application.isJobProvider() ? JobProviderMainActivity.class : MainActivity.class));
                        activity.finish();
                    } else {
                        Toast.makeText(activity, "Opps. \n" + AppConfig.userCity, Toast.LENGTH_LONG).show();
                    }
                } else {

                    SignInActivity target = (SignInActivity) host;
                    Toast.makeText(target, target.getString(R.string.nodata), Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    public void onPreExecute() {

        switch (mode) {
            case 0:
                super.onPreExecute();
                progressDialog = new ProgressDialog((ForgotPasswordActivity) host);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                break;

            case 1:
                super.onPreExecute();
                progressDialog = new ProgressDialog((JobDetailsActivity) host);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                break;
            default:
                super.onPreExecute();
                progressDialog = new ProgressDialog((SignInActivity) host);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                break;
        }
    }

    @Override
    public void onPostExecute(String result) {

        handleResult(result);

    }

}

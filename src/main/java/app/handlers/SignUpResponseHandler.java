/*
 * Parses JSON replies for SignUpActivity: mode 0 loads countries, and any other mode handles the
 * registration result. Mode 0 fills countryNames and countries at matching indexes, then builds
 * the CountryPicker from the names and attaches a CountrySelectListener that holds this handler.
 * The registration branch records the server status and message in AppConfig. For a positive
 * user_id it returns to sign-in with the affinity stack cleared.
 */
package app.handlers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.norway.findjobs.SignInActivity;
import com.norway.findjobs.SignUpActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.AppConfig;
import callback.JsonCallback;
import model.Country;
import picker.CountryPicker;
import selection.CountrySelectListener;

public final class SignUpResponseHandler extends JsonCallback {

    public final int mode;
    public final SignUpActivity activity;

    public SignUpResponseHandler(SignUpActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onRequestStart() {

    }

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        JSONObject respObj;
        JSONArray jobCountry;
        switch (mode) {
            case 0:
                respObj = response.getJSONObject("JOBS_APP");
                if (respObj.getString("status").equals("ok")) {
                    jobCountry = respObj.getJSONArray("data");
                    for (int i = 0; i < jobCountry.length(); i++) {
                        JSONObject countryObj = jobCountry.getJSONObject(i);
                        Country countryList = new Country();
                        // Only the id is set on each Country; the name is added to countryNames at
                        // the same index.
                        countryList.countryId = countryObj.getString("coun_id");
                        // These values are discarded, but each read still throws JSONException
                        // when its key is missing.
                        countryObj.getString("coun_name");
                        countryObj.getString("coun_code");

                        activity.countryNames.add(countryObj.getString("coun_name"));
                        activity.countries.add(countryList);
                    }

                    // The picker is built after the loop so it gets the full name list. Before
                    // this runs, SignUpClickListener's picker button finds no picker to show.
                    activity.countryPicker = new CountryPicker(activity, activity.countryNames, "Select or Search Country");

                    // The listener gets code 18 and this handler, which gives it access to the
                    // activity and its countries list.
                    activity.countryPicker.listener = new CountrySelectListener(18, this);
                }
                break;
            default:
                respObj = response.getJSONObject("JOBS_APP");
                Log.e("AddCompany", "RESPONSE: " + respObj);

                // The status goes into AppConfig.userName and the message into AppConfig.userCity,
                // or empty strings when absent. The toasts below show userCity.
                AppConfig.userName = respObj.has("status") ? respObj.getString("status") : "";
                AppConfig.userCity = respObj.has("message") ? respObj.getString("message") : "";

                if (respObj.getString("status").equals("ok")) {
                    JSONArray regResult = respObj.getJSONArray("data");
                    JSONObject userInfo = regResult.getJSONObject(0);
                    int userId = userInfo.getInt("user_id");
                    // Even with status "ok", a user_id of 0 or less only clears the email field
                    // and puts focus on it, without a toast.
                    if (userId > 0) {
                        Toast.makeText(activity, AppConfig.userCity, Toast.LENGTH_LONG).show();
                        // The task's stack is cleared before sign-in opens, so Back cannot return
                        // to the sign-up form.
                        activity.finishAffinity();
                        Intent intent = new Intent(activity.getApplicationContext(), SignInActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.edtEmail.setText("");
                        activity.edtEmail.requestFocus();
                    }

                } else {
                    // Any status other than "ok" shows the server message and keeps the form open.
                    Toast.makeText(activity, AppConfig.userCity, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public final void onRequestFinish() {

    }
}

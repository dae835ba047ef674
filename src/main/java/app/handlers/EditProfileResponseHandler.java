/*
 * Parses JSON replies for EditProfileActivity: mode 0 loads the country list, and any other mode
 * handles the profile-save result. Mode 0 fills countryNames and countries side by side, binds the
 * names to the country spinner and selects the entry whose id equals selectedCountryId. The save
 * branch stores the server status and message in AppConfig. On success it opens the job-provider
 * or the job-seeker main screen, depending on the session.
 */
package app.handlers;

import android.content.Intent;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.norway.findjobs.EditProfileActivity;
import com.norway.findjobs.JobProviderMainActivity;
import com.norway.findjobs.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.AppConfig;
import callback.JsonCallback;
import model.Country;

public final class EditProfileResponseHandler extends JsonCallback {

    public final int mode;
    public final EditProfileActivity activity;

    public EditProfileResponseHandler(EditProfileActivity activity, int mode) {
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
        switch (mode) {
            case 0:
                respObj = response.getJSONObject("JOBS_APP");
                // Any status other than "ok" leaves the lists and the spinner unchanged.
                if (respObj.getString("status").equals("ok")) {
                    JSONArray jobCountry = respObj.getJSONArray("data");
                    for (int i = 0; i < jobCountry.length(); i++) {
                        JSONObject countryObj = jobCountry.getJSONObject(i);
                        Country countryList = new Country();
                        // Only the id is set on each Country. The name goes into countryNames at
                        // the same index, which the selection loop relies on.
                        countryList.countryId = countryObj.getString("coun_id");
                        // These results are discarded, but each read still throws JSONException
                        // when its key is missing.
                        countryObj.getString("coun_name");
                        countryObj.getString("coun_code");

                        activity.countryNames.add(countryObj.getString("coun_name"));
                        activity.countries.add(countryList);
                    }
                    /* Initialising Country list */
                    Log.e("SignUpActivity", "ArrayList: " + activity.countryNames);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.countryNames);
                    activity.spinnerCountry.setAdapter(adapter);
                    for (int i = 0; i < activity.countries.size(); i++) {
                        // countryId is held as a string, so it is parsed before it is compared
                        // with the int selectedCountryId; a non-numeric id throws
                        // NumberFormatException. With no break, the last matching entry is the one
                        // selected.
                        int curId = Integer.parseInt(activity.countries.get(i).countryId);
                        if (curId == activity.selectedCountryId) {
                            activity.spinnerCountry.setSelection(i);
                        }
                    }
                }
                break;
            default:
                respObj = response.getJSONObject("JOBS_APP");
                Log.e("AddCompany", "RESPONSE: " + respObj);

                // Status and message are stored in AppConfig.userName and AppConfig.userCity, or
                // empty strings when absent. The toasts below read the message back from userCity.
                AppConfig.userName = respObj.has("status") ? respObj.getString("status") : "";
                AppConfig.userCity = respObj.has("message") ? respObj.getString("message") : "";

                if (respObj.getString("status").equals("ok")) {
                    JSONArray regResult = respObj.getJSONArray("data");
                    JSONObject userInfo = regResult.getJSONObject(0);
                    // A user_id above 0 counts as a successful save. A value of 0 or less clears
                    // and focuses the email field without any toast.
                    int userId = userInfo.getInt("user_id");
                    if (userId > 0) {
                        // Both branches clear the affinity stack first, and differ only in the
                        // main screen they open.
                        if (activity.session.isJobProvider()) {
                            activity.finishAffinity();
                            Intent intent = new Intent(activity.getApplicationContext(), JobProviderMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            activity.finishAffinity();
                            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                        Toast.makeText(activity, AppConfig.userCity, Toast.LENGTH_LONG).show();
                    } else {
                        activity.edtEmail.setText("");
                        activity.edtEmail.requestFocus();
                    }

                } else {
                    // When status is not "ok", the server message is shown and the user stays on
                    // the profile form.
                    String msg = AppConfig.userCity;
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public final void onRequestFinish() {

    }
}

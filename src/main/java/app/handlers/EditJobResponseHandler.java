/*
 * Parses the JSON replies for the job-editing screen and writes them into an EditJobActivity, with
 * mode choosing the kind of reply. Each reply is read from a "JOBS_APP" object with a "status"
 * field. Mode 0 reads the job being edited, fills the form fields and the type and shift spinners,
 * and then starts the category request (handled by mode 1) and the city request (mode 2). Modes 1
 * and 2 append to the activity's lists and pre-select the entries whose ids mode 0 stored; in this
 * flow they are started from mode 0 after those ids are set. Any other mode handles the save
 * result.
 */
package app.handlers;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.norway.findjobs.EditJobActivity;
import com.norway.findjobs.JobProviderMainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.AppConfig;
import callback.JsonCallback;
import http.HttpRequest;
import model.Category;
import model.City;
import model.Job;
import prefs.PrefsStore;

public final class EditJobResponseHandler extends JsonCallback {

    /**
     * Chooses which reply this instance parses: 0 is job details, 1 is categories, 2 is cities,
     * and any other value is the save result.
     */
    public final int mode;
    public final EditJobActivity activity;

    public EditJobResponseHandler(EditJobActivity activity, int mode){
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
                // getJSONObject and getString throw JSONException when a key is missing, and the
                // exception leaves onResponse through its throws clause.
                respObj = response.getJSONObject("JOBS_APP");
                if (respObj.getString("status").equals("ok")) {
                    JSONArray jobInfo = respObj.getJSONArray("data");
                    Log.e("EditJobActivity", "DATA: " + jobInfo);
                    // Each element replaces activity.job, so when there are several elements only
                    // the last one is kept. With an empty array, activity.job and the selected ids
                    // are not assigned here.
                    for (int i = 0; i < jobInfo.length(); i++) {
                        JSONObject jobObj = jobInfo.getJSONObject(i);
                        activity.job = new Job();
                        activity.job.jobId = jobObj.getString("job_id");
                        activity.job.jobOutlineId = jobObj.getString("job_outline_id");
                        activity.job.jobTitle = jobObj.getString("job_title");
                        activity.job.jobCreatedAt = jobObj.getString("job_created_at");
                        activity.job.jobDesignation = jobObj.getString("job_designation");
                        activity.job.jobVacancy = jobObj.getString("job_vacancy");
                        activity.job.jobDescription = jobObj.getString("job_description");
                        activity.job.jobSkills = jobObj.getString("job_skills");
                        activity.job.jobQualification = jobObj.getString("job_qualification");
                        activity.job.jobSalary = jobObj.getString("job_salary");
                        activity.job.jobExperience = jobObj.getString("job_experience");
                        activity.job.jobType = jobObj.getString("job_type");
                        activity.job.jobShift = jobObj.getString("job_shift");
                        // The city and category ids are kept as ints so that modes 1 and 2 can
                        // compare them with the ids in their parsed lists.
                        activity.selectedCityId = jobObj.getInt("job_city_id");
                        activity.selectedCategoryId = jobObj.getInt("job_cate_id");
                    }

                    // Copied into the selection fields so the spinner loops below can match
                    // against them.
                    activity.selectedJobType = activity.job.jobType;
                    activity.selectedJobShift = activity.job.jobShift;

                    activity.edtExperience.setText(activity.job.jobExperience);
                    activity.edtTitle.setText(activity.job.jobTitle);
                    activity.edtDesignation.setText(activity.job.jobDesignation);
                    // The description is stored as HTML and passed through Html.fromHtml, so its
                    // tags appear as formatting rather than as literal text.
                    activity.edtDescription.setText(Html.fromHtml(activity.job.jobDescription));
                    activity.edtSalary.setText(activity.job.jobSalary);
                    activity.edtVacancy.setText(activity.job.jobVacancy);
                    activity.edtQualification.setText(activity.job.jobQualification);
                    activity.edtSkills.setText(activity.job.jobSkills);
                    activity.txtCreatedAt.setText(activity.job.jobCreatedAt);


                    // The category and city lists are requested only after the job is parsed,
                    // because their handlers pre-select using the ids set above.
                    HttpRequest cateTask = HttpRequest.create(AppConfig.categoryListUrl);
                    cateTask.method = "GET".toUpperCase();
                    // 120000 ms gives each list request a two-minute timeout.
                    cateTask.timeout = 120000;
                    // The category request uses the inline progress bar (listener mode 0) and the
                    // city request uses the dialog (listener mode 1), so both indicators can be
                    // active at the same time.
                    cateTask.listener = new EditJobProgressListener(activity, 0);
                    cateTask.callback = new EditJobResponseHandler(activity, 1);
                    cateTask.execute();

                    // The stored "isCountryId" preference is appended to the city URL, so the list
                    // covers that one country.
                    HttpRequest cityTask = HttpRequest.create(AppConfig.cityListUrl + PrefsStore.getInt("isCountryId"));
                    cityTask.method = "GET".toUpperCase();
                    cityTask.timeout = 120000;
                    cityTask.listener = new EditJobProgressListener(activity, 1);
                    cityTask.callback = new EditJobResponseHandler(activity, 2);
                    cityTask.execute();

                        /* Setting job type spinner item */
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, EditJobActivity.jobTypes);
                    activity.spinnerJobType.setAdapter(adapter);
                    // Matching ignores case and stops at the first hit. If no item matches the
                    // job's type, no selection is set here.
                    for (int j = 0; j < activity.spinnerJobType.getCount(); j++) {
                        if (activity.spinnerJobType.getItemAtPosition(j).toString().equalsIgnoreCase(activity.selectedJobType)) {
                            activity.spinnerJobType.setSelection(j);
                            break;
                        }
                    }
                        /* Setting job shift spinner item */
                    ArrayAdapter shiftAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, EditJobActivity.jobShifts);
                    activity.spinnerJobShift.setAdapter(shiftAdapter);
                    for (int j = 0; j < activity.spinnerJobShift.getCount(); j++) {
                        if (activity.spinnerJobShift.getItemAtPosition(j).toString().equalsIgnoreCase(activity.selectedJobShift)) {
                            activity.spinnerJobShift.setSelection(j);
                            break;
                        }
                    }
                }
                break;
            case 1:
                respObj = response.getJSONObject("JOBS_APP");
                if (respObj.getString("status").equals("ok")) {
                    JSONArray jobCate = respObj.getJSONArray("data");
                    for (int i = 0; i < jobCate.length(); i++) {
                        JSONObject cateObj = jobCate.getJSONObject(i);
                        Category cateList = new Category();
                        cateList.categoryId = cateObj.getInt("cate_id");
                        cateList.categoryName = cateObj.getString("cate_name");

                        cateList.categoryImage = cateObj.getString("cate_image");

                        // Names and Category objects are appended in step, so spinner position i
                        // matches categories.get(i), which the selection loop below relies on.
                        // Neither list is cleared here first.
                        activity.categoryNames.add(cateObj.getString("cate_name"));
                        activity.categories.add(cateList);
                    }
                    ArrayAdapter<String> cateAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.categoryNames);
                    activity.spinnerCategory.setAdapter(cateAdapter);
                    // The loop has no break, so if several categories share the id the last one is
                    // selected. With no match, the spinner's selection is not changed here.
                    for (int i = 0; i < activity.categories.size(); i++) {
                        if (activity.categories.get(i).categoryId == activity.selectedCategoryId) {
                            activity.spinnerCategory.setSelection(i);
                        }
                    }
                }
                break;
            case 2:
                respObj = response.getJSONObject("JOBS_APP");
                if (respObj.getString("status").equals("ok")) {
                    JSONArray jobCity = respObj.getJSONArray("data");
                    for (int i = 0; i < jobCity.length(); i++) {
                        JSONObject cityObj = jobCity.getJSONObject(i);
                        City cityList = new City();
                        cityList.cityId = cityObj.getInt("city_id");
                        // These reads keep no value, but each still throws JSONException when its
                        // key is missing.
                        cityObj.getInt("city_coun_id");
                        cityList.countryName = cityObj.getString("coun_name");
                        cityObj.getString("coun_code");
                        cityList.cityName = cityObj.getString("city_name");
                        cityObj.getString("city_code");

                        // Appended at the same index as the City object, as with categories, so
                        // the spinner position matches cities.get(i).
                        activity.cityNames.add(cityObj.getString("city_name"));
                        activity.cities.add(cityList);
                    }
                    ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.cityNames);
                    activity.spinnerCity.setAdapter(cityAdapter);
                    for (int i = 0; i < activity.cities.size(); i++) {
                        if (activity.cities.get(i).cityId == activity.selectedCityId) {
                            activity.spinnerCity.setSelection(i);
                        }
                    }
                }
                break;
            default:
                // The save result is read from the same "JOBS_APP" wrapper.
                respObj = response.getJSONObject("JOBS_APP");
                Log.e("AddJob", "RESPONSE: " + respObj);

                // The status and message are stored in AppConfig.userName and AppConfig.userCity,
                // or empty strings when absent. The toasts below show the message from
                // AppConfig.userCity.
                AppConfig.userName = respObj.has("status") ? respObj.getString("status") : "";
                AppConfig.userCity = respObj.has("message") ? respObj.getString("message") : "";

                // This getString still throws when "status" is absent, even though the line above
                // allowed for it.
                if (respObj.getString("status").equals("ok")) {
                    Toast.makeText(activity, AppConfig.userCity, Toast.LENGTH_LONG).show();
                    JSONArray regResult = respObj.getJSONArray("data");
                    // Only the first data element is read. A job_id above 0 leads to the
                    // job-provider main screen; 0 or less leaves the user on this screen after the
                    // toast.
                    JSONObject userInfo = regResult.getJSONObject(0);
                    int jobId = userInfo.getInt("job_id");
                    if (jobId > 0) {
                        // finishAffinity closes this activity and those below it with the same
                        // affinity before the main screen starts with CLEAR_TOP.
                        activity.finishAffinity();
                        Intent intent = new Intent(activity.getApplicationContext(), JobProviderMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    // When status is not "ok", only the server message is shown and the form stays
                    // open for another try.
                    Toast.makeText(activity, AppConfig.userCity, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public final void onRequestFinish() {

    }
}

/*
 * Loads one job from the server when created and sends the edited form back on save. onCreate only
 * binds the views and starts the load, and the load's progress listener and response handler
 * receive this activity and work on its public fields. save sends nothing while job is null or
 * either list is empty, so a tap before those are filled is ignored. Type and shift are sent as
 * the spinners' selected text, while category and city are sent as ids looked up by spinner
 * position.
 */
package com.norway.findjobs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.handlers.EditJobProgressListener;
import app.handlers.EditJobResponseHandler;
import app.tracking.AppConfig;
import http.HttpRequest;
import model.Category;
import model.City;
import model.Job;

/** The job provider edits one of their jobs here. Opened with the job's id as "job_id". */
public class EditJobActivity extends Activity {

    public static final String[] jobTypes = {"Full Time", "Part Time", "Internship"};
    public static final String[] jobShifts = {"Day", "Night", "Flexible"};

    public String jobId;
    public Job job;
    public int selectedCityId;
    public int selectedCategoryId;
    public String selectedJobType;
    public String selectedJobShift;
    public final List<String> categoryNames = new ArrayList<>();
    /**
     * save reads this list at the category spinner's position, so its entries must be in the same
     * order as the spinner's items.
     */
    public final List<Category> categories = new ArrayList<>();
    public final List<String> cityNames = new ArrayList<>();
    /**
     * Read the same way, at the city spinner's position, in save.
     */
    public final List<City> cities = new ArrayList<>();
    public EditText edtTitle;
    public EditText edtDesignation;
    public EditText edtVacancy;
    public EditText edtDescription;
    public EditText edtSkills;
    public EditText edtQualification;
    public EditText edtSalary;
    public EditText edtExperience;
    public TextView txtCreatedAt;
    public Spinner spinnerJobType;
    public Spinner spinnerJobShift;
    public Spinner spinnerCategory;
    public Spinner spinnerCity;
    public ProgressBar progressBar;
    public View contentLayout;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_job);
        // The same id ends both the detail URL below and the edit URL in save.
        jobId = getIntent().getStringExtra("job_id");
        edtTitle = findViewById(R.id.edtTitle);
        edtDesignation = findViewById(R.id.edtDesignation);
        edtVacancy = findViewById(R.id.edtVacancy);
        edtDescription = findViewById(R.id.edtDescription);
        edtSkills = findViewById(R.id.edtSkills);
        edtQualification = findViewById(R.id.edtQualification);
        edtSalary = findViewById(R.id.edtSalary);
        edtExperience = findViewById(R.id.edtExperience);
        txtCreatedAt = findViewById(R.id.txtCreatedAt);
        spinnerJobType = findViewById(R.id.spinnerJobType);
        spinnerJobShift = findViewById(R.id.spinnerJobShift);
        spinnerCategory = findViewById(R.id.spinnerCategory);
        spinnerCity = findViewById(R.id.spinnerCity);
        progressBar = findViewById(R.id.progressBar);
        contentLayout = findViewById(R.id.contentLayout);
        progressDialog = new ProgressDialog(this);
        findViewById(R.id.btnSave).setOnClickListener(v -> save());

        HttpRequest request = HttpRequest.create(AppConfig.jobDetailUrl + jobId);
        request.timeout = 120000;
        // Mode 0 on both marks the initial load; save passes listener mode 1 and handler mode 3
        // for the update.
        request.listener = new EditJobProgressListener(this, 0);
        request.callback = new EditJobResponseHandler(this, 0);
        request.execute();
    }

    public void save() {
        // Guards the list lookups below: get on an empty list would throw
        // IndexOutOfBoundsException whatever the spinner position.
        if (job == null || categories.isEmpty() || cities.isEmpty()) {
            return;
        }
        HttpRequest request = HttpRequest.create(AppConfig.editJobUrl + jobId);
        request.method = "POST";
        request.timeout = 120000;
        request.addParam("job_title", edtTitle.getText().toString());
        request.addParam("job_designation", edtDesignation.getText().toString());
        request.addParam("job_vacancy", edtVacancy.getText().toString());
        // Html.toHtml turns the description's styled text into HTML markup; the other text fields
        // are sent as plain strings, untrimmed.
        request.addParam("job_description", Html.toHtml(edtDescription.getText()));
        request.addParam("job_skills", edtSkills.getText().toString());
        request.addParam("job_qualification", edtQualification.getText().toString());
        request.addParam("job_salary", edtSalary.getText().toString());
        request.addParam("job_experience", edtExperience.getText().toString());
        request.addParam("job_type", spinnerJobType.getSelectedItem().toString());
        request.addParam("job_shift", spinnerJobShift.getSelectedItem().toString());
        // For example, with the category spinner at position 2, job_cate_id is
        // categories.get(2).categoryId, added through addIntParam.
        request.addIntParam("job_cate_id", categories.get(spinnerCategory.getSelectedItemPosition()).categoryId);
        request.addIntParam("job_city_id", cities.get(spinnerCity.getSelectedItemPosition()).cityId);
        request.listener = new EditJobProgressListener(this, 1);
        request.callback = new EditJobResponseHandler(this, 3);
        request.execute();
    }
}

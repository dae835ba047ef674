/*
 * Plain data holder for one job posting. Every field is a String, including vacancy, salary and
 * creation time, so numbers and dates stay text until something parses them.
 */
package model;

public class Job {
    public String jobId;
    public String jobOutlineId;
    public String jobTitle;
    public String jobCreatedAt;
    public String jobDesignation;
    public String jobVacancy;
    public String jobDescription;
    public String jobSkills;
    public String jobQualification;
    public String jobSalary;
    public String jobExperience;
    public String jobType;
    public String jobShift;
}

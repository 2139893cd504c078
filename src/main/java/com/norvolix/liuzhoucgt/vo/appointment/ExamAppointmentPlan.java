/*
 * Plain holder for one exam plan: id, date, type, place, number, start and end times, licence type
 * and two counts, every field a String set and read through its getter and setter with no checks.
 */
package com.norvolix.liuzhoucgt.vo.appointment;

/**
 * One driving-exam plan (JSON key ExamAppointmentPlan).
 */
public class ExamAppointmentPlan {

	private String planID;
	/**
	 * Kept as text; nothing here parses the date.
	 */
	private String planDate;
	private String examType;
	private String placeName;
	private String examNumber;
	/**
	 * Start and end times are separate strings with no order check between them.
	 */
	private String examStartTime;
	private String examEndTime;
	private String licenseType;
	/**
	 * Both counts are text, so comparing them needs parsing first; as strings "10" sorts before
	 * "9".
	 */
	private String peopleCountNum;
	private String peopleSurplusNum;
	public String getPlanID() {
		return planID;
	}
	/**
	 * Setters store values as given, so null or empty strings pass through unchanged.
	 */
	public void setPlanID(String planID) {
		this.planID = planID;
	}
	public String getPlanDate() {
		return planDate;
	}
	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}
	public String getExamType() {
		return examType;
	}
	public void setExamType(String examType) {
		this.examType = examType;
	}
	public String getPlaceName() {
		return placeName;
	}
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	public String getExamNumber() {
		return examNumber;
	}
	public void setExamNumber(String examNumber) {
		this.examNumber = examNumber;
	}
	public String getExamStartTime() {
		return examStartTime;
	}
	public void setExamStartTime(String examStartTime) {
		this.examStartTime = examStartTime;
	}
	public String getExamEndTime() {
		return examEndTime;
	}
	public void setExamEndTime(String examEndTime) {
		this.examEndTime = examEndTime;
	}
	public String getLicenseType() {
		return licenseType;
	}
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}
	public String getPeopleCountNum() {
		return peopleCountNum;
	}
	public void setPeopleCountNum(String peopleCountNum) {
		this.peopleCountNum = peopleCountNum;
	}
	public String getPeopleSurplusNum() {
		return peopleSurplusNum;
	}
	public void setPeopleSurplusNum(String peopleSurplusNum) {
		this.peopleSurplusNum = peopleSurplusNum;
	}
}

/*
 * Plain holder for one plan: ids, date, place, check times, counts, window and service, every
 * field a String set and read through its getter and setter with no checks.
 */
package com.norvolix.liuzhoucgt.vo.appointment;

/**
 * One office-business plan (JSON key CGSYWAppointmentPlan; placeID is the JSON workPlaceID).
 */
public class CGSYWAppointmentPlanVO {

	private String planID;
	/**
	 * Kept as text; nothing here parses the date.
	 */
	private String planDate;
	private String placeName;
	/**
	 * Start and end times are separate strings with no order check between them.
	 */
	private String checkStartTime;
	private String checkEndTime;
	/**
	 * Both counts are text, so comparing them needs parsing first; as strings "10" sorts before
	 * "9".
	 */
	private String peopleCountNum;
	private String peopleSurplusNum;
	private String window;
	private String service;
	/**
	 * Filled by its setter like the other fields; the class does nothing to tie it to placeName.
	 */
	private String placeID;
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
	public String getPlaceName() {
		return placeName;
	}
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	public String getCheckStartTime() {
		return checkStartTime;
	}
	public void setCheckStartTime(String checkStartTime) {
		this.checkStartTime = checkStartTime;
	}
	public String getCheckEndTime() {
		return checkEndTime;
	}
	public void setCheckEndTime(String checkEndTime) {
		this.checkEndTime = checkEndTime;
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
	public String getWindow() {
		return window;
	}
	public void setWindow(String window) {
		this.window = window;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getPlaceID() {
		return placeID;
	}
	public void setPlaceID(String placeID) {
		this.placeID = placeID;
	}
}

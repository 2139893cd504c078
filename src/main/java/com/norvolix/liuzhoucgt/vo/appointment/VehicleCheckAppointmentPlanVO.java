/*
 * Plain holder for one inspection plan: id, date, vehicle type, place, start and end times and two
 * counts, every field a String set and read through its getter and setter with no checks.
 */
package com.norvolix.liuzhoucgt.vo.appointment;

/**
 * One vehicle-inspection plan (JSON key VehicleCheckAppointmentPlan).
 */
public class VehicleCheckAppointmentPlanVO {

	private String planID;
	/**
	 * Kept as text; nothing here parses the date.
	 */
	private String planDate;
	private String vehicleType;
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
	public String getVehicleType() {
		return vehicleType;
	}
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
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
}

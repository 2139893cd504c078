/*
 * A plain data holder for one exam appointment: the same eight appointment fields as
 * CGSYWAppointmentUserVO, plus examNameListID, each a String with a plain getter and setter.
 * Nothing links the fields to one another, and any field that is never set stays null.
 */
package com.norvolix.liuzhoucgt.vo.appointment;

public class ExamAppointmentUser {

	private String appointmentID;//ID
	/**
	 * The plan and user identifiers are stored as given, with no lookup or existence check.
	 */
	private String planID;
	private String userID;
	private String commitDate;
	private String acceptanceTime;
	private String appointmentState;
	/**
	 * These two flags are text values that any caller may set to anything; this class gives
	 * neither of them a default.
	 */
	private String ifCancel;
	private String ifArrive;
	/**
	 * This field is the only one that the parallel appointment classes do not have; a copy made
	 * from one of those classes leaves it null until it is set.
	 */
	private String examNameListID;
	public String getAppointmentID() {
		return appointmentID;
	}
	public void setAppointmentID(String appointmentID) {
		this.appointmentID = appointmentID;
	}
	public String getPlanID() {
		return planID;
	}
	public void setPlanID(String planID) {
		this.planID = planID;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getCommitDate() {
		return commitDate;
	}
	public void setCommitDate(String commitDate) {
		this.commitDate = commitDate;
	}
	public String getAcceptanceTime() {
		return acceptanceTime;
	}
	public void setAcceptanceTime(String acceptanceTime) {
		this.acceptanceTime = acceptanceTime;
	}
	public String getAppointmentState() {
		return appointmentState;
	}
	public void setAppointmentState(String appointmentState) {
		this.appointmentState = appointmentState;
	}
	public String getIfCancel() {
		return ifCancel;
	}
	public void setIfCancel(String ifCancel) {
		this.ifCancel = ifCancel;
	}
	public String getIfArrive() {
		return ifArrive;
	}
	public void setIfArrive(String ifArrive) {
		this.ifArrive = ifArrive;
	}
	/**
	 * The getter returns the stored value as it is, so callers must handle null when the value was
	 * never set.
	 */
	public String getExamNameListID() {
		return examNameListID;
	}
	public void setExamNameListID(String examNameListID) {
		this.examNameListID = examNameListID;
	}
	
	
}

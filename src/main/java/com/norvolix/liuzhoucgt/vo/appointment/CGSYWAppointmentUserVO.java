/*
 * A plain data holder for one appointment by a user against a plan, with eight String fields and
 * plain accessors. ExamAppointmentUser and VehicleCheckAppointmentUser declare the same eight
 * fields on their own and add one each. Since the three classes share no parent type, a change to
 * a common field has to be made in all three.
 */
package com.norvolix.liuzhoucgt.vo.appointment;

public class CGSYWAppointmentUserVO {

	private String appointmentID;//ID
	/**
	 * planID and userID are kept only as text; this class does not check that either one refers to
	 * an existing record.
	 */
	private String planID;
	private String userID;
	private String commitDate;
	/**
	 * The commit date and the acceptance time are both unparsed strings, with no ordering between
	 * them enforced here.
	 */
	private String acceptanceTime;
	private String appointmentState;
	/**
	 * ifCancel and ifArrive are Strings, not booleans, so which text means yes is decided outside
	 * this class, and null is possible.
	 */
	private String ifCancel;
	private String ifArrive;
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
	
	
}

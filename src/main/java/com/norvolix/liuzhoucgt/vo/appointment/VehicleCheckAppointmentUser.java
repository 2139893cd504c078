/*
 * A plain data holder for one vehicle-check appointment: the same eight appointment fields as the
 * other two appointment classes, plus a plate number. All fields are Strings with plain getters
 * and setters, and none is checked or filled in by default.
 */
package com.norvolix.liuzhoucgt.vo.appointment;

public class VehicleCheckAppointmentUser {
	
	private String appointmentID;//ID
	private String planID;
	private String userID;
	private String commitDate;
	/**
	 * Acceptance time and appointment state are set independently, so this class does not keep
	 * them consistent with each other.
	 */
	private String acceptanceTime;
	private String appointmentState;
	/**
	 * The cancel and arrive flags are Strings; null and empty text are both possible, and their
	 * meaning is decided by callers.
	 */
	private String ifCancel;
	private String ifArrive;
	/**
	 * The plate number field keeps the upper-case naming of VehicleInforVO.HPHM, while the other
	 * fields here are camelCase; getHPHM maps to the bean property HPHM.
	 */
	private String HPHM;//号牌号码
	
	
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
	public String getHPHM() {
		return HPHM;
	}
	/**
	 * The field is HPHM and the parameter is hPHM, so the assignment needs no "this."; giving them
	 * the same name would break it.
	 */
	public void setHPHM(String hPHM) {
		HPHM = hPHM;
	}
	


}

/*
 * Holds one driving school's id, code and name as strings, with plain getters and setters.
 */
package com.norvolix.liuzhoucgt.vo;

public class DriverSchoolVO {
	/**
	 * The id and the code are separate fields. The class does not derive one from the other or
	 * check that they match.
	 */
	private String drivingSchoolID;// 驾训编号
	private String drivingSchoolCode;// 驾训校代码
	private String drivingSchoolName;// 驾训校名称

	public String getDrivingSchoolID() {
		return drivingSchoolID;
	}

	public void setDrivingSchoolID(String drivingSchoolID) {
		this.drivingSchoolID = drivingSchoolID;
	}

	public String getDrivingSchoolCode() {
		return drivingSchoolCode;
	}

	public void setDrivingSchoolCode(String drivingSchoolCode) {
		this.drivingSchoolCode = drivingSchoolCode;
	}

	public String getDrivingSchoolName() {
		return drivingSchoolName;
	}

	public void setDrivingSchoolName(String drivingSchoolName) {
		this.drivingSchoolName = drivingSchoolName;
	}

}

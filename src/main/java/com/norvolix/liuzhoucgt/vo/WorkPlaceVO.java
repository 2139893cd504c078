/*
 * A plain data holder for a work location: an ID, a name, a phone number and a GPS value, each a
 * String with a plain getter and setter.
 */
package com.norvolix.liuzhoucgt.vo;

public class WorkPlaceVO {

	private String workPlaceID;//ID
	private String workPlaceName;//办公地点名称
	private String tel;//电话
	/**
	 * The position is held as a single string, so any split into coordinates is left to whoever
	 * reads it.
	 */
	private String GPS;//GPS定位
	
	
	public String getWorkPlaceID() {
		return workPlaceID;
	}
	public void setWorkPlaceID(String workPlaceID) {
		this.workPlaceID = workPlaceID;
	}
	public String getWorkPlaceName() {
		return workPlaceName;
	}
	public void setWorkPlaceName(String workPlaceName) {
		this.workPlaceName = workPlaceName;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getGPS() {
		return GPS;
	}
	/**
	 * Because the field is GPS and the parameter is gPS, this assignment works without "this."
	 */
	public void setGPS(String gPS) {
		GPS = gPS;
	}

}

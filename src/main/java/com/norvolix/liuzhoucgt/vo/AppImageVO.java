/*
 * Plain data holder for one app image record: a numeric id plus string type, display name, path,
 * update time and update priority. Each getter and setter stores or returns the value unchanged,
 * with no validation, so null or empty values pass straight through.
 */
package com.norvolix.liuzhoucgt.vo;

public class AppImageVO {
	// 图片编号
	private int phoneAppImageID;
	// 图片种类
	private String phoneAppImageType;
	// 图片显示名称
	private String phoneAppImageName;
	// 图片地址
	private String phoneAppImagePath;
	// 图片更新时间
	private String phoneAppImageDate;
	// 图片待更新优先级
	private String phoneAppImageLevel;


	/**
	 * The id is a primitive int, so a record whose id was never set reads 0 rather than null.
	 */
	public int getPhoneAppImageID() {
		return phoneAppImageID;
	}

	public void setPhoneAppImageID(int phoneAppImageID) {
		this.phoneAppImageID = phoneAppImageID;
	}

	public String getPhoneAppImageType() {
		return phoneAppImageType;
	}

	public void setPhoneAppImageType(String phoneAppImageType) {
		this.phoneAppImageType = phoneAppImageType;
	}

	public String getPhoneAppImageName() {
		return phoneAppImageName;
	}

	public void setPhoneAppImageName(String phoneAppImageName) {
		this.phoneAppImageName = phoneAppImageName;
	}

	public String getPhoneAppImagePath() {
		return phoneAppImagePath;
	}

	public void setPhoneAppImagePath(String phoneAppImagePath) {
		this.phoneAppImagePath = phoneAppImagePath;
	}

	public String getPhoneAppImageDate() {
		return phoneAppImageDate;
	}

	public void setPhoneAppImageDate(String phoneAppImageDate) {
		this.phoneAppImageDate = phoneAppImageDate;
	}

	public String getPhoneAppImageLevel() {
		return phoneAppImageLevel;
	}

	public void setPhoneAppImageLevel(String phoneAppImageLevel) {
		this.phoneAppImageLevel = phoneAppImageLevel;
	}

	

}

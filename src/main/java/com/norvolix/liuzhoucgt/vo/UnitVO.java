/*
 * Holds one unit record as plain string properties, including a name, a GPS value, an area, an
 * address, contacts, a telephone, a unit id and a jurisdiction id. Each accessor stores or returns
 * its field unchanged. No field is derived from another.
 */
package com.norvolix.liuzhoucgt.vo;

public class UnitVO {
	
	private String unitName;
	/**
	 * GPS is a single String, so any coordinate text is kept as given; nothing here splits it into
	 * separate numbers.
	 */
	private String GPS;	
	private String area;	
	private String address;	
	private String allName;	
	private String busLine;	
	private String connectionPeople;	
	private String chief;
	/**
	 * The field is named telphone, and its accessors getTelphone and setTelphone use the same
	 * spelling.
	 */
	private String telphone;
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getUnitID() {
		return unitID;
	}
	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}
	/**
	 * unitID and jurisdictionId are declared mid-class after some accessors; both start as null
	 * like the other fields.
	 */
	private String unitID;	
	private String jurisdictionId;	
	public String getJurisdictionId() {
		return jurisdictionId;
	}
	public void setJurisdictionId(String jurisdictionId) {
		this.jurisdictionId = jurisdictionId;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getGPS() {
		return GPS;
	}
	public void setGPS(String gPS) {
		GPS = gPS;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAllName() {
		return allName;
	}
	public void setAllName(String allName) {
		this.allName = allName;
	}
	public String getBusLine() {
		return busLine;
	}
	public void setBusLine(String busLine) {
		this.busLine = busLine;
	}
	public String getConnectionPeople() {
		return connectionPeople;
	}
	public void setConnectionPeople(String connectionPeople) {
		this.connectionPeople = connectionPeople;
	}
	public String getChief() {
		return chief;
	}
	public void setChief(String chief) {
		this.chief = chief;
	}
	

}

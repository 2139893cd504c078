/*
 * Holds area and road ids and names plus a flow value, every field a String; the class offers
 * setters only, so no getter here reads them back.
 */
package com.norvolix.liuzhoucgt.vo;

/**
 * Traffic flow of one road (JSON key TRAFFICFLOW).
 */
public class TrafficFlowVO {

	private String areaID;
	private String areaName;
	private String roadID;
	private String roadName;
	/**
	 * Kept as text, with no parsing into a number here.
	 */
	private String trafficFlow;
	/**
	 * Each setter stores its value as given, null included.
	 */
	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setRoadID(String roadID) {
		this.roadID = roadID;
	}
	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}
	public void setTrafficFlow(String trafficFlow) {
		this.trafficFlow = trafficFlow;
	}
}

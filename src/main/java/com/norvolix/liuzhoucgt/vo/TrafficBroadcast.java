/*
 * Holds one broadcast item as four strings: an id, a title, a URL and a date, each with a plain
 * getter and setter.
 */
package com.norvolix.liuzhoucgt.vo;

public class TrafficBroadcast {
	
	private String trafficBroadcastID;
	private String trafficBroadcastTitle;
	private String trafficBroadcastURL;
	/**
	 * The date accessors are named getTrafficMIDate and setTrafficMIDate, matching
	 * TrafficManagementInformation, rather than using the trafficBroadcast prefix of the other
	 * fields.
	 */
	private String trafficMIDate;
	public String getTrafficBroadcastID() {
		return trafficBroadcastID;
	}
	public void setTrafficBroadcastID(String trafficBroadcastID) {
		this.trafficBroadcastID = trafficBroadcastID;
	}
	public String getTrafficBroadcastTitle() {
		return trafficBroadcastTitle;
	}
	public void setTrafficBroadcastTitle(String trafficBroadcastTitle) {
		this.trafficBroadcastTitle = trafficBroadcastTitle;
	}
	public String getTrafficBroadcastURL() {
		return trafficBroadcastURL;
	}
	public void setTrafficBroadcastURL(String trafficBroadcastURL) {
		this.trafficBroadcastURL = trafficBroadcastURL;
	}
	public String getTrafficMIDate() {
		return trafficMIDate;
	}
	public void setTrafficMIDate(String trafficMIDate) {
		this.trafficMIDate = trafficMIDate;
	}

}

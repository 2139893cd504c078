/*
 * Holds one information item as four strings, an id, a title, a URL and a date, each with a plain
 * getter and setter.
 */
package com.norvolix.liuzhoucgt.vo;

public class TrafficManagementInformation {

	private String trafficMIID;
	private String trafficMITitle;
	private String trafficMIURL;
	/**
	 * The date is a free-form string; nothing here parses or validates it.
	 */
	private String trafficMIDate;
	public String getTrafficMIID() {
		return trafficMIID;
	}
	public void setTrafficMIID(String trafficMIID) {
		this.trafficMIID = trafficMIID;
	}
	public String getTrafficMITitle() {
		return trafficMITitle;
	}
	public void setTrafficMITitle(String trafficMITitle) {
		this.trafficMITitle = trafficMITitle;
	}
	public String getTrafficMIURL() {
		return trafficMIURL;
	}
	public void setTrafficMIURL(String trafficMIURL) {
		this.trafficMIURL = trafficMIURL;
	}
	public String getTrafficMIDate() {
		return trafficMIDate;
	}
	public void setTrafficMIDate(String trafficMIDate) {
		this.trafficMIDate = trafficMIDate;
	}

}

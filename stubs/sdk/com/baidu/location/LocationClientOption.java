// Stand-in for the Baidu location SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.location;

/** The options of a LocationClient, kept as given. */
public class LocationClientOption {
	private boolean openGps;
	private String coorType;
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}

/*
 * Holds one bicycle parking point's id, name and GPS coordinate string through plain getters and
 * setters.
 */
package com.norvolix.liuzhoucgt.vo;

/*自行车停车点POJO类*/
public class BicyclePlaceVO {
	// 停车点唯一编号
	private String bicyclePlaceID;
	// 停车点名称
	private String bicyclePlaceName;
	// GPS坐标
	private String GPS;

	public String getBicyclePlaceID() {
		return bicyclePlaceID;
	}

	public void setBicyclePlaceID(String bicyclePlaceID) {
		this.bicyclePlaceID = bicyclePlaceID;
	}

	public String getBicyclePlaceName() {
		return bicyclePlaceName;
	}

	public void setBicyclePlaceName(String bicyclePlaceName) {
		this.bicyclePlaceName = bicyclePlaceName;
	}

	public String getGPS() {
		return GPS;
	}

	/**
	 * The parameter gPS differs from the field GPS only in case, so plain assignment reaches the
	 * field.
	 */
	public void setGPS(String gPS) {
		GPS = gPS;
	}

}

/*
 * Holds a road id and a point string, and turns an encoded string into a list of Baidu map LatLng
 * points.
 */
package com.norvolix.liuzhoucgt.vo;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PointListStrVO {
	
	private String roadID;
	private String pointsStr;
	
	public String getRoadID() {
		return roadID;
	}
	public void setRoadID(String roadID) {
		this.roadID = roadID;
	}
	public String getPointsStr() {
		return pointsStr;
	}
	public void setPointsStr(String pointsStr) {
		this.pointsStr = pointsStr;
	}
	
	/**
	 * Reads only its argument, not pointsStr. Null or empty input returns null. Otherwise the
	 * segment after the first "AAA" is split on ";", and each "a,b" pair becomes one point; for
	 * example, "rAAA22.8,109.4;22.9,109.5" gives two points.
	 */
	public List<LatLng> getLatLngListBystr(String str){
		List<LatLng> pList =null;
		
		if(str!=null&&!"".equals(str)){
			pList =new ArrayList<LatLng>();
			String[] strArr = str.split("AAA");
			String[] valuestr = strArr[1].split(";");
			if(valuestr.length>0){
				for(int i=0;i<valuestr.length;i++){
					  String[] latLngstr = valuestr[i].split(",");
					  // The first number becomes the latitude and the second the longitude,
					  // following the LatLng(latitude, longitude) constructor order.
					  LatLng p = new LatLng( Double.parseDouble(latLngstr[0]) ,Double.parseDouble(latLngstr[1])); 
					  pList.add(p);
				}
			}else{
				pList=null;
			}
		}
			
		
		return pList;
	}

}

/*
 * Pairs a list of Baidu LatLng points with an int level, formats them as text, and builds a new
 * instance from a labelled string.
 */
package com.norvolix.liuzhoucgt.vo;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TrafficData {
	
	private List<LatLng> pointsList;
	
	private int heavyTrafficLevel;

	public List<LatLng> getPointsList() {
		return pointsList;
	}

	public void setPointsList(List<LatLng> pointsList) {
		this.pointsList = pointsList;
	}

	public int getHeavyTrafficLevel() {
		return heavyTrafficLevel;
	}

	public void setHeavyTrafficLevel(int heavyTrafficLevel) {
		this.heavyTrafficLevel = heavyTrafficLevel;
	}
	
	/**
	 * Requires pointsList to be set; writes each point as "lat,lng#" and then "level:" plus the
	 * level.
	 */
	public String toString(){
		String str="pointsList:";
		for(int i=0;i<pointsList.size();i++){
			str=str+pointsList.get(i).latitude+","+pointsList.get(i).longitude+"#";			
		}
		
		str=str+"level:"+heavyTrafficLevel;
		
		return str;
		
	}
	/**
	 * Returns a new object and leaves this one unchanged. The input must contain "pointsList:".
	 * Text without "level:" gives null. For example,
	 * "pointsList:Longitude:109.4,Latitude:22.8#level:3" yields level 3 and LatLng(22.8, 109.4).
	 * Segments lacking "Longitude:" are skipped, and each segment is printed to standard output.
	 */
	public TrafficData getTrafficDataByString(String str){
		TrafficData data = new TrafficData();
		List<LatLng> pList = new ArrayList<LatLng>();
		String[] arrValue = str.split("pointsList:");
		String pointsStr = arrValue[1];
		String[] levelValue = pointsStr.split("level:");
		if(levelValue.length>1){
			int level = Integer.parseInt(levelValue[1]);
			data.setHeavyTrafficLevel(level);
			String[] pointArr = levelValue[0].split("#");
			for(int i=0;i<pointArr.length;i++){
				System.out.println(pointArr[i]);
				String[] point1 = pointArr[i].split("Longitude:");
				if(point1.length>1){
					String[] point = point1[1].split(",Latitude:");
					LatLng p = new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[0]));
					pList.add(p);
				}
			}
			data.setPointsList(pList);
		}else{
			data =null;
		}
		
		

		
		return data;
	}

}

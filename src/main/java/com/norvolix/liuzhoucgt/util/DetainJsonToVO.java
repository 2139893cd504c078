/*
 * Turns a server JSON string for one detained vehicle into a DetainVehicleInfoVO. It strips square
 * brackets, parses what is left as a single JSONObject, and copies each named string field into
 * the matching setter. Null or empty input gives null. A parse failure or a missing key is only
 * printed, and the partly filled object is still returned.
 */
package com.norvolix.liuzhoucgt.util;

import com.norvolix.liuzhoucgt.vo.DetainVehicleInfoVO;

import org.json.JSONException;
import org.json.JSONObject;

public class DetainJsonToVO {

	/**
	 * json转化成扣押车辆信息VO
	 * 
	 * @param jsonStr
	 * @return 解析结果，jsonStr为空时返回null
	 */
	public DetainVehicleInfoVO detainInfoJsonToVO(String jsonStr) {
		DetainVehicleInfoVO detain = null;
		if ((jsonStr != null) && (!jsonStr.equals(""))) {
			detain = new DetainVehicleInfoVO();

			// Removing every '[' and ']' lets a one-element array such as [{...}] parse as a
			// single object. Brackets inside string values are removed as well.
			jsonStr = jsonStr.replace("[", "").replace("]", "");
			try {
				JSONObject json = new JSONObject(jsonStr);
				// getString throws JSONException when a key is absent or null. Fields set before
				// that key keep their values, every later setter is skipped, and the VO is still
				// returned rather than null.
				detain.setQZCSPZ(json.getString("QZCSPZ"));
                detain.setHPHM(json.getString("HPHM"));        
                detain.setCLLX(json.getString("CLLX"));        
                detain.setPPXH(json.getString("PPXH"));        
                detain.setCLYS(json.getString("CLYS"));        
                detain.setKCYY(json.getString("KCYY"));        
                detain.setCLSBDM(json.getString("CLSBDM"));    
                detain.setDSRXM(json.getString("DSRXM"));      
                detain.setDSRSFZ(json.getString("DSRSFZ"));    
                detain.setZQMJJH(json.getString("ZQMJJH"));    
                detain.setZQMJXM(json.getString("ZQMJXM"));    
                detain.setCHSJ(json.getString("CHSJ"));        
                detain.setCHDD(json.getString("CHDD"));        
                detain.setCKJC(json.getString("CKJC"));        
                detain.setCNZYWP(json.getString("CNZYWP"));   
                detain.setWTDW(json.getString("WTDW"));        
                detain.setRKSJ(json.getString("RKSJ"));        
                detain.setRKZXM(json.getString("RKZXM"));      
                detain.setTCCMC(json.getString("TCCMC"));     
                detain.setTCCDH(json.getString("TCCDH"));      
                detain.setFCDBH(json.getString("FCDBH"));      
                detain.setFCSJ(json.getString("FCSJ"));        
                detain.setLCRXM(json.getString("LCRXM"));      
                detain.setEWM(json.getString("EWM")); //二维码
                detain.setCKTS(json.getString("CKTS"));
                detain.setIFhandle(json.getString("IFhandle"));
				detain.setIFDetainPhoto(json.getString("IFDetainPhoto"));
				detain.setIFInGaragePhoto(json.getString("IFInGaragePhoto"));
				detain.setIFOutGaragePhoto(json.getString("IFOutGaragePhoto"));
				detain.setIFPayMoney(json.getString("IFPayMoney"));
				detain.setDetainVehiclePicture_relation(json.getString("detainVehiclePicture_relation"));
				detain.setCLBGDW(json.getString("CLBGDW"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return detain;
	}
}

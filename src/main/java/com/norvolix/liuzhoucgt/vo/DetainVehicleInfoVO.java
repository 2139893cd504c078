/*
 * Holds one detained-vehicle record: an int id plus String fields for the enforcement document,
 * vehicle, parties, officers, storage, release, and photo and payment flags. Values are set and
 * read through plain accessors with no checking or conversion. toString joins the fields into one
 * bracketed line of name=value pairs.
 */
package com.norvolix.liuzhoucgt.vo;

public class DetainVehicleInfoVO {
	/**
	 * detainID is the only int field. An unset record holds 0 here, while every String field
	 * defaults to null.
	 */
	private int detainID;
	// 强制措施编号
	private String QZCSPZ;
	// 号牌号码
	private String HPHM;
	// 车辆类型
	private String CLLX;
	// 品牌型号
	private String PPXH;
	// 车身颜色
	private String CLYS;
	// 扣车原因
	private String KCYY;
	// 车辆识别代码
	private String CLSBDM;
	// 当事人姓名
	private String DSRXM;
	// 当事人身份证
	private String DSRSFZ;
	// 执勤民警警号
	private String ZQMJJH;
	// 执勤民警姓名
	private String ZQMJXM;
	// 扣车时间
	private String CHSJ;
	// 扣车地点
	private String CHDD;
	// 看车机构
	private String CKJC;
	// 车内有无影响驾驶物品
	private String CNZYWP;
	// 委托单位
	private String WTDW;
	// 入库时间
	private String RKSJ;
	// 入库值勤民警姓名
	private String RKZXM;
	// 提车场名称
	private String TCCMC;
	// 提车场电话
	private String TCCDH;
	// 封存单编号
	private String FCDBH;
	// 封存日期
	private String FCSJ;
	// 录车人姓名
	private String LCRXM;
	// 二维码
	private String EWM;
	// 是否处理
	private String IFhandle;
	// 车辆处理所属地点
	private String CLJJSSDD;
	// 扣留天数
	private String CKTS;
	// 扣留照片
	private String IFDetainPhoto;
	// 入库照片
	private String IFInGaragePhoto;
	// 出库照片
	private String IFOutGaragePhoto;
	// 是否缴纳罚金
	private String IFPayMoney;

	// 车辆照片条目引用关系-不参与json解析
	private String detainVehiclePicture_relation;
	/**
	 * The CLBGDW accessors appear before the field they use, which is declared just below. Java
	 * allows members in any order, so this placement changes nothing at runtime.
	 */
	public String getCLBGDW() {
		return CLBGDW;
	}

	public void setCLBGDW(String cLBGDW) {
		CLBGDW = cLBGDW;
	}

	/**
	 * CLBGDW has no label, and it is the one field that toString does not include in its output.
	 */
	private String CLBGDW;

	/**
	 * The picture relation string is printed last by toString, so logged records show it alongside
	 * the vehicle data.
	 */
	public String getDetainVehiclePicture_relation() {
		return detainVehiclePicture_relation;
	}

	public void setDetainVehiclePicture_relation(String detainVehiclePicture_relation) {
		this.detainVehiclePicture_relation = detainVehiclePicture_relation;
	}

	public int getDetainID() {
		return detainID;
	}

	public void setDetainID(int detainID) {
		this.detainID = detainID;
	}

	public String getQZCSPZ() {
		return QZCSPZ;
	}

	public void setQZCSPZ(String qZCSPZ) {
		QZCSPZ = qZCSPZ;
	}

	public String getHPHM() {
		return HPHM;
	}

	public void setHPHM(String hPHM) {
		HPHM = hPHM;
	}

	public String getCLLX() {
		return CLLX;
	}

	public void setCLLX(String cLLX) {
		CLLX = cLLX;
	}

	public String getPPXH() {
		return PPXH;
	}

	public void setPPXH(String pPXH) {
		PPXH = pPXH;
	}

	public String getCLYS() {
		return CLYS;
	}

	public void setCLYS(String cLYS) {
		CLYS = cLYS;
	}

	public String getKCYY() {
		return KCYY;
	}

	public void setKCYY(String kCYY) {
		KCYY = kCYY;
	}

	public String getCLSBDM() {
		return CLSBDM;
	}

	public void setCLSBDM(String cLSBDM) {
		CLSBDM = cLSBDM;
	}

	public String getDSRXM() {
		return DSRXM;
	}

	public void setDSRXM(String dSRXM) {
		DSRXM = dSRXM;
	}

	public String getDSRSFZ() {
		return DSRSFZ;
	}

	public void setDSRSFZ(String dSRSFZ) {
		DSRSFZ = dSRSFZ;
	}

	public String getZQMJJH() {
		return ZQMJJH;
	}

	public void setZQMJJH(String zQMJJH) {
		ZQMJJH = zQMJJH;
	}

	public String getZQMJXM() {
		return ZQMJXM;
	}

	public void setZQMJXM(String zQMJXM) {
		ZQMJXM = zQMJXM;
	}

	/**
	 * CHSJ, like RKSJ and FCSJ, is a raw string. No date format is checked when it is set, so
	 * parsing belongs to whoever reads it.
	 */
	public String getCHSJ() {
		return CHSJ;
	}

	public void setCHSJ(String cHSJ) {
		CHSJ = cHSJ;
	}

	public String getCHDD() {
		return CHDD;
	}

	public void setCHDD(String cHDD) {
		CHDD = cHDD;
	}

	public String getCKJC() {
		return CKJC;
	}

	public void setCKJC(String cKJC) {
		CKJC = cKJC;
	}

	public String getCNZYWP() {
		return CNZYWP;
	}

	public void setCNZYWP(String cNZYWP) {
		CNZYWP = cNZYWP;
	}

	public String getWTDW() {
		return WTDW;
	}

	public void setWTDW(String wTDW) {
		WTDW = wTDW;
	}

	public String getRKSJ() {
		return RKSJ;
	}

	public void setRKSJ(String rKSJ) {
		RKSJ = rKSJ;
	}

	public String getRKZXM() {
		return RKZXM;
	}

	public void setRKZXM(String rKZXM) {
		RKZXM = rKZXM;
	}

	public String getTCCMC() {
		return TCCMC;
	}

	public void setTCCMC(String tCCMC) {
		TCCMC = tCCMC;
	}

	public String getTCCDH() {
		return TCCDH;
	}

	public void setTCCDH(String tCCDH) {
		TCCDH = tCCDH;
	}

	public String getFCDBH() {
		return FCDBH;
	}

	public void setFCDBH(String fCDBH) {
		FCDBH = fCDBH;
	}

	public String getFCSJ() {
		return FCSJ;
	}

	public void setFCSJ(String fCSJ) {
		FCSJ = fCSJ;
	}

	public String getLCRXM() {
		return LCRXM;
	}

	public void setLCRXM(String lCRXM) {
		LCRXM = lCRXM;
	}

	public String getEWM() {
		return EWM;
	}

	public void setEWM(String eWM) {
		EWM = eWM;
	}

	/**
	 * The day count CKTS is held as a string. Arithmetic on it needs Integer.parseInt, which
	 * throws NumberFormatException on null or non-numeric text.
	 */
	public String getCKTS() {
		return CKTS;
	}

	public void setCKTS(String cKTS) {
		CKTS = cKTS;
	}
	/**
	 * IFhandle and the other IF-prefixed values are strings, not booleans. This class fixes no
	 * encoding for yes or no, so writer and reader decide it between them.
	 */
	public String getIFhandle() {
		return IFhandle;
	}

	public void setIFhandle(String iFhandle) {
		IFhandle = iFhandle;
	}
	public String getIFDetainPhoto() {
		return IFDetainPhoto;
	}

	public void setIFDetainPhoto(String iFDetainPhoto) {
		IFDetainPhoto = iFDetainPhoto;
	}

	public String getIFInGaragePhoto() {
		return IFInGaragePhoto;
	}

	public void setIFInGaragePhoto(String iFInGaragePhoto) {
		IFInGaragePhoto = iFInGaragePhoto;
	}

	public String getIFOutGaragePhoto() {
		return IFOutGaragePhoto;
	}

	public void setIFOutGaragePhoto(String iFOutGaragePhoto) {
		IFOutGaragePhoto = iFOutGaragePhoto;
	}

	public String getIFPayMoney() {
		return IFPayMoney;
	}

	public void setIFPayMoney(String iFPayMoney) {
		IFPayMoney = iFPayMoney;
	}

	public String getCLJJSSDD() {
		return CLJJSSDD;
	}

	public void setCLJJSSDD(String cLJJSSDD) {
		CLJJSSDD = cLJJSSDD;
	}

	@Override
	public String toString() {
		// String concatenation prints a null reference as the text null. For example, a record
		// with only detainID set to 5 yields "DetainVehicleInfoVO [detainID=5, QZCSPZ=null,
		// HPHM=null, ..." through to detainVehiclePicture_relation=null].
		return "DetainVehicleInfoVO [detainID=" + detainID + ", QZCSPZ=" + QZCSPZ + ", HPHM="
				+ HPHM + ", CLLX=" + CLLX + ", PPXH=" + PPXH + ", CLYS=" + CLYS + ", KCYY=" + KCYY
				+ ", CLSBDM=" + CLSBDM + ", DSRXM=" + DSRXM + ", DSRSFZ=" + DSRSFZ + ", ZQMJJH="
				+ ZQMJJH + ", ZQMJXM=" + ZQMJXM + ", CHSJ=" + CHSJ + ", CHDD=" + CHDD + ", CKJC="
				+ CKJC + ", CNZYWP=" + CNZYWP + ", WTDW=" + WTDW + ", RKSJ=" + RKSJ + ", RKZXM="
				+ RKZXM + ", TCCMC=" + TCCMC + ", TCCDH=" + TCCDH + ", FCDBH=" + FCDBH + ", FCSJ="
				+ FCSJ + ", LCRXM=" + LCRXM + ", EWM=" + EWM + ", CKTS=" + CKTS + ", IFhandle="
				+ IFhandle + ", CLJJSSDD=" + CLJJSSDD + ", IFDetainPhoto=" + IFDetainPhoto
				+ ", IFInGaragePhoto=" + IFInGaragePhoto + ", IFOutGaragePhoto=" + IFOutGaragePhoto
				+ ", IFPayMoney=" + IFPayMoney + ", detainVehiclePicture_relation="
				+ detainVehiclePicture_relation + "]";
	}

}

/*
 * Holds one record as twenty-two string properties, each with a getter and setter that assign or
 * return the field directly. Nothing validates, trims or converts values, so null or empty strings
 * pass through unchanged. Fields are independent of each other, and no call order is required.
 * Every field starts as null until its setter runs.
 */
package com.norvolix.liuzhoucgt.vo;

public class UpdateVehicleInforVO  {
	
	/**
	 * XH is a String here, unlike the int XH in MotorcyclesDirectoryVO, so an unset value reads as
	 * null rather than 0.
	 */
	private String XH; 
	private String HPZL;
	private String HPHM;
	private String DJZSBH;
	private String SFZMHM;
	private String SFZMMC;
	private String YYQZ ;
	private String YQJYQZBFQZ ;
	private String QZBFQZ;
	private String FZJG;
	private String ZT;
	/**
	 * SJHM and DZYX are held separately from BGSJHM and BGDZYX further down; setting one pair
	 * never changes the other.
	 */
	private String SJHM;
	private String DZYX;
	private String CLPP1;
	private String FDJH;
	private String SYR;
	private String GXSJ;
	private String BGSJHM;
	private String BGDZYX; 
	/**
	 * SQSJ, SQZT and GXSJ are plain strings, so no time parsing, status check or ordering applies
	 * to them in this class.
	 */
	private String SQSJ;
	private String SQZT; 
	/**
	 * BZ is a free-form string stored as given; getBZ returns exactly what setBZ last received, or
	 * null if it was never called.
	 */
	private String BZ;
	public String getXH() {
		return XH;
	}
	public void setXH(String xH) {
		XH = xH;
	}
	public String getHPZL() {
		return HPZL;
	}
	public void setHPZL(String hPZL) {
		HPZL = hPZL;
	}
	public String getHPHM() {
		return HPHM;
	}
	public void setHPHM(String hPHM) {
		HPHM = hPHM;
	}
	public String getDJZSBH() {
		return DJZSBH;
	}
	public void setDJZSBH(String dJZSBH) {
		DJZSBH = dJZSBH;
	}
	public String getSFZMHM() {
		return SFZMHM;
	}
	public void setSFZMHM(String sFZMHM) {
		SFZMHM = sFZMHM;
	}
	public String getSFZMMC() {
		return SFZMMC;
	}
	public void setSFZMMC(String sFZMMC) {
		SFZMMC = sFZMMC;
	}
	public String getYYQZ() {
		return YYQZ;
	}
	public void setYYQZ(String yYQZ) {
		YYQZ = yYQZ;
	}
	public String getYQJYQZBFQZ() {
		return YQJYQZBFQZ;
	}
	public void setYQJYQZBFQZ(String yQJYQZBFQZ) {
		YQJYQZBFQZ = yQJYQZBFQZ;
	}
	public String getQZBFQZ() {
		return QZBFQZ;
	}
	public void setQZBFQZ(String qZBFQZ) {
		QZBFQZ = qZBFQZ;
	}
	public String getFZJG() {
		return FZJG;
	}
	public void setFZJG(String fZJG) {
		FZJG = fZJG;
	}
	public String getZT() {
		return ZT;
	}
	public void setZT(String zT) {
		ZT = zT;
	}
	public String getSJHM() {
		return SJHM;
	}
	public void setSJHM(String sJHM) {
		SJHM = sJHM;
	}
	public String getDZYX() {
		return DZYX;
	}
	public void setDZYX(String dZYX) {
		DZYX = dZYX;
	}
	public String getCLPP1() {
		return CLPP1;
	}
	public void setCLPP1(String cLPP1) {
		CLPP1 = cLPP1;
	}
	public String getFDJH() {
		return FDJH;
	}
	public void setFDJH(String fDJH) {
		FDJH = fDJH;
	}
	public String getSYR() {
		return SYR;
	}
	public void setSYR(String sYR) {
		SYR = sYR;
	}
	public String getGXSJ() {
		return GXSJ;
	}
	public void setGXSJ(String gXSJ) {
		GXSJ = gXSJ;
	}
	public String getBGSJHM() {
		return BGSJHM;
	}
	public void setBGSJHM(String bGSJHM) {
		BGSJHM = bGSJHM;
	}
	public String getBGDZYX() {
		return BGDZYX;
	}
	public void setBGDZYX(String bGDZYX) {
		BGDZYX = bGDZYX;
	}
	public String getSQSJ() {
		return SQSJ;
	}
	public void setSQSJ(String sQSJ) {
		SQSJ = sQSJ;
	}
	public String getSQZT() {
		return SQZT;
	}
	public void setSQZT(String sQZT) {
		SQZT = sQZT;
	}
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		BZ = bZ;
	}
	

}

/*
 * Carries one row of values as simple properties, with accessors that store and return each value
 * unchanged and no checks or links between fields.
 */
package com.norvolix.liuzhoucgt.vo;

public class MotorcyclesDirectoryVO {
	
	/**
	 * XH is a primitive int, so an unset instance reports 0 rather than null; each of the ten
	 * other fields is a String that starts as null.
	 */
	private int XH;
	private String QYMC;
	private String PPMC;
	private String SBXH;
	private String WXCC;
	private String QHLZXJ;
	private String ZCZL;
	private String ZGCS;
	private String JT;
	private String DC;
	private String MLPC;
	
	public int getXH() {
		return XH;
	}
	public void setXH(int xH) {
		XH = xH;
	}
	public String getQYMC() {
		return QYMC;
	}
	public void setQYMC(String qYMC) {
		QYMC = qYMC;
	}
	public String getPPMC() {
		return PPMC;
	}
	public void setPPMC(String pPMC) {
		PPMC = pPMC;
	}
	public String getSBXH() {
		return SBXH;
	}
	public void setSBXH(String sBXH) {
		SBXH = sBXH;
	}
	public String getWXCC() {
		return WXCC;
	}
	public void setWXCC(String wXCC) {
		WXCC = wXCC;
	}
	public String getQHLZXJ() {
		return QHLZXJ;
	}
	public void setQHLZXJ(String qHLZXJ) {
		QHLZXJ = qHLZXJ;
	}
	public String getZCZL() {
		return ZCZL;
	}
	public void setZCZL(String zCZL) {
		ZCZL = zCZL;
	}
	public String getZGCS() {
		return ZGCS;
	}
	public void setZGCS(String zGCS) {
		ZGCS = zGCS;
	}
	public String getJT() {
		return JT;
	}
	public void setJT(String jT) {
		JT = jT;
	}
	public String getDC() {
		return DC;
	}
	public void setDC(String dC) {
		DC = dC;
	}
	public String getMLPC() {
		return MLPC;
	}
	public void setMLPC(String mLPC) {
		MLPC = mLPC;
	}

}

/*
 * Holds one record as plain string properties, each with a getter and setter that store and return
 * the value unchanged, with no validation. Null, empty and duplicate values are all accepted. No
 * accessor reads another field or relies on call order, so an instance can be filled in any
 * sequence. Every field starts as null until its setter runs.
 */
package com.norvolix.liuzhoucgt.vo;

public class LicenceMessageVO {
	
	private String SXH;
	private String YHDH;
	private String YHLX;
	public String getYHDH() {
		return YHDH;
	}
	public void setYHDH(String yHDH) {
		YHDH = yHDH;
	}
	public String getYHLX() {
		return YHLX;
	}
	public void setYHLX(String yHLX) {
		YHLX = yHLX;
	}
	public String getSXH() {
		return SXH;
	}
	public void setSXH(String sXH) {
		SXH = sXH;
	}
	/**
	 * Field declarations are split into three groups across the class; this placement has no
	 * effect on behaviour or on which accessor reaches which field.
	 */
	private String SFZMMC;
	private String SFZMHM;
	private String DABH;
	private String XH;
	private String XM;
	private String FZJG;
	private String CCBDSJ;
	private String GXSJ;
	private String BZ;
	private String JLZT;
	public String getSFZMMC() {
		return SFZMMC;
	}
	public void setSFZMMC(String sFZMMC) {
		SFZMMC = sFZMMC;
	}
	public String getSFZMHM() {
		return SFZMHM;
	}
	public void setSFZMHM(String sFZMHM) {
		SFZMHM = sFZMHM;
	}
	public String getDABH() {
		return DABH;
	}
	public void setDABH(String dABH) {
		DABH = dABH;
	}
	public String getXH() {
		return XH;
	}
	public void setXH(String xH) {
		XH = xH;
	}
	public String getXM() {
		return XM;
	}
	public void setXM(String xM) {
		XM = xM;
	}
	public String getFZJG() {
		return FZJG;
	}
	public void setFZJG(String fZJG) {
		FZJG = fZJG;
	}
	public String getCCBDSJ() {
		return CCBDSJ;
	}
	public void setCCBDSJ(String cCBDSJ) {
		CCBDSJ = cCBDSJ;
	}
	public String getGXSJ() {
		return GXSJ;
	}
	public void setGXSJ(String gXSJ) {
		GXSJ = gXSJ;
	}
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		BZ = bZ;
	}
	public String getJLZT() {
		return JLZT;
	}
	public void setJLZT(String jLZT) {
		JLZT = jLZT;
	}
	public String getJSZ1LJ() {
		return JSZ1LJ;
	}
	public void setJSZ1LJ(String jSZ1LJ) {
		JSZ1LJ = jSZ1LJ;
	}
	public String getJSZ2LJ() {
		return JSZ2LJ;
	}
	public void setJSZ2LJ(String jSZ2LJ) {
		JSZ2LJ = jSZ2LJ;
	}
	public String getBDSH() {
		return BDSH;
	}
	public void setBDSH(String bDSH) {
		BDSH = bDSH;
	}
	/**
	 * These three fields are declared after their accessors, which Java allows; like the rest,
	 * they read as null until set.
	 */
	private String JSZ1LJ;
	private String JSZ2LJ;
	private String BDSH;

}

/*
 * Plain holder for one record of nineteen upper-case fields plus table, every one a String with a
 * matching getter and setter and no checks or conversion.
 */
package com.norvolix.liuzhoucgt.vo;

/**
 * One traffic violation (table illegalInfo, JSON key FXCJTWFJXXX).
 */
public class IllegalInfoVO {

	/**
	 * Each getter and setter pairs with its field by the same upper-case name, e.g. getXH and
	 * setXH.
	 */
	private String XH;
	private String WFBH;
	private String JDSBH;
	private String JSZH;
	private String HPZL;
	private String HPHM;
	private String FZJG;
	private String GXSJ;
	/**
	 * Held as text like every other field; any date handling is left to the caller.
	 */
	private String WFSJ;
	private String WFDZ;
	private String WFXW;
	private String CLJGMC;
	private String JKBJ;
	private String PZBH;
	/**
	 * WFJFS and FKJE are Strings too, so any arithmetic on them needs parsing by the caller first.
	 */
	private String WFJFS;
	private String FKJE;
	private String CLBJ;
	private String CJJG;
	private String CJJGMC;
	/**
	 * The one lower-case field; it holds whatever the caller assigns.
	 */
	private String table;
	public String getXH() {
		return XH;
	}
	/**
	 * Setters store the value as given, so null and empty strings are kept unchanged.
	 */
	public void setXH(String XH) {
		this.XH = XH;
	}
	public String getWFBH() {
		return WFBH;
	}
	public void setWFBH(String WFBH) {
		this.WFBH = WFBH;
	}
	public String getJDSBH() {
		return JDSBH;
	}
	public void setJDSBH(String JDSBH) {
		this.JDSBH = JDSBH;
	}
	public String getJSZH() {
		return JSZH;
	}
	public void setJSZH(String JSZH) {
		this.JSZH = JSZH;
	}
	public String getHPZL() {
		return HPZL;
	}
	public void setHPZL(String HPZL) {
		this.HPZL = HPZL;
	}
	public String getHPHM() {
		return HPHM;
	}
	public void setHPHM(String HPHM) {
		this.HPHM = HPHM;
	}
	public String getFZJG() {
		return FZJG;
	}
	public void setFZJG(String FZJG) {
		this.FZJG = FZJG;
	}
	public String getGXSJ() {
		return GXSJ;
	}
	public void setGXSJ(String GXSJ) {
		this.GXSJ = GXSJ;
	}
	public String getWFSJ() {
		return WFSJ;
	}
	public void setWFSJ(String WFSJ) {
		this.WFSJ = WFSJ;
	}
	public String getWFDZ() {
		return WFDZ;
	}
	public void setWFDZ(String WFDZ) {
		this.WFDZ = WFDZ;
	}
	public String getWFXW() {
		return WFXW;
	}
	public void setWFXW(String WFXW) {
		this.WFXW = WFXW;
	}
	public String getCLJGMC() {
		return CLJGMC;
	}
	public void setCLJGMC(String CLJGMC) {
		this.CLJGMC = CLJGMC;
	}
	public String getJKBJ() {
		return JKBJ;
	}
	public void setJKBJ(String JKBJ) {
		this.JKBJ = JKBJ;
	}
	public String getPZBH() {
		return PZBH;
	}
	public void setPZBH(String PZBH) {
		this.PZBH = PZBH;
	}
	public String getWFJFS() {
		return WFJFS;
	}
	public void setWFJFS(String WFJFS) {
		this.WFJFS = WFJFS;
	}
	public String getFKJE() {
		return FKJE;
	}
	public void setFKJE(String FKJE) {
		this.FKJE = FKJE;
	}
	public String getCLBJ() {
		return CLBJ;
	}
	public void setCLBJ(String CLBJ) {
		this.CLBJ = CLBJ;
	}
	public String getCJJG() {
		return CJJG;
	}
	public void setCJJG(String CJJG) {
		this.CJJG = CJJG;
	}
	public String getCJJGMC() {
		return CJJGMC;
	}
	public void setCJJGMC(String CJJGMC) {
		this.CJJGMC = CJJGMC;
	}
	public String getTable() {
		return table;
	}
	public void setTable(String table) {
		this.table = table;
	}
}

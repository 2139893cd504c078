/*
 * Holds one record of about thirty string properties, each behind a getter and setter that assign
 * or return the field directly. No method validates, trims or converts a value, so null, empty or
 * malformed strings are kept exactly as given. Fields are independent: setting one never changes
 * another, and no accessor depends on the order of calls. Every field starts as null, so a caller
 * must set each value it later reads, or handle null on the read side.
 */
package com.norvolix.liuzhoucgt.vo;

public class RegisterInformationVO {
	
	private String YHDH;
	/**
	 * MM is stored by setMM and returned by getMM without change; the class adds no handling of
	 * its own for this value.
	 */
	private String MM;
	private String YHLX;
	public String getYHDH() {
		return YHDH;
	}
	public void setYHDH(String yHDH) {
		YHDH = yHDH;
	}
	public String getMM() {
		return MM;
	}
	public void setMM(String mM) {
		MM = mM;
	}
	public String getYHLX() {
		return YHLX;
	}
	public void setYHLX(String yHLX) {
		YHLX = yHLX;
	}
	/**
	 * The fields declared from here on follow the same pattern as the three above: each starts as
	 * null and is changed only by its own setter.
	 */
	private String SFZMMC;
	private String SFZMHM;
	private String SJHM;
	private String XM;
	private String FZJG;
	private String DZYX;
	private String LXZSXZQH;
	private String LXZSXXDZ;
	private String DWSX;
	private String DWMC;
	private String DWDD;
	private String QYBH;
	private String ZZJGDM;
	private String XZQHLB;
	private String TZFSFW;
	private String SZZSID;
	private String SZZSZZ;
	private String SZZSMY;
	/**
	 * SDRQ, SQSJ, ZCSJ and GXSJ are plain Strings, so no parsing, ordering or format check applies
	 * to them here.
	 */
	private String SDRQ;
	private String SQSJ;
	private String ZCSJ;
	private String GXSJ;
	/**
	 * ZT, JLZT and SQZT are separate fields with no link between them in this class; updating one
	 * leaves the others as they were.
	 */
	private String ZT;
	private String JLZT;
	private String BZ;
	/**
	 * ZJZMLJ and ZJFMLJ form an independent pair of strings; setting one never touches the other,
	 * and either may stay null.
	 */
	private String ZJZMLJ;
	private String ZJFMLJ;
	private String SQZT;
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
	public String getSJHM() {
		return SJHM;
	}
	public void setSJHM(String sJHM) {
		SJHM = sJHM;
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
	public String getDZYX() {
		return DZYX;
	}
	public void setDZYX(String dZYX) {
		DZYX = dZYX;
	}
	public String getLXZSXZQH() {
		return LXZSXZQH;
	}
	public void setLXZSXZQH(String lXZSXZQH) {
		LXZSXZQH = lXZSXZQH;
	}
	public String getLXZSXXDZ() {
		return LXZSXXDZ;
	}
	public void setLXZSXXDZ(String lXZSXXDZ) {
		LXZSXXDZ = lXZSXXDZ;
	}
	public String getDWSX() {
		return DWSX;
	}
	public void setDWSX(String dWSX) {
		DWSX = dWSX;
	}
	public String getDWMC() {
		return DWMC;
	}
	public void setDWMC(String dWMC) {
		DWMC = dWMC;
	}
	public String getDWDD() {
		return DWDD;
	}
	public void setDWDD(String dWDD) {
		DWDD = dWDD;
	}
	public String getQYBH() {
		return QYBH;
	}
	public void setQYBH(String qYBH) {
		QYBH = qYBH;
	}
	public String getZZJGDM() {
		return ZZJGDM;
	}
	public void setZZJGDM(String zZJGDM) {
		ZZJGDM = zZJGDM;
	}
	public String getXZQHLB() {
		return XZQHLB;
	}
	public void setXZQHLB(String xZQHLB) {
		XZQHLB = xZQHLB;
	}
	public String getTZFSFW() {
		return TZFSFW;
	}
	public void setTZFSFW(String tZFSFW) {
		TZFSFW = tZFSFW;
	}
	public String getSZZSID() {
		return SZZSID;
	}
	public void setSZZSID(String sZZSID) {
		SZZSID = sZZSID;
	}
	public String getSZZSZZ() {
		return SZZSZZ;
	}
	public void setSZZSZZ(String sZZSZZ) {
		SZZSZZ = sZZSZZ;
	}
	public String getSZZSMY() {
		return SZZSMY;
	}
	public void setSZZSMY(String sZZSMY) {
		SZZSMY = sZZSMY;
	}
	public String getSDRQ() {
		return SDRQ;
	}
	public void setSDRQ(String sDRQ) {
		SDRQ = sDRQ;
	}
	public String getSQSJ() {
		return SQSJ;
	}
	public void setSQSJ(String sQSJ) {
		SQSJ = sQSJ;
	}
	public String getZCSJ() {
		return ZCSJ;
	}
	public void setZCSJ(String zCSJ) {
		ZCSJ = zCSJ;
	}
	public String getGXSJ() {
		return GXSJ;
	}
	public void setGXSJ(String gXSJ) {
		GXSJ = gXSJ;
	}
	public String getZT() {
		return ZT;
	}
	public void setZT(String zT) {
		ZT = zT;
	}
	public String getJLZT() {
		return JLZT;
	}
	public void setJLZT(String jLZT) {
		JLZT = jLZT;
	}
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		BZ = bZ;
	}
	public String getZJZMLJ() {
		return ZJZMLJ;
	}
	public void setZJZMLJ(String zJZMLJ) {
		ZJZMLJ = zJZMLJ;
	}
	public String getZJFMLJ() {
		return ZJFMLJ;
	}
	public void setZJFMLJ(String zJFMLJ) {
		ZJFMLJ = zJFMLJ;
	}
	public String getSQZT() {
		return SQZT;
	}
	public void setSQZT(String sQZT) {
		SQZT = sQZT;
	}

}

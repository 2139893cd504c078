/*
 * A plain data holder for one vehicle record tied to a user, with eighteen String fields, each
 * read and replaced through a getter and setter. YHDH, YHLX, FZJG, GXSJ, BZ and JLZT have the same
 * names as fields in UserVO, but the two classes share no type, so each copy is set separately.
 */
package com.norvolix.liuzhoucgt.vo;

public class VehicleInforVO {

	private String YHDH;//用户电话
	private String YHLX;//用户类型
	private String SXH;// 绑定号
	private String JDCXH;//机动车序号
	private String HPZL;//号牌种类
	private String HPHM;// 号牌号码
	private String SYR;// 所有人
	private String FZJG;// 发证机关
	/**
	 * The bind time and update time are both plain strings, so nothing here compares them or
	 * checks that they can be parsed.
	 */
	private String CCBDSJ;// 初次绑定时间
	private String GXSJ;// 更新时间
	private String BZ;// 备注
	private String JLZT;// 记录状态
	/**
	 * The three path fields below are independent strings; setting one does not clear or change
	 * the others.
	 */
	private String XSZCLLJ;// 行驶证材料路径
	private String XSZ1LJ;// 行驶证1路径
	private String XSZ2LJ;//行驶证2路径
	/**
	 * The binding-review value is held as text, and this class does not restrict which values it
	 * may take.
	 */
	private String BDSH;// 绑定审核
	private String FDJH;// 发动机号
	private String CLDJZSLJ;// 车辆登记证书路径
	public String getYHDH() {
		return YHDH;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, which is why the
	 * assignment works without "this."
	 */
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
	public String getJDCXH() {
		return JDCXH;
	}
	public void setJDCXH(String jDCXH) {
		JDCXH = jDCXH;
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
	public String getSYR() {
		return SYR;
	}
	public void setSYR(String sYR) {
		SYR = sYR;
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
	public String getXSZCLLJ() {
		return XSZCLLJ;
	}
	public void setXSZCLLJ(String xSZCLLJ) {
		XSZCLLJ = xSZCLLJ;
	}
	public String getXSZ1LJ() {
		return XSZ1LJ;
	}
	public void setXSZ1LJ(String xSZ1LJ) {
		XSZ1LJ = xSZ1LJ;
	}
	public String getXSZ2LJ() {
		return XSZ2LJ;
	}
	public void setXSZ2LJ(String xSZ2LJ) {
		XSZ2LJ = xSZ2LJ;
	}
	public String getBDSH() {
		return BDSH;
	}
	public void setBDSH(String bDSH) {
		BDSH = bDSH;
	}
	public String getFDJH() {
		return FDJH;
	}
	public void setFDJH(String fDJH) {
		FDJH = fDJH;
	}
	public String getCLDJZSLJ() {
		return CLDJZSLJ;
	}
	public void setCLDJZSLJ(String cLDJZSLJ) {
		CLDJZSLJ = cLDJZSLJ;
	}

	
}

/*
 * Holds one vehicle registration record as seventeen String fields, each with a plain getter and
 * setter. Nothing is parsed, trimmed or checked here. Every value, including the time in GXSJ, is
 * stored exactly as given and may be null until set, which is the default for each field.
 */
package com.norvolix.liuzhoucgt.vo;

public class CarInfoVO {
	// 序号
	private String XH;
	// 号牌种类
	private String HPZL;
	// 号牌号码
	private String HPHM;
	// 登记证书编号
	private String DJZSBH;
	// 证件身份证明号码
	private String SFZMHM;
	// 证件身份证明名称
	private String SFZMMC;
	// 有危险货物运输资质
	private String YYQZ;
	// 有鞭炮烟花爆炸物品运输资质
	private String YQJYQZBFQZ;
	// 起重爆破器材运输资质
	private String QZBFQZ;
	// 发证机关
	private String FZJG;

	// 手机号码
	private String SJHM;
	// 状态
	private String ZT;
	// 电子邮箱
	private String DZYX;
	// 厂牌车型
	private String CLPP1;
	// 发动机号
	private String FDJH;
	// 所有人
	private String SYR;
	// 更新时间
	private String GXSJ;

	/**
	 * Each setter parameter repeats its field name with a lowercased first letter. That keeps it
	 * distinct from the upper-case field, so assignment without this. still writes the field.
	 */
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

	/**
	 * The ZT accessors come before SJHM here, while the fields list SJHM first. Member order has
	 * no effect on stored values.
	 */
	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	/**
	 * SJHM and DZYX are free-form strings; no phone number or email format is enforced on set.
	 */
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

	/**
	 * GXSJ is kept as text, so ordering or comparing update times requires parsing it first. That
	 * parse fails on null or malformed values.
	 */
	public String getGXSJ() {
		return GXSJ;
	}

	public void setGXSJ(String gXSJ) {
		GXSJ = gXSJ;
	}

}

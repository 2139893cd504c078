/*
 * A plain data holder for one user account record: thirty-one String fields, each with a getter
 * and a setter that just read or replace it. No field is checked, converted or given a default, so
 * any value a caller never sets stays null. Under JavaBeans naming, getYHDH maps to the property
 * name YHDH, because names whose first two letters are upper case are not lower-cased.
 */
package com.norvolix.liuzhoucgt.vo;

public class UserVO {
	/**
	 * Every field is a String, including the time, status and code fields below, so this class
	 * fixes no format, range or allowed set of values for any of them.
	 */
	private String YHDH; //用户电话
	private String MM;   //密码
	private String YHLX; //用户类型
	private String SFZMMC; //身份证名称
	private String SFZMHM; //身份证号码
	private String SJHM; //手机号码
	private String XM;   //姓名
	private String FZJG; //发证机关
	private String DZYX; //电子邮箱
	private String LXZSXZQH; //联系住所行政区划代码
	private String LXZSXXDZ; //联系住所详细地址
	private String DWSX;  // 队伍属性
	private String DWMC;  //单位名称
	private String DWDD; //单位地点
	private String QYBH;  //企业编号
	private String ZZJGDM; //统一社会信用代码证
	private String XZQHLB; //区域类别
	private String TZFSFW;  //发送范围
	private String SZZSID;  // 所在证书ID
	private String SZZSZZ;  //所在证书章
	private String SZZSMY;   //所在证书名页
	/**
	 * SDRQ has no note, unlike its neighbours; like the rest, it is stored and returned exactly as
	 * given.
	 */
	private String SDRQ;
	/**
	 * These three time fields are plain text, so nothing here parses them or keeps them in order
	 * relative to one another.
	 */
	private String SQSJ; //授权时间
	private String ZCSJ;  //注册时间
	private String GXSJ;  //更新时间
	private String ZT;   //状态
	private String JLZT;  //记录状态
	private String BZ;     //备注
	/**
	 * Path fields hold whatever string the caller supplies; this class does not check whether any
	 * file exists at that path.
	 */
	private String ZJZMLJ;   //证件证明路径
	private String ZJFMLJ;  //证件副页路径
	private String SQZT;//授权状态
	
	
	/**
	 * Getters return the field directly, so they give null for any field that was never set.
	 */
	public String getYHDH() {
		return YHDH;
	}
	/**
	 * The parameter is named with a lower-case first letter and the field with upper case, so the
	 * assignment needs no "this." (Java names are case-sensitive). If the two names were made
	 * equal, the line would assign the parameter to itself and the field would stay unchanged.
	 */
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

/*
 * Holds one driver record as nineteen String fields, each with a plain getter and setter that
 * store and return values unchanged. Dates, scores and counts are all kept as text, so no field is
 * validated, parsed or defaulted here. Every field stays null until its setter is called.
 */
package com.norvolix.liuzhoucgt.vo;

public class DriverInfoMessageVO {
    // 序号
    private String XH;
    // 证件身份证明号码
    private String SFZMHM;
    // 证件身份证明名称
    private String SFZMMC;
    // 档案编号
    private String DABH;
    // 姓名
    private String XM;
    // 准驾车型
    private String ZJCX;
    // 校车准驾车型
    private String XCZJCX;
    // 发证机关
    private String FZJG;
    // 首次发证时间
    private String SYRQ;
    // 首次发证有效起止
    private String SYYXQZ;
    // 状态
    private String ZT;
    // 签发日期
    private String QFRQ;
    // 累计记分
    private String LJJF;
    // 下一个有效起止
    private String YXQZ;
    // 三续期累计记分_234（第一次）
    private String SXQLJJF1;
    // 三续期累计记分_234（第二次）
    private String SXQLJJF2;

    // 手机号码
    private String SJHM;
    // 电子邮箱
    private String DZYX;
    // 更新时间
    private String GXSJ;

    public String getXH() {
        return XH;
    }

    /**
     * Most setters write through this., although the lowercase first letter of the parameter
     * already keeps it distinct from the field.
     */
    public void setXH(String xH) {
        this.XH = xH;
    }

    public String getSFZMHM() {
        return SFZMHM;
    }

    public void setSFZMHM(String sFZMHM) {
        this.SFZMHM = sFZMHM;
    }

    public String getSFZMMC() {
        return SFZMMC;
    }

    public void setSFZMMC(String sFZMMC) {
        this.SFZMMC = sFZMMC;
    }

    public String getDABH() {
        return DABH;
    }

    public void setDABH(String dABH) {
        this.DABH = dABH;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String xM) {
        this.XM = xM;
    }

    public String getZJCX() {
        return ZJCX;
    }

    public void setZJCX(String zJCX) {
        this.ZJCX = zJCX;
    }

    public String getXCZJCX() {
        return XCZJCX;
    }

    public void setXCZJCX(String xCZJCX) {
        this.XCZJCX = xCZJCX;
    }

    public String getFZJG() {
        return FZJG;
    }

    public void setFZJG(String fZJG) {
        this.FZJG = fZJG;
    }

    /**
     * SYRQ, SYYXQZ, QFRQ and YXQZ are plain strings. Any date arithmetic or comparison must parse
     * them first, and that parse fails on null.
     */
    public String getSYRQ() {
        return SYRQ;
    }

    public void setSYRQ(String sYRQ) {
        this.SYRQ = sYRQ;
    }

    public String getSYYXQZ() {
        return SYYXQZ;
    }

    public void setSYYXQZ(String sYYXQZ) {
        this.SYYXQZ = sYYXQZ;
    }

    public String getZT() {
        return ZT;
    }

    public void setZT(String zT) {
        this.ZT = zT;
    }

    public String getQFRQ() {
        return QFRQ;
    }

    public void setQFRQ(String qFRQ) {
        this.QFRQ = qFRQ;
    }

    /**
     * The accumulated score LJJF is text. Summing or comparing it needs Integer.parseInt, which
     * throws NumberFormatException on null or non-numeric values.
     */
    public String getLJJF() {
        return LJJF;
    }

    public void setLJJF(String lJJF) {
        this.LJJF = lJJF;
    }

    public String getYXQZ() {
        return YXQZ;
    }

    public void setYXQZ(String yXQZ) {
        this.YXQZ = yXQZ;
    }

    /**
     * SXQLJJF1 and SXQLJJF2 are two fixed slots rather than a list, so the record has room for
     * exactly two such values.
     */
    public String getSXQLJJF1() {
        return SXQLJJF1;
    }

    /**
     * These two setters assign without this., which works because the parameter name differs from
     * the field in case.
     */
    public void setSXQLJJF1(String sXQLJJF1) {
        SXQLJJF1 = sXQLJJF1;
    }

    public String getSXQLJJF2() {
        return SXQLJJF2;
    }

    public void setSXQLJJF2(String sXQLJJF2) {
        SXQLJJF2 = sXQLJJF2;
    }

    public String getSJHM() {
        return SJHM;
    }

    public void setSJHM(String sJHM) {
        this.SJHM = sJHM;
    }

    public String getDZYX() {
        return DZYX;
    }

    public void setDZYX(String dZYX) {
        this.DZYX = dZYX;
    }

    public String getGXSJ() {
        return GXSJ;
    }

    public void setGXSJ(String gXSJ) {
        this.GXSJ = gXSJ;
    }

}

/*
 * A plain data holder for a guide entry: an ID, a type, a title, a date and content, all held as
 * Strings with plain getters and setters and null until set.
 */
package com.norvolix.liuzhoucgt.vo;

public class WorkGuideVO {

	private String wgID;//ID
	private String wgType;//类型
	private String wgTitle;//标题
	private String wgDate;//日期
	private String wgContent;//内容
	public String getWgID() {
		return wgID;
	}
	/**
	 * Here the parameter name is identical to the field name, so "this." is required; without it
	 * the field would never be written.
	 */
	public void setWgID(String wgID) {
		this.wgID = wgID;
	}
	public String getWgType() {
		return wgType;
	}
	public void setWgType(String wgType) {
		this.wgType = wgType;
	}
	public String getWgTitle() {
		return wgTitle;
	}
	public void setWgTitle(String wgTitle) {
		this.wgTitle = wgTitle;
	}
	public String getWgDate() {
		return wgDate;
	}
	public void setWgDate(String wgDate) {
		this.wgDate = wgDate;
	}
	public String getWgContent() {
		return wgContent;
	}
	public void setWgContent(String wgContent) {
		this.wgContent = wgContent;
	}
	
	
}

/*
 * Plain holder for one guide entry: id, title, content, update date and type, each set and read
 * through a getter and setter with no checks.
 */
package com.norvolix.liuzhoucgt.vo;

/**
 * One work-guide entry (table NewsData, JSON key WORKGUIDE).
 */
public class DataVO {

	private int dataID;
	private String title;
	private String content;
	/**
	 * Kept as text; nothing here parses or formats the date.
	 */
	private String updateDate;
	/**
	 * Free text; this class does not limit which values it may hold.
	 */
	private String type;
	public int getDataID() {
		return dataID;
	}
	public void setDataID(int dataID) {
		this.dataID = dataID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}

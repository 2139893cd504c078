/*
 * Plain holder for one news item: id, title, content and update date, each set and read through a
 * getter and setter with no checks.
 */
package com.norvolix.liuzhoucgt.vo;

/**
 * One news item (table fastNews, JSON key FastNews).
 */
public class FastNewsVO {

	private int fastNewsID;
	private String title;
	private String content;
	/**
	 * Kept as text; nothing here parses or formats the date.
	 */
	private String updateDate;
	public int getFastNewsID() {
		return fastNewsID;
	}
	public void setFastNewsID(int fastNewsID) {
		this.fastNewsID = fastNewsID;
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
}

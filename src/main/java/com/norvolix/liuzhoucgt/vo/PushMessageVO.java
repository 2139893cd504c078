/*
 * Holds one pushed message as an id, a type, a title, a date and content, each reached through a
 * plain getter and setter with no checks.
 */
package com.norvolix.liuzhoucgt.vo;

public class PushMessageVO {
	
	/**
	 * The id and the type are primitive ints, so they read as 0 until set, while the three String
	 * fields read as null.
	 */
	private int pushMessageID;
	private int pushMessageType;
	private String pushMessageTitle;
	/**
	 * The date is kept as a plain string, so its format is whatever the caller stores; nothing
	 * here parses or compares it.
	 */
	private String pushMessageDate;
	private String pushMessageContent;
	public int getPushMessageID() {
		return pushMessageID;
	}
	public void setPushMessageID(int pushMessageID) {
		this.pushMessageID = pushMessageID;
	}
	public int getPushMessageType() {
		return pushMessageType;
	}
	public void setPushMessageType(int pushMessageType) {
		this.pushMessageType = pushMessageType;
	}
	public String getPushMessageTitle() {
		return pushMessageTitle;
	}
	public void setPushMessageTitle(String pushMessageTitle) {
		this.pushMessageTitle = pushMessageTitle;
	}
	public String getPushMessageDate() {
		return pushMessageDate;
	}
	public void setPushMessageDate(String pushMessageDate) {
		this.pushMessageDate = pushMessageDate;
	}
	public String getPushMessageContent() {
		return pushMessageContent;
	}
	public void setPushMessageContent(String pushMessageContent) {
		this.pushMessageContent = pushMessageContent;
	}

}

/*
 * Plain holder for one name-list entry: id, exam type, import date, user id and name and a status,
 * every field a String set and read through its getter and setter with no checks.
 */
package com.norvolix.liuzhoucgt.vo.appointment;

/**
 * One entry of the exam name list (table examName).
 */
public class ExamNameList {

	private String examNameListID;
	private String examType;
	/**
	 * Kept as text; nothing here parses the date.
	 */
	private String importDate;
	private String userID;
	private String userName;
	/**
	 * Free text; this class does not restrict which status values it holds.
	 */
	private String status;
	public String getExamNameListID() {
		return examNameListID;
	}
	public void setExamNameListID(String examNameListID) {
		this.examNameListID = examNameListID;
	}
	public String getExamType() {
		return examType;
	}
	public void setExamType(String examType) {
		this.examType = examType;
	}
	public String getImportDate() {
		return importDate;
	}
	public void setImportDate(String importDate) {
		this.importDate = importDate;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}

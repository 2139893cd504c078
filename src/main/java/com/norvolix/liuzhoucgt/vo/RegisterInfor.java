/*
 * Holds one registration record: an int id and several string values, including two picture
 * fields, a telephone, a password, a code, a relation string and a date. Each property has a plain
 * getter and setter that store and return the value as given. No method validates input or ties
 * one field to another.
 */
package com.norvolix.liuzhoucgt.vo;

public class RegisterInfor {
	
	/**
	 * The id is a primitive int, so it reads as 0 until set; every other field is a String that
	 * starts as null.
	 */
	private int registerID;
	private String registerIDCard;
	private String registerPictureP;
	private String registerPictureN;
	private String registerTel;
	/**
	 * The password is stored and returned exactly as passed in; this class applies no
	 * transformation to it.
	 */
	private String registerPassword;
	private String code;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRegisterPassword() {
		return registerPassword;
	}
	public void setRegisterPassword(String registerPassword) {
		this.registerPassword = registerPassword;
	}
	public String getRelationStr() {
		return relationStr;
	}
	public void setRelationStr(String relationStr) {
		this.relationStr = relationStr;
	}
	/**
	 * relationStr and registDate are declared after their accessors; the placement changes nothing
	 * about how they are stored or read.
	 */
	private String relationStr;
	public int getRegisterID() {
		return registerID;
	}
	public void setRegisterID(int registerID) {
		this.registerID = registerID;
	}
	public String getRegisterIDCard() {
		return registerIDCard;
	}
	public void setRegisterIDCard(String registerIDCard) {
		this.registerIDCard = registerIDCard;
	}
	public String getRegisterTel() {
		return registerTel;
	}
	public void setRegisterTel(String registerTel) {
		this.registerTel = registerTel;
	}
	public String getRegisterPictureP() {
		return registerPictureP;
	}
	public void setRegisterPictureP(String registerPictureP) {
		this.registerPictureP = registerPictureP;
	}
	public String getRegisterPictureN() {
		return registerPictureN;
	}
	public void setRegisterPictureN(String registerPictureN) {
		this.registerPictureN = registerPictureN;
	}
	private String registDate;
	public String getRegistDate() {
		return registDate;
	}
	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}
	

}

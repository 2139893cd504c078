package com.norvolix.liuzhoucgt.vo;

/**
 * One stored picture (table picturePath): its id, type, the record it belongs to and its file path.
 */
public class PicturePathVO {

	/**
	 * Plain holder with no checks on type, relation or path.
	 */
	private int picID;
	private String pictureType;
	private String picture_relation;
	private String picPath;
	/**
	 * picID has a setter but no getter, so the id cannot be read back through this class.
	 */
	public void setPicID(int picID) {
		this.picID = picID;
	}
	public String getPictureType() {
		return pictureType;
	}
	public void setPictureType(String pictureType) {
		this.pictureType = pictureType;
	}
	public String getPicture_relation() {
		return picture_relation;
	}
	public void setPicture_relation(String picture_relation) {
		this.picture_relation = picture_relation;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}

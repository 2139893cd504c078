/*
 * Stores and reads photo records in the SQLite table picturePath, where each row links a picture
 * type and a file path to a relation string. Each method gets a writable database from the helper
 * created in the constructor and does one job. Records are inserted as a batch, read back by
 * relation value, deleted by relation, or cleared all at once. Several methods assign the shared
 * db field on every call, so calls on one instance should not overlap.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.PicturePathVO;

import java.util.ArrayList;
import java.util.List;

public class PicturePathDAO {
	/**
	 * Holds the connection most recently opened by one of the methods; each method that uses it
	 * reassigns it before use.
	 */
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public PicturePathDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	// 插入图片信息到sqlite
	public boolean addPicToSqlite(List<PicturePathVO> picPathList) {
		// Each list element becomes one row. The method returns true even for an empty list, and
		// insert results are not checked.
		db = helper.getWritableDatabase();
		for (int i = 0; i < picPathList.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("pictureType", picPathList.get(i).getPictureType());
			values.put("detainVehiclePicture_relation", picPathList.get(i)
					.getPicture_relation());
			values.put("picPath", picPathList.get(i).getPicPath());
			// "picID" is only the nullColumnHack for an empty ContentValues; three columns are
			// always put, so it is never used here.
			db.insert("picturePath", "picID", values);
		}
		db.close();
		return true;
	}

	/**
	 * Returns a new list with every row whose relation column equals the argument, or an empty
	 * list if none match. String.valueOf turns a null argument into the text "null", so it matches
	 * that text and not SQL NULL.
	 */
	public ArrayList<PicturePathVO> SearchPictureByrelation(String relation) {
		ArrayList<PicturePathVO> pictureList = new ArrayList<>();
		db = helper.getWritableDatabase();
		Cursor cursor = db.query("picturePath", new String[] {
				"picID", "pictureType",
				"detainVehiclePicture_relation", "picPath" },
				"detainVehiclePicture_relation=?", new String[] { String.valueOf(relation) }, null,
				null, null);
		while (cursor.moveToNext()) {
			PicturePathVO picturePathVO = new PicturePathVO();
			// The column indexes 0 to 3 follow the projection order picID, pictureType, relation,
			// picPath, so a change to the projection must change these too.
			picturePathVO.setPicID(cursor.getInt(0));
			picturePathVO.setPictureType(cursor.getString(1));
			picturePathVO.setPicture_relation(cursor.getString(2));
			picturePathVO.setPicPath(cursor.getString(3));
			pictureList.add(picturePathVO);
		}
		db.close();
		return pictureList;
	}

	// 清空图片数据库
	public void DeleteAllInfo() {
		db = helper.getWritableDatabase();
		// With no WHERE clause every row is removed, but the table itself remains.
		db.execSQL("delete from picturePath");
		db.close();
	}

	/**
	 * 获取一个机动车扣押记录的所有拍摄照片
	 */
	public ArrayList<PicturePathVO> findPhoto(String relationStr) {
		ArrayList<PicturePathVO> listfilePhotoes = new ArrayList<PicturePathVO>();
		// Runs the same query and mapping as SearchPictureByrelation, so both return the same rows
		// for the same argument.
		db = helper.getWritableDatabase();
		Cursor cursor = db.query("picturePath", new String[] {
				"picID", "pictureType",
				"detainVehiclePicture_relation", "picPath" },
				"detainVehiclePicture_relation=?",
				new String[] { String.valueOf(relationStr) }, null, null, null);
		while (cursor.moveToNext()) {
			PicturePathVO picture = new PicturePathVO();
			picture.setPicID(cursor.getInt(0));
			picture.setPictureType(cursor.getString(1));
			picture.setPicture_relation(cursor.getString(2));
			picture.setPicPath(cursor.getString(3));

			listfilePhotoes.add(picture);
		}
		db.close();
		return listfilePhotoes;
	}

	/**
	 * 删除图片信息
	 */
	public boolean deletePhoto(String detainVehiclePicture_relation) {
		// Returns true only when at least one photo row with this relation was removed.
		return deleteInfo(helper, "picturePath",
				"detainVehiclePicture_relation=?",
				new String[] { String.valueOf(detainVehiclePicture_relation) });
	}

	/**
	 * 根据某一字段删除相应的数据
	 */
	public boolean deleteInfo(DBOpenHelper deleteqlhelper, String table_name,
			String whereCase, String[] whereValue) {
		// Works on any table through the given helper rather than the db field. delete returns the
		// number of rows removed, so deleting 3 rows gives true and deleting none gives false.
		SQLiteDatabase sqlitedelete = deleteqlhelper.getWritableDatabase();
		int number = sqlitedelete.delete(table_name, whereCase, whereValue);
		if (number != 0)
			return true;
		else
			return false;
	}

}

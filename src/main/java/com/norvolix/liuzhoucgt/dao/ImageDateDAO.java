/*
 * Holds the carousel image list in the imageDate table. addImageDate replaces the whole table: it
 * calls DeleteAllInfo, which opens and closes its own handle, then opens a fresh one for the
 * inserts, so the delete is not undone if later inserts fail. The two getLocalImageData overloads
 * read the same six columns, one filtered by image type and one by image ID, and each returns an
 * empty list when nothing matches. All methods share the db field and close it before returning.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.AppImageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图片功能
 */
public class ImageDateDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public ImageDateDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	// 更新时先删除数据中所有图片数据
	public void addImageDate(List<AppImageVO> imageList) {
		// 删除
		DeleteAllInfo();
		// 添加
		db = helper.getWritableDatabase();
		// An empty list leaves the table empty; a null list throws here, after the old rows have
		// already been deleted.
		for (AppImageVO image : imageList) {
			ContentValues values = new ContentValues();
			// 图片ID
			values.put("phoneAppImageID", image.getPhoneAppImageID());
			// 图片类型
			values.put("phoneAppImageType", image.getPhoneAppImageType());
			// 图片名称
			values.put("phoneAppImageName", image.getPhoneAppImageName());
			// 图片路径
			values.put("phoneAppImagePath", image.getPhoneAppImagePath());
			// 图片日期
			values.put("phoneAppImageDate", image.getPhoneAppImageDate());
			// 图片等级
			values.put("phoneAppImageLevel", image.getPhoneAppImageLevel());
			// A null nullColumnHack is acceptable because values always carries six keys, even
			// when some of their values are null.
			db.insert("imageDate", null, values);
		}
		db.close();
	}

	// 根据类型得到图片数据
	public List<AppImageVO> getLocalImageData(String imageType) {
		List<AppImageVO> imageLocalList = new ArrayList<AppImageVO>();
		db = helper.getWritableDatabase();
		// No sort order is given, so rows come back in whatever order SQLite scans them.
		Cursor cursor = db
				.query("imageDate", new String[] { "phoneAppImageID",
						"phoneAppImageType", "phoneAppImageName",
						"phoneAppImagePath", "phoneAppImageDate",
						"phoneAppImageLevel" }, "phoneAppImageType = ?",
						new String[] { String.valueOf(imageType) }, null, null,
						null);
		while (cursor.moveToNext()) {
			AppImageVO iamge = new AppImageVO();
			// Column 0 is read as an int and the other five as strings, matching the setter types
			// used here.
			iamge.setPhoneAppImageID(cursor.getInt(0));
			iamge.setPhoneAppImageType(cursor.getString(1));
			iamge.setPhoneAppImageName(cursor.getString(2));
			iamge.setPhoneAppImagePath(cursor.getString(3));
			iamge.setPhoneAppImageDate(cursor.getString(4));
			iamge.setPhoneAppImageLevel(cursor.getString(5));
			imageLocalList.add(iamge);
		}
		db.close();
		return imageLocalList;
	}

	// 根据ID得到图片数据
	public List<AppImageVO> getLocalImageData(int imageID) {
		List<AppImageVO> imageLocalList = new ArrayList<AppImageVO>();
		db = helper.getWritableDatabase();
		// The int ID is bound as its decimal text, for example 7 becomes "7", because query only
		// takes string arguments.
		Cursor cursor = db
				.query("imageDate", new String[] { "phoneAppImageID",
						"phoneAppImageType", "phoneAppImageName",
						"phoneAppImagePath", "phoneAppImageDate",
						"phoneAppImageLevel" }, "phoneAppImageID = ?",
						new String[] { String.valueOf(imageID)+"" }, null, null,
						null);
		while (cursor.moveToNext()) {
			AppImageVO iamge = new AppImageVO();
			iamge.setPhoneAppImageID(cursor.getInt(0));
			iamge.setPhoneAppImageType(cursor.getString(1));
			iamge.setPhoneAppImageName(cursor.getString(2));
			iamge.setPhoneAppImagePath(cursor.getString(3));
			iamge.setPhoneAppImageDate(cursor.getString(4));
			iamge.setPhoneAppImageLevel(cursor.getString(5));
			imageLocalList.add(iamge);
		}
		db.close();
		return imageLocalList;
	}

	// 删除轮播图像表全部数据
	public void DeleteAllInfo() {
		this.db = this.helper.getWritableDatabase();
		this.db.execSQL("delete from imageDate");
		this.db.close();
	}
}

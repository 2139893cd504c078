/*
 * Caches headline items in the fastNews table, fetches one by its numeric ID, or wipes the table.
 * As in the other DAOs here, each method opens a writable database through its own DBOpenHelper,
 * stores it in db and closes it before returning.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.FastNewsVO;

import java.util.List;

/**
 * 头条消息功能
 */
public class FastNewsDAO {
	private DBOpenHelper helper;
	private SQLiteDatabase db;

	public FastNewsDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	// 添加头条信息
	public boolean addFastNewsList(List<FastNewsVO> newsList) {
		db = helper.getWritableDatabase();
		for (int i = 0; i < newsList.size(); i++) {
			ContentValues values = new ContentValues();
			// 标题
			values.put("title", newsList.get(i).getTitle());
			// 新闻内容
			values.put("content", newsList.get(i).getContent());
			// 更新日期
			values.put("updateDate", newsList.get(i).getUpdateDate());
			// No fastNewsID is put, so that column takes whatever value the table supplies for new
			// rows; lookups later match on it.
			db.insert("fastNews", "fastNewsID", values);
		}
		db.close();
		return true;
	}

	// 根据信息ID得到头条信息
	public FastNewsVO getFastNewsVOByFastNewsID(int FastNewsID) {
		FastNewsVO newsVO = new FastNewsVO();
		db = helper.getWritableDatabase();
		Cursor cursor = db
				.query("fastNews", new String[] { "fastNewsID", "title",
						"content", "updateDate" }, "fastNewsID=?",
						new String[] { String.valueOf(FastNewsID) }, null,
						null, "fastNewsID asc");
		// With no matching ID the returned FastNewsVO keeps its unset fields instead of being
		// null; with several matches the last one read wins.
		while (cursor.moveToNext()) {
			newsVO.setFastNewsID(cursor.getInt(0));
			newsVO.setTitle(cursor.getString(1));
			newsVO.setContent(cursor.getString(2));
			newsVO.setUpdateDate(cursor.getString(3));
		}
		db.close();
		return newsVO;
	}
	//删除头条信息表全部数据
	  public void DeleteAllInfo()
	  {
	    this.db = this.helper.getWritableDatabase();
	    this.db.execSQL("delete from fastNews");
	    this.db.close();
	  }
}

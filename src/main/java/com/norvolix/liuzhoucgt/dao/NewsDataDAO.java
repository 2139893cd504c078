/*
 * Stores news entries in the NewsData table and serves them back by ID and type, as a full list,
 * as a row count, or a page at a time. getScrollData calls getCount before opening its own handle;
 * because every method assigns and closes the shared db field, these calls run one after another
 * rather than nested. The list readers return an empty list when nothing is stored.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.DataVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细消息功能
 */
public class NewsDataDAO {
	private DBOpenHelper helper;
	private SQLiteDatabase db;

	public NewsDataDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	// 添加新闻信息
	public boolean addNewsDataList(List<DataVO> dataList) {
		db = helper.getWritableDatabase();
		// dataID is taken from each VO rather than generated; rows are inserted one by one with no
		// transaction and true is returned regardless.
		for (int i = 0; i < dataList.size(); i++) {
			ContentValues values = new ContentValues();
			// 信息ID
			values.put("dataID", dataList.get(i).getDataID());
			// 标题
			values.put("title", dataList.get(i).getTitle());
			// 新闻内容
			values.put("content", dataList.get(i).getContent());
			// 更新日期
			values.put("updateDate", dataList.get(i).getUpdateDate());
			// 信息类型
			values.put("dataType", dataList.get(i).getType());
			// nullColumnHack can be null because every row carries five keys.
			db.insert("NewsData", null, values);
		}
		db.close();
		return true;
	}

	// 根据信息ID和类型得到信息消息
	public DataVO getNewsDataByDataIDAndType(int dataID, String newsType) {
		// An empty DataVO comes back when no row has both this dataID and dataType; with several
		// such rows the last one read wins.
		DataVO newsVO = new DataVO();
		db = helper.getWritableDatabase();
		Cursor cursor = db
				.query("NewsData", new String[] { "dataID", "title", "content",
						"updateDate", "dataType" }, " dataID=? and dataType=? ",
						new String[] { String.valueOf(dataID),
								String.valueOf(newsType) }, null, null,
						"dataID asc");
		while (cursor.moveToNext()) {
			newsVO.setDataID(cursor.getInt(0));
			newsVO.setTitle(cursor.getString(1));
			newsVO.setContent(cursor.getString(2));
			newsVO.setUpdateDate(cursor.getString(3));
			newsVO.setType(cursor.getString(4));
		}
		db.close();
		return newsVO;
	}

	// 获取所有消息信息
	public List<DataVO> getNewsDataList() {
		List<DataVO> dataList = new ArrayList<DataVO>();
		db = helper.getWritableDatabase();
		Cursor cursor = db
				.query("NewsData", new String[] { "dataID", "title", "content",
						"updateDate", "dataType" }, null, null, null, null,
						"dataID asc");
		while (cursor.moveToNext()) {
			DataVO newsVO = new DataVO();
			newsVO.setDataID(cursor.getInt(0));
			newsVO.setTitle(cursor.getString(1));
			newsVO.setContent(cursor.getString(2));
			newsVO.setUpdateDate(cursor.getString(3));
			newsVO.setType(cursor.getString(4));
			dataList.add(newsVO);
		}
		db.close();
		return dataList;
	}

	// 获取消息数量
	public int getCount() {
		int count;
		db = helper.getWritableDatabase();
		// count(*) returns one row even for an empty table, so moveToNext succeeds and yields 0 in
		// that case.
		Cursor cursor = db.query("NewsData", new String[] { "count(*)" }, null,
				null, null, null, null);
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		} else {
			count = 0;
		}
		cursor.close();
		db.close();
		return count;
	}

	// 分页获取消息
	public List<DataVO> getScrollData(int start, int count) {
		// Each call to getCount opens the database again; when start plus count is past the
		// total, count becomes the total row count.
		if ((start + count) > getCount())
			count = getCount();
		List<DataVO> dataList = new ArrayList<DataVO>();
		db = helper.getWritableDatabase();
		// The limit string is "start,count", SQLite's offset-then-limit form; e.g. start 10, count
		// 10 with 15 rows: 20 > 15, so count becomes 15 and LIMIT 10,15 returns the 5 rows at
		// offsets 10 to 14 in descending dataID order.
		Cursor cursor = db
				.query("NewsData", new String[] { "dataID", "title", "content",
						"updateDate", "dataType" }, null, null, null, null,
						"dataID desc", start+","+count);
		while (cursor.moveToNext()) {
			DataVO newsVO = new DataVO();
			newsVO.setDataID(cursor.getInt(0));
			newsVO.setTitle(cursor.getString(1));
			newsVO.setContent(cursor.getString(2));
			newsVO.setUpdateDate(cursor.getString(3));
			newsVO.setType(cursor.getString(4));
			dataList.add(newsVO);
		}
		db.close();
		return dataList;
	}

	// 删除消息数据表全部数据
	public void DeleteAllInfo() {
		this.db = this.helper.getWritableDatabase();
		// Removes every news row, so getCount returns 0 afterwards and getScrollData returns an
		// empty list.
		this.db.execSQL("delete from NewsData");
		this.db.close();
	}
}

/*
 * Stores exam records in the examName table and reads one back by user ID, or empties the table.
 * Each method opens a writable database through DBOpenHelper into the shared db field and closes
 * it before returning, so no connection stays open between calls.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.appointment.ExamNameList;

import java.util.List;

/**
 * 体检信息功能
 */
public class ExamNameDAO {
	/**
	 * Reassigned by every method and closed at the end of each call, so it only holds a usable
	 * handle while a method is running.
	 */
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public ExamNameDAO(Context context) {
		helper = new DBOpenHelper(context);
	}
	// 添加体检信息
	public boolean addExamNameList(List<ExamNameList> nameList) {
		db = helper.getWritableDatabase();
		// Rows are inserted one at a time with no transaction, and true is returned whatever each
		// insert reports, including for an empty list.
		for (int i = 0; i < nameList.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("examNameListID", nameList.get(i).getExamNameListID());
			values.put("examType", nameList.get(i).getExamType());
			values.put("importDate", nameList.get(i).getImportDate());
			values.put("userID", nameList.get(i).getUserID());
			values.put("userName", nameList.get(i).getUserName());
			values.put("status", nameList.get(i).getStatus());
			db.insert("examName", "examNameListID", values);
		}
		db.close();
		return true;
	}
	// 根据身份证号检索体检信息
	public ExamNameList getExamNameListByIDCard(String ID) {
		ExamNameList exam = new ExamNameList();
		db = helper.getWritableDatabase();
		Cursor cursor = db
				.query("examName",
						new String[] { "examNameListID", "examType",
								"importDate", "userID", "userName","status" }, "userID=?",
						new String[] { String.valueOf(ID) }, null, null, "examNameListID asc");
		// Every matching row overwrites the same object, so the last row in ascending
		// examNameListID order wins; with no match an ExamNameList with unset fields is returned
		// rather than null.
		while (cursor.moveToNext()) {
			exam.setExamNameListID(cursor.getString(0));
			exam.setExamType(cursor.getString(1));
			exam.setImportDate(cursor.getString(2));
			exam.setUserID(cursor.getString(3));
			exam.setUserName(cursor.getString(4));
			exam.setStatus(cursor.getString(5));
		}
		db.close();
		return exam;
	}
	//删除体检信息表全部数据
	  public void DeleteAllInfo()
	  {
	    this.db = this.helper.getWritableDatabase();
	    this.db.execSQL("delete from examName");
	    this.db.close();
	  }	
}

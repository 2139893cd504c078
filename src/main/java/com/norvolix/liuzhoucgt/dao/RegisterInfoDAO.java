/*
 * Keeps local registration records in the registerInfor table: phone, ID card, password, two
 * picture paths, date, relation string and code. Records are saved one at a time, looked up by
 * phone or relation string, listed, counted, and deleted either by ID card or all at once. Each
 * method gets a writable database from the shared helper. Every lookup copies the same eight
 * columns, in one fixed order, into RegisterInfor objects.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.RegisterInfor;

import java.util.ArrayList;
import java.util.List;

public class RegisterInfoDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public RegisterInfoDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	/**
	 * 保存本地注册信息
	 */
	public boolean addRegisterInfo(RegisterInfor register) {
		// One call inserts one row, using registerID as the nullColumnHack. The method returns
		// true whatever insert reports.
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("registerTel", register.getRegisterTel());
		values.put("registerIDCard", register.getRegisterIDCard());
		values.put("registerPassword", register.getRegisterPassword());
		values.put("registerPictureP", register.getRegisterPictureP());

		values.put("registerPictureN", register.getRegisterPictureN());
		values.put("registDate", register.getRegistDate());
		values.put("relationStr", register.getRelationStr());
		values.put("code", register.getCode());
		db.insert("registerInfor", "registerID", values);
		db.close();
		return true;

	}

	/**
	 * 根据电话号码获取本地注册信息
	 */
	public RegisterInfor getRegisterInforByTel(String tel) {
		// Always returns an object. If no row matches, no setter is called, so callers cannot test
		// for null. If several rows share the phone number, each one overwrites the last, and the
		// last row read wins.
		db = helper.getWritableDatabase();
		RegisterInfor register = new RegisterInfor();
		Cursor cursor = db
				.query("registerInfor", new String[] { "registerTel",
						"registerIDCard", "registerPictureP",
						"registerPictureN", "registDate", "relationStr",
						"registerPassword", "code" }, "registerTel=?",
						new String[] { String.valueOf(tel) }, null, null, null);
		while (cursor.moveToNext()) {
			// The indexes follow the projection, not the insert order: the password is index 6 and
			// the code is index 7.
			register.setRegisterTel(cursor.getString(0));
			register.setRegisterIDCard(cursor.getString(1));

			register.setRegisterPictureP(cursor.getString(2));
			register.setRegisterPictureN(cursor.getString(3));
			register.setRegistDate(cursor.getString(4));
			register.setRelationStr(cursor.getString(5));
			register.setRegisterPassword(cursor.getString(6));
			register.setCode(cursor.getString(7));
		}
		db.close();
		return register;

	}

	/**
	 * 获取本地关联人信息
	 * 
	 * @param relationStr
	 */
	public RegisterInfor getRegisterInforByRelationStr(String relationStr) {
		// Same rules as the phone lookup: a non-null result even with no match, and the last
		// matching row wins.
		db = helper.getWritableDatabase();
		RegisterInfor register = new RegisterInfor();
		Cursor cursor = db
				.query("registerInfor", new String[] { "registerTel",
						"registerIDCard", "registerPictureP",
						"registerPictureN", "registDate", "relationStr",
						"registerPassword", "code" }, "relationStr=?",
						new String[] { String.valueOf(relationStr) }, null,
						null, null);
		while (cursor.moveToNext()) {
			register.setRegisterTel(cursor.getString(0));
			register.setRegisterIDCard(cursor.getString(1));
			
			register.setRegisterPictureP(cursor.getString(2));
			register.setRegisterPictureN(cursor.getString(3));
			register.setRegistDate(cursor.getString(4));
			register.setRelationStr(cursor.getString(5));
			register.setRegisterPassword(cursor.getString(6));
			register.setCode(cursor.getString(7));
		}

		db.close();
		return register;
	}

	/**
	 * 获取本地所有注册信息
	 */
	public List<RegisterInfor> getAllLocalRegister() {
		// Creates one new object per row, unlike the single lookups. An empty table gives an empty
		// list.
		List<RegisterInfor> registerList = new ArrayList<>();
		db = helper.getWritableDatabase();
		Cursor cursor = db.query("registerInfor", new String[] { "registerTel",
				"registerIDCard", "registerPictureP", "registerPictureN",
				"registDate", "relationStr", "registerPassword", "code" }, null,
				null, null, null, null);
		while (cursor.moveToNext()) {
			RegisterInfor register = new RegisterInfor();
			register.setRegisterTel(cursor.getString(0));
			register.setRegisterIDCard(cursor.getString(1));
		
			register.setRegisterPictureP(cursor.getString(2));
			register.setRegisterPictureN(cursor.getString(3));
			register.setRegistDate(cursor.getString(4));
			register.setRelationStr(cursor.getString(5));
			register.setRegisterPassword(cursor.getString(6));
			register.setCode(cursor.getString(7));
			registerList.add(register);
		}
		db.close();
		return registerList;
	}

	/**
	 * 获取数据库总共有多少条注册记录
	 */
	public int getCount() {
		db = helper.getWritableDatabase();
		// A count(*) projection yields one row holding the total. count stays 0 only if the cursor
		// has no row.
		Cursor cursor = db.query("registerInfor",
				new String[] { "count(*)" }, null, null,
				null, null, null);

		int count = 0;
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count;

	}

	/**
	 * 根据身份证删除某一条注册记录
	 */
	public boolean deleteRegisterInfo(String registerIDCard) {
		// Removes every row with this ID card and returns true when at least one was removed.
		return deleteInfo(helper, "registerInfor",
				"registerIDCard=?",
				new String[] { String.valueOf(registerIDCard) });
	}

	/**
	 * 清除表的所有数据
	 */
	public void DeleteAllInfo() {
		db = helper.getWritableDatabase();
		// Empties the table but keeps it.
		db.execSQL("delete from registerInfor");
		db.close();
	}

	/**
	 * 根据某一字段删除相应的数据
	 */
	public boolean deleteInfo(DBOpenHelper deleteqlhelper, String table_name,
			String whereCase, String[] whereValue) {
		// Same rule as elsewhere: the result is true exactly when delete reports a nonzero row
		// count.
		SQLiteDatabase sqlitedelete = deleteqlhelper.getWritableDatabase();
		int number = sqlitedelete.delete(table_name, whereCase, whereValue);
		if (number != 0)
			return true;
		else
			return false;
	}
}

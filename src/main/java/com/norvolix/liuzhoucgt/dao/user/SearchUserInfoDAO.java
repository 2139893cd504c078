/*
 * Keeps user records in the local SQLite table userInfo, copying 31 columns between the table and
 * a UserVO. Each method opens the database through the helper, performs a single insert, query or
 * delete, and closes it before returning. Both reads create the UserVO first and fill it only from
 * the first cursor row. When nothing is stored or nothing matches, the caller gets an object with
 * unset fields rather than null.
 */
package com.norvolix.liuzhoucgt.dao.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.UserVO;

/**
 * @description 关于user的信息DAO,用来对本地数据库中的存储的用户的信息进行增加，删除，以及查询
 */
public class SearchUserInfoDAO {

	/**
	 * Holds only the connection of the method now running; each method overwrites it and closes it
	 * before returning.
	 */
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public SearchUserInfoDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	/**
	 * @description 将UserInfo信息添加进本地数据库
	 * @param uv
	 */
	public void addUserInfoToLocal(UserVO uv) {
		db = helper.getWritableDatabase();
		// All 31 keys are put regardless of null values, so the userInfo_id argument to insert
		// comes into play only if this list becomes empty.
		ContentValues values = new ContentValues();
		values.put("YHDH", uv.getYHDH());
		values.put("MM", uv.getMM());
		values.put("YHLX", uv.getYHLX());
		values.put("SFZMMC", uv.getSFZMMC());
		values.put("SFZMHM", uv.getSFZMHM());
		values.put("SJHM", uv.getSJHM());
		values.put("XM", uv.getXM());
		values.put("FZJG", uv.getFZJG());
		values.put("DZYX", uv.getDZYX());
		values.put("LXZSXZQH", uv.getLXZSXZQH());
		values.put("LXZSXXDZ", uv.getLXZSXXDZ());
		values.put("DWSX", uv.getDWSX());
		values.put("DWMC", uv.getDWMC());
		values.put("DWDD", uv.getDWDD());
		values.put("QYBH", uv.getQYBH());
		values.put("ZZJGDM", uv.getZZJGDM());
		values.put("XZQHLB", uv.getXZQHLB());
		values.put("TZFSFW", uv.getTZFSFW());
		values.put("SZZSID", uv.getSZZSID());
		values.put("SZZSZZ", uv.getSZZSZZ());
		values.put("SZZSMY", uv.getSZZSMY());
		values.put("SDRQ", uv.getSDRQ());
		values.put("SQSJ", uv.getSQSJ());
		values.put("ZCSJ", uv.getZCSJ());
		values.put("GXSJ", uv.getGXSJ());
		values.put("ZT", uv.getZT());
		values.put("JLZT", uv.getJLZT());
		values.put("BZ", uv.getBZ());
		values.put("ZJZMLJ", uv.getZJZMLJ());
		values.put("ZJFMLJ", uv.getZJFMLJ());
		values.put("SQZT", uv.getSQZT());
		db.insert("userInfo", "userInfo_id", values);
		db.close();// 关闭数据库
	}

	/**
	 * 从本地数据库中读取用户的信息，只取第一条记录
	 * */
	public UserVO SearchUserInfoToLocal() {
		// Created before the query so an empty table yields a UserVO with unset fields, not null.
		UserVO uv = new UserVO();
		db = helper.getWritableDatabase();
		// The getString indexes below follow this array from YHDH at 0 to SQZT at 30; changing the
		// order here means renumbering every setter.
		String[] columns = { "YHDH", "MM", "YHLX", "SFZMMC",
				"SFZMHM", "SJHM", "XM", "FZJG",
				"DZYX", "LXZSXZQH", "LXZSXXDZ", "DWSX",
				"DWMC", "DWDD", "QYBH", "ZZJGDM",
				"XZQHLB", "TZFSFW", "SZZSID", "SZZSZZ",
				"SZZSMY", "SDRQ", "SQSJ", "ZCSJ",
				"GXSJ", "ZT", "JLZT", "BZ",
				"ZJZMLJ", "ZJFMLJ", "SQZT" };
		// With no selection or ordering, the row copied is whichever one SQLite hands back first.
		Cursor cursor = db.query("userInfo", columns,null, null, null, null, null);
		if (cursor.moveToNext()) {
			uv.setYHDH(cursor.getString(0));
			uv.setMM(cursor.getString(1));
			uv.setYHLX(cursor.getString(2));
			uv.setSFZMMC(cursor.getString(3));
			uv.setSFZMHM(cursor.getString(4));
			uv.setSJHM(cursor.getString(5));
			uv.setXM(cursor.getString(6));
			uv.setFZJG(cursor.getString(7));
			uv.setDZYX(cursor.getString(8));
			uv.setLXZSXZQH(cursor.getString(9));
			uv.setLXZSXXDZ(cursor.getString(10));
			uv.setDWSX(cursor.getString(11));
			uv.setDWMC(cursor.getString(12));
			uv.setDWDD(cursor.getString(13));
			uv.setQYBH(cursor.getString(14));
			uv.setZZJGDM(cursor.getString(15));
			uv.setXZQHLB(cursor.getString(16));
			uv.setTZFSFW(cursor.getString(17));
			uv.setSZZSID(cursor.getString(18));
			uv.setSZZSZZ(cursor.getString(19));
			uv.setSZZSMY(cursor.getString(20));
			uv.setSDRQ(cursor.getString(21));
			uv.setSQSJ(cursor.getString(22));
			uv.setZCSJ(cursor.getString(23));
			uv.setGXSJ(cursor.getString(24));
			uv.setZT(cursor.getString(25));
			uv.setJLZT(cursor.getString(26));
			uv.setBZ(cursor.getString(27));
			uv.setZJZMLJ(cursor.getString(28));
			uv.setZJFMLJ(cursor.getString(29));
			uv.setSQZT(cursor.getString(30));
		}
		db.close();
		return uv;
	}
	/**
	 * @param keyword
	 *            根据输入的手机号码、身份证明号码或用户代号匹配出用户的信息
	 * */
	public UserVO SearchUserInfoByTelOrIDCard(String keyword) {
		UserVO uv = new UserVO();
		db = helper.getWritableDatabase();
		String[] columns = { "YHDH", "MM", "YHLX", "SFZMMC",
				"SFZMHM", "SJHM", "XM", "FZJG",
				"DZYX", "LXZSXZQH", "LXZSXXDZ", "DWSX",
				"DWMC", "DWDD", "QYBH", "ZZJGDM",
				"XZQHLB", "TZFSFW", "SZZSID", "SZZSZZ",
				"SZZSMY", "SDRQ", "SQSJ", "ZCSJ",
				"GXSJ", "ZT", "JLZT", "BZ",
				"ZJZMLJ", "ZJFMLJ", "SQZT" };
		// One keyword is tested against SJHM, SFZMHM and YHDH at once: for keyword "abc" a row
		// matches if any of the three equals "abc", and when several rows match, the first one
		// returned wins.
		String selection = "SJHM = ? or SFZMHM = ? or YHDH = ?";
		// The same value is bound three times because each ? takes its own argument in order; a
		// null keyword becomes the text "null" through String.valueOf.
		String[] selectionArgs = { String.valueOf(keyword), String.valueOf(keyword), String.valueOf(keyword) };
		Cursor cursor = db.query("userInfo", columns, selection, selectionArgs, null, null, null);
		// Only the first matching row is read; any further matches are left unread in the cursor.
		if (cursor.moveToNext()) {
			uv.setYHDH(cursor.getString(0));
			uv.setMM(cursor.getString(1));
			uv.setYHLX(cursor.getString(2));
			uv.setSFZMMC(cursor.getString(3));
			uv.setSFZMHM(cursor.getString(4));
			uv.setSJHM(cursor.getString(5));
			uv.setXM(cursor.getString(6));
			uv.setFZJG(cursor.getString(7));
			uv.setDZYX(cursor.getString(8));
			uv.setLXZSXZQH(cursor.getString(9));
			uv.setLXZSXXDZ(cursor.getString(10));
			uv.setDWSX(cursor.getString(11));
			uv.setDWMC(cursor.getString(12));
			uv.setDWDD(cursor.getString(13));
			uv.setQYBH(cursor.getString(14));
			uv.setZZJGDM(cursor.getString(15));
			uv.setXZQHLB(cursor.getString(16));
			uv.setTZFSFW(cursor.getString(17));
			uv.setSZZSID(cursor.getString(18));
			uv.setSZZSZZ(cursor.getString(19));
			uv.setSZZSMY(cursor.getString(20));
			uv.setSDRQ(cursor.getString(21));
			uv.setSQSJ(cursor.getString(22));
			uv.setZCSJ(cursor.getString(23));
			uv.setGXSJ(cursor.getString(24));
			uv.setZT(cursor.getString(25));
			uv.setJLZT(cursor.getString(26));
			uv.setBZ(cursor.getString(27));
			uv.setZJZMLJ(cursor.getString(28));
			uv.setZJFMLJ(cursor.getString(29));
			uv.setSQZT(cursor.getString(30));
		}
		db.close();
		return uv;
	}


	/** 删除本地所有用户信息 **/
	public void deleteAllUser() {
		db = helper.getWritableDatabase();
		// No WHERE clause, so every stored user row is deleted, not only the one the reads return.
		db.execSQL("delete from userInfo");
		db.close();
	}
}

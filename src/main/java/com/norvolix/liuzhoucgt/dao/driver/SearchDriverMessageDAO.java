/*
 * Stores and reads driver records in the local SQLite table driverMessage, moving 19 columns
 * between the table and a DriverInfoMessageVO. Every method opens the database through the helper,
 * runs one insert, query or delete, and closes it before returning, so no connection stays open
 * between calls. Both reads take only the first row the cursor yields. The unfiltered read returns
 * an empty VO when no row exists, while the lookup by SFZMHM returns null.
 */
package com.norvolix.liuzhoucgt.dao.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.DriverInfoMessageVO;

/**
 * @description 驾驶员的信息的Dao,用于增删查本地的驾驶员信息 ,包括XH,SFZMHM,SFZMMC,DABH,XM,ZJCX,XCZJCX,FZJG,SYRQ,SYYXQZ,ZT,QFRQ,LJJF,YXQZ,SXQLJJF1,SXQLJJF2,SJHM,DZYX,GXSJ
 */
public class SearchDriverMessageDAO {

	/**
	 * Each method overwrites this with the connection it opens and closes it before returning, so
	 * it holds no usable connection between calls.
	 */
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public SearchDriverMessageDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	/**
	 * @description 将驾驶员信息添加进本地数据库，包括XH,SFZMHM,SFZMMC,DABH,XM,ZJCX,XCZJCX,FZJG,SYRQ,SYYXQZ,ZT,QFRQ,LJJF,YXQZ,SXQLJJF1,SXQLJJF2,SJHM,DZYX,GXSJ
	 * @param difmv
	 */
	public void addDriverMessageToSqlite(DriverInfoMessageVO difmv) {
		db = helper.getWritableDatabase();
		// All 19 columns are put even when a getter yields null, so the row always carries every
		// key and the driverinfo_id argument to insert would only matter if values were empty.
		ContentValues values = new ContentValues();
		values.put("XH", difmv.getXH());
		values.put("SFZMHM", difmv.getSFZMHM());
		values.put("SFZMMC", difmv.getSFZMMC());
		values.put("DABH", difmv.getDABH());
		values.put("XM", difmv.getXM());
		values.put("ZJCX", difmv.getZJCX());
		values.put("XCZJCX", difmv.getXCZJCX());
		values.put("FZJG", difmv.getFZJG());
		values.put("SYRQ", difmv.getSYRQ());
		values.put("SYYXQZ", difmv.getSYYXQZ());
		values.put("ZT", difmv.getZT());
		values.put("QFRQ", difmv.getQFRQ());
		values.put("LJJF", difmv.getLJJF());
		values.put("YXQZ", difmv.getYXQZ());
		values.put("SXQLJJF1", difmv.getSXQLJJF1());
		values.put("SXQLJJF2", difmv.getSXQLJJF2());
		values.put("SJHM", difmv.getSJHM());
		values.put("DZYX", difmv.getDZYX());
		values.put("GXSJ", difmv.getGXSJ());
		db.insert("driverMessage", "driverinfo_id", values);
		db.close();// 关闭数据库
	}

	/**
	 * 从本地数据库中查询第一条驾驶员信息
	 * 
	 * @return DriverInfoMessageVO
	 */
	public DriverInfoMessageVO SearchDriverSingleInfoByXHToLocal() {

		DriverInfoMessageVO drinfomv = new DriverInfoMessageVO();
		db = helper.getWritableDatabase();// 打开数据库
		// The order of this array fixes the index each getString call below reads, so a column
		// added or moved here must be matched in the setters.
		String[] columns = { "XH", "SFZMHM", "SFZMMC", "DABH",
				"XM", "ZJCX", "XCZJCX", "FZJG", "SYRQ", "SYYXQZ",
				"ZT", "QFRQ", "LJJF", "YXQZ", "SXQLJJF1", "SXQLJJF2",
				"SJHM", "DZYX", "GXSJ" };
		// No selection or ordering is given, so the row read is whichever one SQLite returns
		// first; with several stored drivers this code does not fix that choice.
		Cursor cursor = db
				.query("driverMessage", columns, null, null, null, null,
						null);
		if (cursor.moveToNext()) {
			/** 将光标的值,装入到对象中 **/
			drinfomv.setXH(cursor.getString(0));
			drinfomv.setSFZMHM(cursor.getString(1));
			drinfomv.setSFZMMC(cursor.getString(2));
			drinfomv.setDABH(cursor.getString(3));
			drinfomv.setXM(cursor.getString(4));
			drinfomv.setZJCX(cursor.getString(5));
			drinfomv.setXCZJCX(cursor.getString(6));
			drinfomv.setFZJG(cursor.getString(7));
			drinfomv.setSYRQ(cursor.getString(8));
			drinfomv.setSYYXQZ(cursor.getString(9));
			drinfomv.setZT(cursor.getString(10));
			drinfomv.setQFRQ(cursor.getString(11));
			drinfomv.setLJJF(cursor.getString(12));
			drinfomv.setYXQZ(cursor.getString(13));
			drinfomv.setSXQLJJF1(cursor.getString(14));
			drinfomv.setSXQLJJF2(cursor.getString(15));
			drinfomv.setSJHM(cursor.getString(16));
			drinfomv.setDZYX(cursor.getString(17));
			drinfomv.setGXSJ(cursor.getString(18));
		}
		db.close();
		return drinfomv;
	}
	
	/**
	 * 根据身份证信息,从本地数据库中查询驾驶员的信息
	 * 
	 * @return DriverInfoMessageVO，没有匹配记录时为null
	 */
	public DriverInfoMessageVO SearchDriverSingleInfoBySFZMHMToLocal(String SFZMHM) {
		// Stays null unless a row matches, which lets callers tell a missing driver apart, unlike
		// the unfiltered read that returns an empty object.
		DriverInfoMessageVO drinfomv = null;
		db = helper.getWritableDatabase();// 打开数据库
		String[] columns = { "XH", "SFZMHM", "SFZMMC", "DABH",
				"XM", "ZJCX", "XCZJCX", "FZJG", "SYRQ", "SYYXQZ",
				"ZT", "QFRQ", "LJJF", "YXQZ", "SXQLJJF1", "SXQLJJF2",
				"SJHM", "DZYX", "GXSJ" };
		String selection = "SFZMHM=?";
		// String.valueOf turns a null argument into the text "null", so a null lookup matches only
		// a row whose SFZMHM holds those four letters, never a NULL column.
		String[] selectionArgs = { String.valueOf(SFZMHM) };
		Cursor cursor = db
				.query("driverMessage", columns, selection, selectionArgs, null, null,
						null);
		if (cursor.moveToNext()) {
			/** 将光标的值,装入到对象中 **/
			drinfomv = new DriverInfoMessageVO();
			drinfomv.setXH(cursor.getString(0));
			drinfomv.setSFZMHM(cursor.getString(1));
			drinfomv.setSFZMMC(cursor.getString(2));
			drinfomv.setDABH(cursor.getString(3));
			drinfomv.setXM(cursor.getString(4));
			drinfomv.setZJCX(cursor.getString(5));
			drinfomv.setXCZJCX(cursor.getString(6));
			drinfomv.setFZJG(cursor.getString(7));
			drinfomv.setSYRQ(cursor.getString(8));
			drinfomv.setSYYXQZ(cursor.getString(9));
			drinfomv.setZT(cursor.getString(10));
			drinfomv.setQFRQ(cursor.getString(11));
			drinfomv.setLJJF(cursor.getString(12));
			drinfomv.setYXQZ(cursor.getString(13));
			drinfomv.setSXQLJJF1(cursor.getString(14));
			drinfomv.setSXQLJJF2(cursor.getString(15));
			drinfomv.setSJHM(cursor.getString(16));
			drinfomv.setDZYX(cursor.getString(17));
			drinfomv.setGXSJ(cursor.getString(18));
		}
		db.close();
		return drinfomv;
	}

	/** 删除本地数据库中的驾驶员信息 **/
	public void deleteDriverInfoToLocal() {
		db = helper.getWritableDatabase();
		// Without a WHERE clause every stored driver row is removed.
		db.execSQL("delete from driverMessage ");
		db.close();
	}

}

/*
 * Stores driving licence records in the licence table and reads one back by ID document number.
 * addLicenceVO inserts a row and never removes earlier ones; only deleteAllLicence empties the
 * table. Each method opens a writable database through DBOpenHelper into the db field and closes
 * it before returning.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.LicenceMessageVO;

public class LicenceDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;
	
	public LicenceDAO(Context context) {
		helper = new DBOpenHelper(context);
	}
	// 添加驾驶证信息
	public void addLicenceVO(LicenceMessageVO licence) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The sixteen columns put here are the same ones getLicenceMsgBySFZHM selects, in the same
		// order, so a column added here must also be added there with its cursor index.
		values.put("YHDH", licence.getYHDH()); 
	 	values.put("YHLX", licence.getYHLX());
		values.put("SXH", licence.getSXH());
		values.put("SFZMMC", licence.getSFZMMC());
		values.put("SFZMHM", licence.getSFZMHM());
		values.put("DABH", licence.getDABH());
	 	values.put("XH", licence.getXH());
		values.put("XM", licence.getXM());
		values.put("FZJG", licence.getFZJG());
		values.put("CCBDSJ", licence.getCCBDSJ());
		values.put("GXSJ", licence.getGXSJ()); 
		values.put("BZ", licence.getBZ()); 
		values.put("JLZT", licence.getJLZT()); 
		values.put("JSZ1LJ", licence.getJSZ1LJ()); 
		values.put("JSZ2LJ", licence.getJSZ2LJ()); 
		values.put("BDSH", licence.getBDSH()); 
		db.insert("licence", null, values);
		db.close();
	}
	//删除全部驾驶证信息
	public void deleteAllLicence() {
		db = helper.getWritableDatabase();
		db.execSQL("delete from licence");
		db.close();
	}
	// 获得驾驶证信息
	public LicenceMessageVO getLicenceMsgBySFZHM(String SFZHM) {
		// Stays null unless a row matches, so callers receive null rather than an empty object
		// when the number is not stored.
		LicenceMessageVO licenceMsg = null;
		db = helper.getWritableDatabase();
		// The parameter is compared against the SFZMHM column, and no order is given.
		Cursor cursor = db.query("licence", new String[] {  "YHDH", 
				"YHLX", "SXH", "SFZMMC", "SFZMHM", "DABH", "XH", "XM","FZJG",
				"CCBDSJ", "GXSJ", "BZ", "JLZT", "JSZ1LJ", "JSZ2LJ","BDSH" },
				"SFZMHM = ?", new String[] { String.valueOf(SFZHM) }, null,
				null, null);
		// A fresh object is made for each row, so with several matches only the last one read is
		// returned.
		while (cursor.moveToNext()) {
			licenceMsg = new LicenceMessageVO();
			licenceMsg.setYHDH(cursor.getString(0));
			licenceMsg.setYHLX(cursor.getString(1));
			licenceMsg.setSXH(cursor.getString(2));
			licenceMsg.setSFZMMC(cursor.getString(3));
			licenceMsg.setSFZMHM(cursor.getString(4));
			licenceMsg.setDABH(cursor.getString(5));
			licenceMsg.setXH(cursor.getString(6));
			licenceMsg.setXM(cursor.getString(7));
			licenceMsg.setFZJG(cursor.getString(8));
			licenceMsg.setCCBDSJ(cursor.getString(9));
			licenceMsg.setGXSJ(cursor.getString(10));
			licenceMsg.setBZ(cursor.getString(11));
			licenceMsg.setJLZT(cursor.getString(12));
			licenceMsg.setJSZ1LJ(cursor.getString(13));
			licenceMsg.setJSZ2LJ(cursor.getString(14));
			licenceMsg.setBDSH(cursor.getString(15));
		}
		db.close();
		return licenceMsg;
	}
}

/*
 * Keeps vehicle records in the local SQLite table singleCarInfo. One method inserts a CarInfoVO,
 * three read rows back into new CarInfoVO objects (by SFZMHM, by XH, or all rows), and two delete
 * rows. Every method opens a writable handle from the helper into the db field, runs one statement
 * or query, and closes that handle before it returns, so no handle is kept between calls. Reads
 * name the same 17 columns in one fixed order and copy them by position, so that order and the
 * getString indexes must change together.
 */
package com.norvolix.liuzhoucgt.dao.car;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;

import java.util.ArrayList;

/**
 * 将查询出来的信息保存在手机数据库Sqlite
 *
 */
public class SearchCarInfoDAO {
	/**
	 * Made once per DAO from the Context given to the constructor; every method gets its database
	 * handle from it.
	 */
	private DBOpenHelper helper;
	/**
	 * Holds only the handle of the call in progress; each method overwrites it on entry and closes
	 * it on exit.
	 */
	private SQLiteDatabase db;

	public SearchCarInfoDAO(Context context) {
		helper = new DBOpenHelper(context);		
	}

	// 保存车辆信息
	public void addCarInfoToSqlite(CarInfoVO carinfo) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();		
		values.put("XH", carinfo.getXH());
		values.put("HPZL", carinfo.getHPZL());
		values.put("HPHM", carinfo.getHPHM());
		values.put("DJZSBH", carinfo.getDJZSBH());
		values.put("SFZMHM", carinfo.getSFZMHM());
		values.put("SFZMMC", carinfo.getSFZMMC());
		values.put("YYQZ", carinfo.getYYQZ());
		values.put("YQJYQZBFQZ", carinfo.getYQJYQZBFQZ());
		values.put("QZBFQZ", carinfo.getQZBFQZ());
		values.put("FZJG", carinfo.getFZJG());
		values.put("ZT", carinfo.getZT());
		values.put("SJHM", carinfo.getSJHM());
		values.put("DZYX", carinfo.getDZYX());
		values.put("CLPP1", carinfo.getCLPP1());
		values.put("FDJH", carinfo.getFDJH());
		values.put("SYR", carinfo.getSYR());
		values.put("GXSJ", carinfo.getGXSJ());
		// All 17 keys are put even when a getter returns null, so the ContentValues is never empty
		// and the "carinfo_id" null-column argument is never used; the row id that insert returns,
		// or -1 on failure, is not read.
		db.insert("singleCarInfo", "carinfo_id", values);
		db.close();
	}

	/**
	 * 以身份证号码查询所有车辆信息 
	 * @param username 身份证号码
	 * @return ArrayList<CarInfoVO> 多个车辆信息
	 */
	public ArrayList<CarInfoVO> SearchCarInfoByUsername(String username) {
		ArrayList<CarInfoVO> carinfoList = new ArrayList<CarInfoVO>();
		db = helper.getWritableDatabase();

		// The projection order fixes each column's cursor index, as marked at the right; for
		// example SFZMHM is 4, so setSFZMHM reads getString(4). A null username is turned by
		// String.valueOf into the text "null" and matches only rows holding that text.
		Cursor cursor = db.query("singleCarInfo", new String[] { "XH",      //0
				"HPZL", //1
				"HPHM", //2
				"DJZSBH", //3
				"SFZMHM", //4
				"SFZMMC", //5
				"YYQZ", //6
				"YQJYQZBFQZ", //7
				"QZBFQZ", //8
				"FZJG", //9
				"ZT",  //10
				"SJHM", //11
				"DZYX", //12
				"CLPP1", //13
				"FDJH", //14
				"SYR", //15
				"GXSJ" //16
				 }, "SFZMHM=?",
				new String[] { String.valueOf(username) }, null, null, null);

		// Rows are copied into new objects before db.close() below, so the returned list needs no
		// open cursor; no match gives an empty list, not null.
		while (cursor.moveToNext()) {		
			CarInfoVO cifv = new CarInfoVO();
			cifv.setXH(cursor.getString(0));
			cifv.setHPZL(cursor.getString(1));
			cifv.setHPHM(cursor.getString(2));
			cifv.setDJZSBH(cursor.getString(3));
			cifv.setSFZMHM(cursor.getString(4));
			cifv.setSFZMMC(cursor.getString(5));
			cifv.setYYQZ(cursor.getString(6));
			cifv.setYQJYQZBFQZ(cursor.getString(7));
			cifv.setQZBFQZ(cursor.getString(8));
			cifv.setFZJG(cursor.getString(9));
			cifv.setZT(cursor.getString(10));
			cifv.setSJHM(cursor.getString(11));
			cifv.setDZYX(cursor.getString(12));
			cifv.setCLPP1(cursor.getString(13));
			cifv.setFDJH(cursor.getString(14));
			cifv.setSYR(cursor.getString(15));
			cifv.setGXSJ(cursor.getString(16));	
			carinfoList.add(cifv);
		}
		db.close();
		return carinfoList;
	}
	
	/**
	 * 查询所有车辆信息 
	 * @return ArrayList<CarInfoVO> 多个车辆信息
	 */
	public ArrayList<CarInfoVO> SearchAllCarInfo() {
		ArrayList<CarInfoVO> carinfoList = new ArrayList<CarInfoVO>();
		db = helper.getWritableDatabase();
		// With no selection every row of the table is read, and with no ORDER BY the order is
		// whatever SQLite returns.
		Cursor cursor = db.query("singleCarInfo", new String[] { "XH",      //0
				"HPZL", //1
				"HPHM", //2
				"DJZSBH", //3
				"SFZMHM", //4
				"SFZMMC", //5
				"YYQZ", //6
				"YQJYQZBFQZ", //7
				"QZBFQZ", //8
				"FZJG", //9
				"ZT",  //10
				"SJHM", //11
				"DZYX", //12
				"CLPP1", //13
				"FDJH", //14
				"SYR", //15
				"GXSJ" //16
				}, null,
				null, null, null, null);

		while (cursor.moveToNext()) {		
			CarInfoVO cifv = new CarInfoVO();
			cifv.setXH(cursor.getString(0));
			cifv.setHPZL(cursor.getString(1));
			cifv.setHPHM(cursor.getString(2));
			cifv.setDJZSBH(cursor.getString(3));
			cifv.setSFZMHM(cursor.getString(4));
			cifv.setSFZMMC(cursor.getString(5));
			cifv.setYYQZ(cursor.getString(6));
			cifv.setYQJYQZBFQZ(cursor.getString(7));
			cifv.setQZBFQZ(cursor.getString(8));
			cifv.setFZJG(cursor.getString(9));
			cifv.setZT(cursor.getString(10));
			cifv.setSJHM(cursor.getString(11));
			cifv.setDZYX(cursor.getString(12));
			cifv.setCLPP1(cursor.getString(13));
			cifv.setFDJH(cursor.getString(14));
			cifv.setSYR(cursor.getString(15));
			cifv.setGXSJ(cursor.getString(16));	
			carinfoList.add(cifv);
		}
		db.close();
		return carinfoList;
	}

	/**
	 * 以车辆唯一标识“XH”查询车辆信息
	 * @param xH 车辆序号
	 * @return CarInfoVO，未找到时为null
	 */
	public CarInfoVO SearchSingleCarInfoByXH(String xH) {
		// Made before the query and replaced by null when nothing matches.
		CarInfoVO cifv = new CarInfoVO();
		db = helper.getWritableDatabase();
		Cursor cursor = db.query("singleCarInfo", new String[]{
				"XH",      //0
				"HPZL", //1
				"HPHM", //2
				"DJZSBH", //3
				"SFZMHM", //4
				"SFZMMC", //5
				"YYQZ", //6
				"YQJYQZBFQZ", //7
				"QZBFQZ", //8
				"FZJG", //9
				"ZT",  //10
				"SJHM", //11
				"DZYX", //12
				"CLPP1", //13
				"FDJH", //14
				"SYR", //15
				"GXSJ" //16
					}, "XH=?",
				new String[] { String.valueOf(xH) }, null, null, null);
		// Only the first matching row is read; if several rows share the XH, the rest are ignored.
		if (cursor.moveToNext()){
			cifv.setXH(cursor.getString(0));
			cifv.setHPZL(cursor.getString(1));
			cifv.setHPHM(cursor.getString(2));
			cifv.setDJZSBH(cursor.getString(3));
			cifv.setSFZMHM(cursor.getString(4));
			cifv.setSFZMMC(cursor.getString(5));
			cifv.setYYQZ(cursor.getString(6));
			cifv.setYQJYQZBFQZ(cursor.getString(7));
			cifv.setQZBFQZ(cursor.getString(8));
			cifv.setFZJG(cursor.getString(9));
			cifv.setZT(cursor.getString(10));
			cifv.setSJHM(cursor.getString(11));
			cifv.setDZYX(cursor.getString(12));
			cifv.setCLPP1(cursor.getString(13));
			cifv.setFDJH(cursor.getString(14));
			cifv.setSYR(cursor.getString(15));
			cifv.setGXSJ(cursor.getString(16));	
		}else{
			// The handle is closed on this branch as well, because it returns early.
			db.close();
			cifv = null;
			return cifv ;
		}
		db.close();
		return cifv;			
	}

	/**
	 * 删除原有数据库中所有车辆数据 
	 * Delete all rows of singleCarInfo
	 */
	public void DeleteAllInfo() {
		db = helper.getWritableDatabase();
		// No WHERE clause, so every row is removed while the table itself stays.
		db.execSQL("delete from singleCarInfo ");
		db.close();
	}
	
	/**
	 * 通过XH删除指定车辆信息
	 * 
	 * @param XH
	 */
	public void deleteInfoByXH(String XH){
		db = helper.getWritableDatabase();
		// XH is bound as an argument, not pasted into the SQL; an XH with no matching row leaves
		// the table unchanged.
		db.execSQL("delete from singleCarInfo where XH = ?", new Object[] { XH });
		db.close();
	}
}

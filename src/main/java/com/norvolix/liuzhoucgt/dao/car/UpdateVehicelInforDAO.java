/*
 * Keeps vehicle change records in the local SQLite table updateVehicleInfor, using the same 17
 * vehicle columns as singleCarInfo plus five more: BGSJHM, BGDZYX, SQSJ, SQZT and BZ. One method
 * inserts an UpdateVehicleInforVO, two read rows back (all rows for an SFZMHM, or the first row
 * for an XH), and two delete rows. Each method opens a writable handle into the db field and
 * closes it before returning. Reads copy columns by position 0 to 21, so the projection list and
 * the getString indexes must stay in step.
 */
package com.norvolix.liuzhoucgt.dao.car;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.UpdateVehicleInforVO;

import java.util.ArrayList;

/**
 * 将查询出来的信息保存在手机数据库Sqlite
 *
 */
public class UpdateVehicelInforDAO {
	/**
	 * Created from the constructor's Context and reused by every method.
	 */
	private DBOpenHelper helper;
	/**
	 * Overwritten and closed by each method, so it never carries an open handle from one call to
	 * the next.
	 */
	private SQLiteDatabase db;

	public UpdateVehicelInforDAO(Context context) {
		helper = new DBOpenHelper(context);		
	}

	// 保存车辆变更信息
	public void addCarInfoToSqlite(UpdateVehicleInforVO info) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();		
		values.put("XH", info.getXH());
		values.put("HPZL", info.getHPZL());
		values.put("HPHM", info.getHPHM());
		values.put("DJZSBH", info.getDJZSBH());
		values.put("SFZMHM", info.getSFZMHM());
		values.put("SFZMMC", info.getSFZMMC());
		values.put("YYQZ", info.getYYQZ());
		values.put("YQJYQZBFQZ", info.getYQJYQZBFQZ());
		values.put("QZBFQZ", info.getQZBFQZ());
		values.put("FZJG", info.getFZJG());
		values.put("ZT", info.getZT());
		values.put("SJHM", info.getSJHM());
		values.put("DZYX", info.getDZYX());
		values.put("CLPP1", info.getCLPP1());
		values.put("FDJH", info.getFDJH());
		values.put("SYR", info.getSYR());
		values.put("GXSJ", info.getGXSJ());	
		values.put("BGSJHM", info.getBGSJHM());
		values.put("BGDZYX", info.getBGDZYX());
		values.put("SQSJ", info.getSQSJ());
		values.put("SQZT", info.getSQZT());
		values.put("BZ", info.getBZ());
		// Passing null as the null-column argument works here because all 22 keys are always put,
		// even with null values; the returned row id is not checked.
		db.insert("updateVehicleInfor", null, values);
		db.close();
	}

	/**
	 * 以身份证号码查询所有车辆信息 
	 * @param username 身份证号码
	 * @return ArrayList<UpdateVehicleInforVO> 多个车辆信息
	 */
	public ArrayList<UpdateVehicleInforVO> SearchCarInfoByIDcard(String username) {
		ArrayList<UpdateVehicleInforVO> carinfoList = new ArrayList<UpdateVehicleInforVO>();
		db = helper.getWritableDatabase();

		// Indexes 17 to 21 hold the change fields; a column added to this list needs a matching
		// getString index in the loop below. A null username becomes the string "null" through
		// String.valueOf and matches only rows holding that text.
		Cursor cursor = db.query("updateVehicleInfor", new String[] { "XH",      //0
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
				"GXSJ",  //16
				"BGSJHM", //17
				"BGDZYX", //18
				"SQSJ", //19
				"SQZT", //20
				"BZ" //21
				 }, "SFZMHM=?",
				new String[] { String.valueOf(username) }, null, null, null);

		// Every matching row becomes one new object, read fully before the handle closes; the list
		// is empty, never null, when nothing matches.
		while (cursor.moveToNext()) {		
			UpdateVehicleInforVO cifv = new UpdateVehicleInforVO();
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
			cifv.setBGSJHM(cursor.getString(17));	
			cifv.setBGDZYX(cursor.getString(18));	
			cifv.setSQSJ(cursor.getString(19));	
			cifv.setSQZT(cursor.getString(20));	
			cifv.setBZ(cursor.getString(21));	
			carinfoList.add(cifv);
		}
		db.close();
		return carinfoList;
	}
	
	

	/**
	 * 以车辆唯一标识“XH”查询车辆信息
	 * @param xH 车辆序号
	 * @return UpdateVehicleInforVO，未找到时为null
	 */
	public UpdateVehicleInforVO findVehicleInfoByXH(String xH) {
		// Set to null and returned when no row has this XH.
		UpdateVehicleInforVO cifv = new UpdateVehicleInforVO();
		db = helper.getWritableDatabase();
		Cursor cursor = db.query("updateVehicleInfor", new String[]{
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
				"GXSJ", //16
				"BGSJHM", //17
				"BGDZYX", //18
				"SQSJ", //19
				"SQZT", //20
				"BZ" //21
					}, "XH=?",
				new String[] { String.valueOf(xH) }, null, null, null);
		// moveToNext is called once, so only the first row for the XH is returned even if more
		// exist.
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
			cifv.setBGSJHM(cursor.getString(17));	
			cifv.setBGDZYX(cursor.getString(18));	
			cifv.setSQSJ(cursor.getString(19));	
			cifv.setSQZT(cursor.getString(20));	
			cifv.setBZ(cursor.getString(21));	
		}else{
			db.close();
			cifv = null;
			return cifv ;
		}
		db.close();
		return cifv;			
	}

	/**
	 * 删除原有数据库中所有车辆数据 
	 * Delete all rows of updateVehicleInfor
	 */
	public void DeleteAllInfo() {
		db = helper.getWritableDatabase();
		// Clears every row of updateVehicleInfor and leaves singleCarInfo untouched.
		db.execSQL("delete from updateVehicleInfor ");
		db.close();
	}
	
	/**
	 * 通过XH删除指定车辆信息
	 * 
	 * @param XH
	 */
	public void deleteInfoByID(String XH){
		db = helper.getWritableDatabase();
		// Deletes by the XH column, with the value passed as a bound argument; an unknown XH
		// deletes nothing.
		db.execSQL("delete from updateVehicleInfor where XH = ?", new Object[] { XH });
		db.close();
	}
}

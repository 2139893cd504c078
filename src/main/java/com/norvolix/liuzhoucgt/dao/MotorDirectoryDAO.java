/*
 * Searches the ddcml table for entries whose PPMC and SBXH both contain the given fragments and
 * returns them ordered by XH. The single method opens a writable database through DBOpenHelper,
 * maps each row onto a MotorcyclesDirectoryVO, and closes the database before returning the list.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.MotorcyclesDirectoryVO;

import java.util.ArrayList;
import java.util.List;

public class MotorDirectoryDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;
	
	public MotorDirectoryDAO(Context context) {
		helper = new DBOpenHelper(context);
	}
	
	public List<MotorcyclesDirectoryVO> queryMotorByPPAndXH(String PPMC,String SBXH) {
		List<MotorcyclesDirectoryVO> motorList = new ArrayList<MotorcyclesDirectoryVO>();
		db = helper.getWritableDatabase();
		// Each argument is wrapped in % for a substring match, e.g. "ab" becomes "%ab%"; an empty
		// string gives "%%", which matches any non-null value, and % or _ typed by the user act as
		// wildcards.
		Cursor cursor = db.query("ddcml", new String[] {  "XH","QYMC","PPMC","SBXH","WXCC", 
				"QHLZXJ", "ZCZL", "ZGCS","JT","DC","MLPC" }, 
				"PPMC LIKE ? and SBXH LIKE ?",
				new String[] { String.valueOf("%"+PPMC+"%"),String.valueOf("%"+SBXH+"%") }, null,
				null, "XH asc");
		// Writes the cursor's string form to standard output, not the rows it holds.
		System.out.println(cursor.toString());
		while (cursor.moveToNext()) {
			MotorcyclesDirectoryVO motorInfoVO = new MotorcyclesDirectoryVO();
			//ID
			motorInfoVO.setXH(cursor.getInt(0));
			// Column 0 (XH) is read as an int above; this and the remaining nine columns are read
			// as strings by position in the column array.
			motorInfoVO.setQYMC(cursor.getString(1));
			//品牌型号名称
			motorInfoVO.setPPMC(cursor.getString(2));
			// 品牌模型商标代码
			motorInfoVO.setSBXH(cursor.getString(3));
			//外形尺寸
			motorInfoVO.setWXCC(cursor.getString(4));
			motorInfoVO.setQHLZXJ(cursor.getString(5));
			// 总重量
			motorInfoVO.setZCZL(cursor.getString(6));
			motorInfoVO.setZGCS(cursor.getString(7));
			motorInfoVO.setJT(cursor.getString(8));
			motorInfoVO.setDC(cursor.getString(9));
			motorInfoVO.setMLPC(cursor.getString(10));
			// An empty list is returned when nothing matches.
			motorList.add(motorInfoVO);
		}
		db.close();
		return motorList;

	}
	
}

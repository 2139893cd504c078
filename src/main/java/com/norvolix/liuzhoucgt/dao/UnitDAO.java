/*
 * Keeps unit records in the table Unti: ID, jurisdiction, name, GPS, phone, area, address, full
 * name, bus line, contact person and chief. addUnitData works as an upsert: it looks the ID up,
 * deletes any rows with it, then inserts, so after an add at most one row carries that ID. Reads
 * return either all units or the first match by ID, with null when none match. Each method opens
 * and closes its own connection through the shared helper and the db field.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.UnitVO;

import java.util.ArrayList;
import java.util.List;

public class UnitDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public UnitDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	/**
	 * 增加一条单位基本数据
	 */
	public void addUnitData(UnitVO unit) {
		// The lookup and delete run before db is assigned on the next lines. Both of them reassign
		// and close the shared db field, so the connection for the insert must be opened only
		// after they finish.
		UnitVO existingUnit = getUnitByUnitID(unit.getUnitID());
		if (existingUnit != null) {
			deleteLocalDataByID(unit.getUnitID());
		}
		System.out.println("DAO.添加Unit");

		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("unitID", unit.getUnitID());
		values.put("jurisdictionId", unit.getJurisdictionId());
		values.put("unitName", unit.getUnitName());
		values.put("GPS", unit.getGPS());
		values.put("telphone", unit.getTelphone());
		values.put("area", unit.getArea());
		values.put("address", unit.getAddress());
		values.put("allName", unit.getAllName());
		values.put("busLine", unit.getBusLine());
		values.put("connectionPeople", unit.getConnectionPeople());
		values.put("chief", unit.getChief());
		// A null nullColumnHack is allowed because values always holds eleven columns.
		db.insert("Unti", null, values);
		db.close();
	}

	/**
	 * 获取所有本地单位基本数据
	 */
	public List<UnitVO> getAllUnit() {
		List<UnitVO> unitList = new ArrayList<>();
		db = helper.getWritableDatabase();
		// All eleven columns are read as strings. The indexes 0 to 10 follow this projection
		// order.
		Cursor cursor = db.query("Unti", new String[] {
				"unitID", "jurisdictionId",
				"unitName", "GPS",
				"telphone", "area",
				"address", "allName",
				"busLine", "connectionPeople",
				"chief" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			UnitVO unitVO = new UnitVO();
			unitVO.setUnitID(cursor.getString(0));
			unitVO.setJurisdictionId(cursor.getString(1));
			unitVO.setUnitName(cursor.getString(2));

			unitVO.setGPS(cursor.getString(3));
			unitVO.setTelphone(cursor.getString(4));
			unitVO.setArea(cursor.getString(5));

			unitVO.setAddress(cursor.getString(6));
			unitVO.setAllName(cursor.getString(7));

			unitVO.setBusLine(cursor.getString(8));
			unitVO.setConnectionPeople(cursor.getString(9));

			unitVO.setChief(cursor.getString(10));
			unitList.add(unitVO);
		}
		db.close();
		return unitList;
	}

	/**
	 * 根据单位ID获取本地数据
	 */
	public UnitVO getUnitByUnitID(String id) {
		System.out.println("UnitDAO,ID=" + id);
		// Stays null when no row matches. Because of the if, only the first matching row is read.
		UnitVO unitVO = null;
		db = helper.getWritableDatabase();
		Cursor cursor = db.query("Unti", new String[] {
				"unitID", "jurisdictionId",
				"unitName", "GPS",
				"telphone", "area",
				"address", "allName",
				"busLine", "connectionPeople",
				"chief" }, "unitID = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		if (cursor.moveToNext()) {
			unitVO = new UnitVO();
			unitVO.setUnitID(cursor.getString(0));
			unitVO.setJurisdictionId(cursor.getString(1));
			unitVO.setUnitName(cursor.getString(2));

			unitVO.setGPS(cursor.getString(3));

			unitVO.setTelphone(cursor.getString(4));

			unitVO.setArea(cursor.getString(5));

			unitVO.setAddress(cursor.getString(6));

			unitVO.setAllName(cursor.getString(7));

			unitVO.setBusLine(cursor.getString(8));

			unitVO.setConnectionPeople(cursor.getString(9));

			unitVO.setChief(cursor.getString(10));
		}
		db.close();
		return unitVO;
	}

	/**
	 * 根据unitID 删除此条数据
	 */
	public void deleteLocalDataByID(String id) {
		db = helper.getWritableDatabase();
		// The ID is passed as a bound argument. Every row with that unitID is removed.
		db.execSQL("delete from Unti where unitID = ?", new Object[] { id });
		db.close();
	}
}

package com.norvolix.liuzhoucgt.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Seeds the tables that DBOpenHelper creates. Called once, in DBOpenHelper.onCreate, right after
 * table ddcml is created.
 */
public class InitData {

	/**
	 * The catalogue rows that belong in ddcml are not part of this tree, so none are written and
	 * the table starts empty (MotorDirectoryDAO then finds no rows).
	 */
	public void initDate(SQLiteDatabase db) {
	}
}

/*
 * Creates a DBOpenHelper from the given context and defines no database operations of its own.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;

public class PictureUpdateDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public PictureUpdateDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

}

/*
 * Keeps traffic violation records in the illegalInfo table. A batch of IllegalInfoVO objects is
 * written column by column, then read back either filtered by plate number and plate type or all
 * at once, both ordered by illID. The two readers map the same 21 selected columns to setters by
 * position, so the column arrays and the cursor indexes must stay in step. Each method opens a
 * writable database into the shared db field and closes it before returning.
 */
package com.norvolix.liuzhoucgt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.IllegalInfoVO;

import java.util.ArrayList;
import java.util.List;

public class IllegalInfoDAO {
	private DBOpenHelper helper;
	private SQLiteDatabase db;

	public IllegalInfoDAO(Context context) {
		helper = new DBOpenHelper(context);
	}
	// 添加违规信息
	public boolean addIllagelInfo(List<IllegalInfoVO> vioList) {
		db = helper.getWritableDatabase();
		// Each VO becomes one row, with getTable stored under tableName; there is no transaction,
		// and true is returned even for an empty list.
		for (int i = 0; i < vioList.size(); i++) {
			ContentValues values = new ContentValues();
			// 违法编号
			values.put("WFBH", vioList.get(i).getWFBH());
			// 决定书编号
			values.put("JDSBH", vioList.get(i).getJDSBH());
			// 驾驶证号
			values.put("JSZH", vioList.get(i).getJSZH());
			// 号牌种类
			values.put("HPZL", vioList.get(i).getHPZL());
			// 号牌号码
			values.put("HPHM", vioList.get(i).getHPHM());
			// 违法时间
			values.put("WFSJ", vioList.get(i).getWFSJ());
			// 违法地点
			values.put("WFDZ", vioList.get(i).getWFDZ());
			// 违法行为
			values.put("WFXW", vioList.get(i).getWFXW());
			// 处理机关名称
			values.put("CLJGMC", vioList.get(i).getCLJGMC());
			// 监控标记
			values.put("JKBJ", vioList.get(i).getJKBJ());
			// 更新时间
			values.put("GXSJ", vioList.get(i).getGXSJ());
			// 凭证编号
			values.put("PZBH", vioList.get(i).getPZBH());
			// 处罚分类说明
			values.put("WFJFS", vioList.get(i).getWFJFS());
			// 罚款金额
			values.put("FKJE", vioList.get(i).getFKJE());
			// 序号
			values.put("XH", vioList.get(i).getXH());
			// 发证机关
			values.put("FZJG", vioList.get(i).getFZJG());
			// 处罚标记
			values.put("CLBJ", vioList.get(i).getCLBJ());
			// 处罚机关
			values.put("CJJG", vioList.get(i).getCJJG());
			// 处罚机关名称
			values.put("CJJGMC", vioList.get(i).getCJJGMC());
			// 表名称
			values.put("tableName", vioList.get(i).getTable());
			// No illID is put, so each row's illID comes from the table itself; both readers sort
			// on that column.
			db.insert("illegalInfo", "illID", values);
		}
		db.close();
		return true;
	}

	// 根据输入的号牌号码，号牌种类查找违法信息
	public List<IllegalInfoVO> SearchIllegalInfoByrelation(String HPHM, String HPZL) {
		List<IllegalInfoVO> vioinDBList = new ArrayList<IllegalInfoVO>();
		db = helper.getWritableDatabase();
		// Both values must match exactly; String.valueOf turns a null argument into the text
		// "null", so a null plate only matches rows holding that literal text.
		Cursor cursor = db.query("illegalInfo", new String[] { "WFBH", "JDSBH",
				"JSZH", "HPZL", "HPHM", "WFSJ", "WFDZ", "WFXW", "CLJGMC",
				"JKBJ", "GXSJ", "PZBH", "WFJFS", "FKJE ", "XH", "FZJG", "CLBJ",
				"CJJG", "CJJGMC", "tableName","illID" }, " HPHM = ? "
				+ " " + " and " + " HPZL = ? ", new String[] {String.valueOf(HPHM),String.valueOf(HPZL) }, null, null, "illID asc");
		// A new VO is built per row, so the result has one entry per match and is an empty list,
		// never null, when nothing matches.
		while (cursor.moveToNext()) {
			// Indexes 0 to 19 follow the order of the column array in the query, so adding or
			// moving a column means shifting these indexes too.
			IllegalInfoVO vio = new IllegalInfoVO();
			// 违法编号
			vio.setWFBH(cursor.getString(0));
			// 决定书编号
			vio.setJDSBH(cursor.getString(1));
			// 驾驶证号
			vio.setJSZH(cursor.getString(2));
			// 号牌种类
			vio.setHPZL(cursor.getString(3));
			// 号牌号码
			vio.setHPHM(cursor.getString(4));
			// 违法时间
			vio.setWFSJ(cursor.getString(5));
			// 违法地点
			vio.setWFDZ(cursor.getString(6));
			// 违法行为
			vio.setWFXW(cursor.getString(7));
			// 处理机关名称
			vio.setCLJGMC(cursor.getString(8));
			// 监控标记
			vio.setJKBJ(cursor.getString(9));
			// 更新时间
			vio.setGXSJ(cursor.getString(10));
			// 凭证编号
			vio.setPZBH(cursor.getString(11));
			// 处罚分类说明
			vio.setWFJFS(cursor.getString(12));
			// 罚款金额
			vio.setFKJE(cursor.getString(13));
			// 序号
			vio.setXH(cursor.getString(14));
			// 发证机关
			vio.setFZJG(cursor.getString(15));
			// 处罚标记
			vio.setCLBJ(cursor.getString(16));
			// 处罚机关
			vio.setCJJG(cursor.getString(17));
			// 处罚机关名称
			vio.setCJJGMC(cursor.getString(18));
			// 表名称
			vio.setTable(cursor.getString(19));
			//索引
			cursor.getInt(20);
			vioinDBList.add(vio);
		}
		db.close();
		return vioinDBList;

	}
	/**
	 * Same mapping as the plate search but with no selection, so every stored violation is loaded
	 * into memory at once, in illID order.
	 */
	public List<IllegalInfoVO> SearchALL() {
		List<IllegalInfoVO> vioinDBList = new ArrayList<IllegalInfoVO>();
		db = helper.getWritableDatabase();
		Cursor cursor = db.query("illegalInfo", new String[] { "WFBH", "JDSBH",
				"JSZH", "HPZL", "HPHM", "WFSJ", "WFDZ", "WFXW", "CLJGMC",
				"JKBJ", "GXSJ", "PZBH", "WFJFS", "FKJE ", "XH", "FZJG", "CLBJ",
				"CJJG", "CJJGMC", "tableName","illID" }, null, null,
				null, null, "illID asc");
		while (cursor.moveToNext()) {
			IllegalInfoVO vio = new IllegalInfoVO();
			// 违法编号
			vio.setWFBH(cursor.getString(0));
			// 决定书编号
			vio.setJDSBH(cursor.getString(1));
			// 驾驶证号
			vio.setJSZH(cursor.getString(2));
			// 号牌种类
			vio.setHPZL(cursor.getString(3));
			// 号牌号码
			vio.setHPHM(cursor.getString(4));
			// 违法时间
			vio.setWFSJ(cursor.getString(5));
			// 违法地点
			vio.setWFDZ(cursor.getString(6));
			// 违法行为
			vio.setWFXW(cursor.getString(7));
			// 处理机关名称
			vio.setCLJGMC(cursor.getString(8));
			// 监控标记
			vio.setJKBJ(cursor.getString(9));
			// 更新时间
			vio.setGXSJ(cursor.getString(10));
			// 凭证编号
			vio.setPZBH(cursor.getString(11));
			// 处罚分类说明
			vio.setWFJFS(cursor.getString(12));
			// 罚款金额
			vio.setFKJE(cursor.getString(13));
			// 序号
			vio.setXH(cursor.getString(14));
			// 发证机关
			vio.setFZJG(cursor.getString(15));
			// 处罚标记
			vio.setCLBJ(cursor.getString(16));
			// 处罚机关
			vio.setCJJG(cursor.getString(17));
			// 处罚机关名称
			vio.setCJJGMC(cursor.getString(18));
			// 表名称
			vio.setTable(cursor.getString(19));
			//索引
			cursor.getInt(20);
			vioinDBList.add(vio);
		}
		db.close();
		return vioinDBList;

	}	
	//删除违法数据表全部数据
	  public void DeleteAllInfo()
	  {
	    this.db = this.helper.getWritableDatabase();
	    // A plain delete with no where clause removes every row; execSQL reports no count, so
	    // callers cannot tell how many rows went.
	    this.db.execSQL("delete from illegalInfo");
	    this.db.close();
	  }	
}

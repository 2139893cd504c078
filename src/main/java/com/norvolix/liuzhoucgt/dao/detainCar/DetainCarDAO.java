/*
 * Stores and reads detained-vehicle records in the SQLite table detainCar, and photo path rows
 * from picturePath, through a DBOpenHelper built from the given Context. Each data method gets a
 * writable database, runs one insert, query, update or delete, then closes it, so no connection
 * stays open between calls. Updates find a record by plate number and vehicle type (HPHM and
 * CLLX). Lookups and deletes instead use QZCSPZ, detainID or the picture relation string. The
 * in-garage update sets IFhandle to "2" and the out-garage update sets it to "3". Every full query
 * reads the same 32-column projection and copies it into DetainVehicleInfoVO by position.
 */
package com.norvolix.liuzhoucgt.dao.detainCar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvolix.liuzhoucgt.db.DBOpenHelper;
import com.norvolix.liuzhoucgt.vo.DetainVehicleInfoVO;
import com.norvolix.liuzhoucgt.vo.PicturePathVO;

import java.util.ArrayList;
import java.util.List;

public class DetainCarDAO {
    /**
     * Source of the database handle for every method except deleteInfo, which uses whichever
     * helper it is passed.
     */
    private DBOpenHelper helper;

    public DetainCarDAO(Context context) {
        helper = new DBOpenHelper(context);
    }

    /**
     * Shared handle that the insert, query, count and delete-all methods assign and then close;
     * the update and delete methods use their own local variables instead.
     */
    private SQLiteDatabase db;

    /**
     * 向detainCar表中插入一条数据
     *
     * @return
     */
    public boolean addDetainInfoToSqlite(DetainVehicleInfoVO detainvo) {
        // The handle is opened here and closed after the insert, so each call to this method
        // stands on its own.
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("QZCSPZ", detainvo.getQZCSPZ());//强制措施凭证id
        values.put("HPHM", detainvo.getHPHM());//号牌号码
        values.put("CLLX", detainvo.getCLLX());//车辆类型
        values.put("PPXH", detainvo.getPPXH());//品牌型号
        values.put("CLYS", detainvo.getCLYS());//车辆颜色
        values.put("KCYY", detainvo.getKCYY());//扣车原因
        values.put("CLSBDM", detainvo.getCLSBDM());//车辆识别代号
        values.put("DSRXM", detainvo.getDSRXM());//当事人姓名
        values.put("DSRSFZ", detainvo.getDSRSFZ());//当事人身份证
        values.put("ZQMJJH", detainvo.getZQMJJH());//检查人警号
        values.put("ZQMJXM", detainvo.getZQMJXM());//检查人姓名
        values.put("CHSJ", detainvo.getCHSJ());//查获时间
        values.put("CHDD", detainvo.getCHDD());//查获地点
        values.put("CKJC", detainvo.getCKJC());//随车证件
        values.put("CNZYWP", detainvo.getCNZYWP());//车内贵重物品
        values.put("WTDW", detainvo.getWTDW());//委托单位
        values.put("RKSJ", detainvo.getRKSJ());//入库时间
        values.put("RKZXM", detainvo.getRKZXM());//入库责任人
        values.put("TCCMC", detainvo.getTCCMC());//停车场名称
        values.put("TCCDH", detainvo.getTCCDH());//停车场代号
        values.put("FCDBH", detainvo.getFCDBH());//放出单编号
        values.put("FCSJ", detainvo.getFCSJ());//放出时间
        values.put("LCRXM", detainvo.getLCRXM());//领车人姓名
        values.put("EWM", detainvo.getEWM());//二维码
        values.put("CKTS", detainvo.getCKTS());//查扣天数
        values.put("IFhandle", detainvo.getIFhandle());//是否处理

        // The four IF flags are copied as the caller set them; later, narrower updates change them
        // one column at a time.
        values.put("IFDetainPhoto", detainvo.getIFDetainPhoto());//扣车凭证照片添加情况
        values.put("IFInGaragePhoto", detainvo.getIFInGaragePhoto());//车辆入库照片添加情况
        values.put("IFOutGaragePhoto", detainvo.getIFOutGaragePhoto());//车辆出库照片添加情况
        values.put("IFPayMoney", detainvo.getIFPayMoney());//是否收取押金
        // This relation string is the value findPhoto matches in picturePath and deletePhoto
        // matches in detainCar.
        values.put("detainVehiclePicture_relation", detainvo.getDetainVehiclePicture_relation());
        // detainID is not put, and the second argument names the column that Android would insert
        // as NULL if values were empty. The row id that insert returns is not read, so true is
        // returned once the call comes back.
        db.insert("detainCar", "detainID", values);
        db.close();
        return true;
    }

    /**
     * 通过号牌号码和车辆类型查询车辆扣押信息
     *
     * @param number
     * @return
     */
    public DetainVehicleInfoVO queryDataByNumberAndType(String number, String CLLX) {
        // A blank object is created up front, so when no row matches, the caller gets an empty VO
        // with default fields instead of null.
        DetainVehicleInfoVO detain = new DetainVehicleInfoVO();
        db = helper.getWritableDatabase();
        // String.valueOf on a null String returns the text "null", so a null plate or type
        // searches for that literal word rather than for NULL.
        Cursor cursor = db.query("detainCar", new String[]{"detainID", "QZCSPZ", "HPHM", "CLLX", "PPXH", "CLYS", "KCYY", "CLSBDM", "DSRXM", "DSRSFZ", "ZQMJJH", "ZQMJXM", "CHSJ", "CHDD", "CKJC", "CNZYWP", "WTDW", "RKSJ", "RKZXM", "TCCMC", "TCCDH", "FCDBH", "FCSJ", "LCRXM", "EWM", "CKTS"
                , "IFhandle", "IFDetainPhoto", "IFInGaragePhoto", "IFOutGaragePhoto", "IFPayMoney", "detainVehiclePicture_relation"
        }, "HPHM=? and CLLX=?", new String[]{String.valueOf(number), String.valueOf(CLLX)}, null, null, null);//发现这里的所有字段名称都要从表格中的字段名称一一对应，不然总会报错
        // The same object is refilled on each row, so if several rows share plate and type, the
        // returned VO holds the last row the cursor yields.
        while (cursor.moveToNext()) {
            // Indices follow the projection order: 0 is detainID read as an int, and 1 to 31 are
            // strings. Adding or moving a column means changing both the array and these indices.
            detain.setDetainID(cursor.getInt(0));
            detain.setQZCSPZ(cursor.getString(1));
            detain.setHPHM(cursor.getString(2));
            detain.setCLLX(cursor.getString(3));
            detain.setPPXH(cursor.getString(4));
            detain.setCLYS(cursor.getString(5));
            detain.setKCYY(cursor.getString(6));
            detain.setCLSBDM(cursor.getString(7));
            detain.setDSRXM(cursor.getString(8));
            detain.setDSRSFZ(cursor.getString(9));
            detain.setZQMJJH(cursor.getString(10));
            detain.setZQMJXM(cursor.getString(11));
            detain.setCHSJ(cursor.getString(12));
            detain.setCHDD(cursor.getString(13));
            detain.setCKJC(cursor.getString(14));
            detain.setCNZYWP(cursor.getString(15));
            detain.setWTDW(cursor.getString(16));
            detain.setRKSJ(cursor.getString(17));
            detain.setRKZXM(cursor.getString(18));
            detain.setTCCMC(cursor.getString(19));
            detain.setTCCDH(cursor.getString(20));
            detain.setFCDBH(cursor.getString(21));
            detain.setFCSJ(cursor.getString(22));
            detain.setLCRXM(cursor.getString(23));
            detain.setEWM(cursor.getString(24));
            detain.setCKTS(cursor.getString(25));
            detain.setIFhandle(cursor.getString(26));
            detain.setIFDetainPhoto(cursor.getString(27));
            detain.setIFInGaragePhoto(cursor.getString(28));
            detain.setIFOutGaragePhoto(cursor.getString(29));
            detain.setIFPayMoney(cursor.getString(30));
            detain.setDetainVehiclePicture_relation(cursor.getString(31));

        }
        db.close();
        return detain;
    }


    /**
     * 通过强制措施凭证号搜索车辆信息
     *
     * @param QZCSPZ
     * @return
     */
    public DetainVehicleInfoVO SearchSingledetainvoByQZCSPZ(String QZCSPZ) {
        // As in queryDataByNumberAndType, a miss returns an empty VO, not null.
        DetainVehicleInfoVO detain = new DetainVehicleInfoVO();
        db = helper.getWritableDatabase();
        Cursor cursor = db.query("detainCar", new String[]{"detainID", "QZCSPZ", "HPHM", "CLLX", "PPXH", "CLYS", "KCYY", "CLSBDM", "DSRXM", "DSRSFZ", "ZQMJJH", "ZQMJXM", "CHSJ", "CHDD", "CKJC", "CNZYWP", "WTDW", "RKSJ", "RKZXM", "TCCMC", "TCCDH", "FCDBH", "FCSJ", "LCRXM", "EWM", "CKTS"
                , "IFhandle", "IFDetainPhoto", "IFInGaragePhoto", "IFOutGaragePhoto", "IFPayMoney", "detainVehiclePicture_relation"
        }, "QZCSPZ=?", new String[]{String.valueOf(QZCSPZ)}, null, null, null);//发现这里的所有字段名称都要从表格中的字段名称一一对应，不然总会报错
        // Only the first matching row is copied. With no orderBy, which row comes first among
        // duplicates of the same QZCSPZ is up to SQLite.
        if (cursor.moveToNext()) {
            detain.setDetainID(cursor.getInt(0));
            detain.setQZCSPZ(cursor.getString(1));
            detain.setHPHM(cursor.getString(2));
            detain.setCLLX(cursor.getString(3));
            detain.setPPXH(cursor.getString(4));
            detain.setCLYS(cursor.getString(5));
            detain.setKCYY(cursor.getString(6));
            detain.setCLSBDM(cursor.getString(7));
            detain.setDSRXM(cursor.getString(8));
            detain.setDSRSFZ(cursor.getString(9));
            detain.setZQMJJH(cursor.getString(10));
            detain.setZQMJXM(cursor.getString(11));
            detain.setCHSJ(cursor.getString(12));
            detain.setCHDD(cursor.getString(13));
            detain.setCKJC(cursor.getString(14));
            detain.setCNZYWP(cursor.getString(15));
            detain.setWTDW(cursor.getString(16));
            detain.setRKSJ(cursor.getString(17));
            detain.setRKZXM(cursor.getString(18));
            detain.setTCCMC(cursor.getString(19));
            detain.setTCCDH(cursor.getString(20));
            detain.setFCDBH(cursor.getString(21));
            detain.setFCSJ(cursor.getString(22));
            detain.setLCRXM(cursor.getString(23));
            detain.setEWM(cursor.getString(24));
            detain.setCKTS(cursor.getString(25));
            detain.setIFhandle(cursor.getString(26));
            detain.setIFDetainPhoto(cursor.getString(27));
            detain.setIFInGaragePhoto(cursor.getString(28));
            detain.setIFOutGaragePhoto(cursor.getString(29));
            detain.setIFPayMoney(cursor.getString(30));
            detain.setDetainVehiclePicture_relation(cursor.getString(31));

        }
        db.close();
        return detain;
    }

    /**
     * 删除所有的
     */
    public void DeleteAllInfo() {
        db = helper.getWritableDatabase();
        // Only detainCar is emptied. Rows in picturePath are left as they were.
        db.execSQL("delete from detainCar");//删除表中所有数据
        db.close();
    }

    /**
     * 修改入库时间，入库责任人，停车场名称以及停车场代号，并标记为已入库
     *
     * @param detain
     * @return
     */
    public boolean updateInGarageInfo(DetainVehicleInfoVO detain) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("RKSJ", detain.getRKSJ());
        values.put("RKZXM", detain.getRKZXM());
        values.put("TCCMC", detain.getTCCMC());
        values.put("TCCDH", detain.getTCCDH());
        // "2" marks the record as in the garage. The current value is not checked first, so this
        // runs from any stage.
        values.put("IFhandle", "2");
        // The where clause matches on plate and type only, so every row sharing both values gets
        // the same in-garage data.
        db.update("detainCar", values, "HPHM=? and CLLX=?", new String[]{detain.getHPHM(), detain.getCLLX()});
        db.close();
        return true;
    }


    /**
     * 更新发车时间，领车人姓名，放出单编号，二维码，查扣天数，是否已经处理
     *
     * @param detainvo
     * @return
     */
    public boolean updateOutGarage(DetainVehicleInfoVO detainvo) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FCDBH", detainvo.getFCDBH());
        values.put("FCSJ", detainvo.getFCSJ());
        values.put("LCRXM", detainvo.getLCRXM());
        values.put("EWM", detainvo.getEWM());
        values.put("CKTS", detainvo.getCKTS());
        // "3" marks the vehicle as released. The update does not require the record to be at "2"
        // first.
        values.put("IFhandle", "3");
        // Like the in-garage update, this changes every row whose HPHM and CLLX both match.
        db.update("detainCar", values, "HPHM=? and CLLX=?", new String[]{detainvo.getHPHM(), detainvo.getCLLX()});
        db.close();
        return true;
    }

    /**
     * 更新出库车辆的照片添加情况
     *
     * @param detainvo
     * @return
     */
    public boolean updateOutGaragePicState(DetainVehicleInfoVO detainvo) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only this one flag column is written, so the other photo flags and release data stay
        // untouched.
        values.put("IFOutGaragePhoto", detainvo.getIFOutGaragePhoto());//出库照片设置
        db.update("detainCar", values, "HPHM=? and CLLX=?", new String[]{detainvo.getHPHM(), detainvo.getCLLX()});
        db.close();
        return true;
    }


    /**
     * 更新入库车辆的照片添加情况
     *
     * @param detain
     */
    public void updateInGaragePicState(DetainVehicleInfoVO detain) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Changes only IFInGaragePhoto on rows that match the plate and type.
        values.put("IFInGaragePhoto", detain.getIFInGaragePhoto());//入库照片设置
        db.update("detainCar", values, "HPHM=? and CLLX=?", new String[]{detain.getHPHM(), detain.getCLLX()});
        db.close();
    }

    /**
     * 更新车辆扣押照片的添加情况
     *
     * @param detainCar
     */
    public void updateDetainPicState(DetainVehicleInfoVO detainCar) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Changes only IFDetainPhoto. The VO must carry HPHM and CLLX, or the where clause matches
        // nothing.
        values.put("IFDetainPhoto", detainCar.getIFDetainPhoto());//车辆扣押设置
        db.update("detainCar", values, "HPHM=? and CLLX=?", new String[]{detainCar.getHPHM(), detainCar.getCLLX()});
        db.close();
    }

    /**
     * 得到所有的条数
     */
    public int getCount() {
        db = helper.getWritableDatabase();
        // count(*) always yields exactly one row.
        Cursor cursor = db.query("detainCar", new String[]{"count(*)"}, null, null, null, null, null);
        int count = 0;
        // The guard keeps count at 0 if the cursor somehow has no row.
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * 得到滚动数据
     *
     * @param start
     * @return
     */
    public List<DetainVehicleInfoVO> getScrollData(int start, int count) {
        List<DetainVehicleInfoVO> detainList = new ArrayList<DetainVehicleInfoVO>();
        db = helper.getWritableDatabase();
        // Rows come newest first by detainID. The limit string "start,count" is SQLite's
        // offset,count form: start=20, count=10 gives "20,10", which skips the 20 newest rows and
        // returns the next 10. The trailing comma in the column array is legal Java and adds no
        // column.
        Cursor cursor = db.query("detainCar", new String[]{"detainID", "QZCSPZ", "HPHM", "CLLX", "PPXH", "CLYS", "KCYY", "CLSBDM", "DSRXM", "DSRSFZ", "ZQMJJH", "ZQMJXM", "CHSJ", "CHDD", "CKJC", "CNZYWP", "WTDW", "RKSJ", "RKZXM", "TCCMC", "TCCDH", "FCDBH", "FCSJ", "LCRXM", "EWM", "CKTS"
                , "IFhandle", "IFDetainPhoto", "IFInGaragePhoto", "IFOutGaragePhoto", "IFPayMoney", "detainVehiclePicture_relation", }, null, null, null, null, "detainID desc", start + "," + count);//记得再加一个desc,不然只会传最原始的那么几个
        while (cursor.moveToNext()) {
            // Unlike the single-record lookups, each row gets a fresh object, so the list holds
            // one VO per row, in cursor order.
            DetainVehicleInfoVO detain = new DetainVehicleInfoVO();
            detain.setDetainID(cursor.getInt(0));
            detain.setQZCSPZ(cursor.getString(1));
            detain.setHPHM(cursor.getString(2));
            detain.setCLLX(cursor.getString(3));
            detain.setPPXH(cursor.getString(4));
            detain.setCLYS(cursor.getString(5));
            detain.setKCYY(cursor.getString(6));
            detain.setCLSBDM(cursor.getString(7));
            detain.setDSRXM(cursor.getString(8));
            detain.setDSRSFZ(cursor.getString(9));
            detain.setZQMJJH(cursor.getString(10));
            detain.setZQMJXM(cursor.getString(11));
            detain.setCHSJ(cursor.getString(12));
            detain.setCHDD(cursor.getString(13));
            detain.setCKJC(cursor.getString(14));
            detain.setCNZYWP(cursor.getString(15));
            detain.setWTDW(cursor.getString(16));
            detain.setRKSJ(cursor.getString(17));
            detain.setRKZXM(cursor.getString(18));
            detain.setTCCMC(cursor.getString(19));
            detain.setTCCDH(cursor.getString(20));
            detain.setFCDBH(cursor.getString(21));
            detain.setFCSJ(cursor.getString(22));
            detain.setLCRXM(cursor.getString(23));
            detain.setEWM(cursor.getString(24));
            detain.setCKTS(cursor.getString(25));
            detain.setIFhandle(cursor.getString(26));
            detain.setIFDetainPhoto(cursor.getString(27));
            detain.setIFInGaragePhoto(cursor.getString(28));
            detain.setIFOutGaragePhoto(cursor.getString(29));
            detain.setIFPayMoney(cursor.getString(30));
            detain.setDetainVehiclePicture_relation(cursor.getString(31));
            detainList.add(detain);
        }
        db.close();
        return detainList;
    }


    public boolean deletePhoto(String detainVehiclePicture_relation) {
        // Deletes detainCar rows, not picturePath rows, whose relation column equals the argument.
        // Returns true when at least one row went, and false when none matched.
        return deleteInfo(helper, "detainCar", "detainVehiclePicture_relation=?", new String[]{String.valueOf(detainVehiclePicture_relation)});
    }

    /**
     * 删除
     *
     * @param deleteqlhelper
     * @return
     */
    public boolean deleteInfo(DBOpenHelper deleteqlhelper, String tableName, String whereClause, String[] whereArgs) {
        // The helper passed in is used rather than the field, so callers can point this at another
        // database.
        SQLiteDatabase sqlitedelete = deleteqlhelper.getWritableDatabase();
        // delete returns how many rows were removed, and that count alone decides the result
        // below.
        long line = sqlitedelete.delete(tableName, whereClause, whereArgs);
        // Both branches close the handle before returning, so zero matches and a successful delete
        // leave the database in the same closed state.
        if (line == 0) {
            sqlitedelete.close();
            return false;
        } else {
            sqlitedelete.close();
            return true;
        }
    }

    public void detele(int detainID) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // detainID is an int, so the concatenated text can only be digits with an optional minus
        // sign. The method returns nothing, so callers cannot tell whether a row matched.
        database.execSQL("delete from detainCar where detainID = (" + detainID + ")");
        database.close();
    }


    /**
     * 根据强制措施凭证号删除扣车信息
     *
     * @param QZCSPZ
     * @return
     */
    public boolean deleteDetainCar(String QZCSPZ) {
        // True when at least one row with this QZCSPZ was removed, and false when none matched.
        return deleteInfo(helper, "detainCar", "QZCSPZ=?", new String[]{String.valueOf(QZCSPZ)});
    }

    /**
     * 从图片路径表中查询图片信息
     *
     * @param detainVehiclePicture_relation
     * @return
     */
    public ArrayList<PicturePathVO> findPhoto(String detainVehiclePicture_relation) {
        ArrayList<PicturePathVO> listfilePhotoes = new ArrayList<PicturePathVO>();
        db = helper.getWritableDatabase();
        // Reads from picturePath. The four columns map to ID, type, relation and path in that
        // order.
        Cursor cursor = db.query("picturePath", new String[]{"picID", "pictureType", "detainVehiclePicture_relation", "picPath"}, "detainVehiclePicture_relation=?", new String[]{String.valueOf(detainVehiclePicture_relation)}, null, null, null);
        while (cursor.moveToNext()) {
            PicturePathVO path = new PicturePathVO();
            path.setPicID(cursor.getInt(0));
            path.setPictureType(cursor.getString(1));
            // Column 2 of picturePath goes to setPicture_relation, which is the same key passed in
            // as the filter.
            path.setPicture_relation(cursor.getString(2));
            path.setPicPath(cursor.getString(3));
            listfilePhotoes.add(path);
        }
        db.close();
        return listfilePhotoes;//返回图片的信息
    }

    /**
     * 根据强制措施凭证号查询扣车信息
     *
     * @param QZCSPZ
     * @return
     */
    public ArrayList<DetainVehicleInfoVO> findDetainInfo(String QZCSPZ) {
        ArrayList<DetainVehicleInfoVO> detainList = new ArrayList<DetainVehicleInfoVO>();
        db = helper.getWritableDatabase();
        // Same filter as SearchSingledetainvoByQZCSPZ, but every match is returned. No match gives
        // an empty list.
        Cursor cursor = db.query("detainCar", new String[]{"detainID", "QZCSPZ", "HPHM", "CLLX", "PPXH", "CLYS", "KCYY", "CLSBDM", "DSRXM", "DSRSFZ", "ZQMJJH", "ZQMJXM", "CHSJ", "CHDD", "CKJC", "CNZYWP", "WTDW", "RKSJ", "RKZXM", "TCCMC", "TCCDH", "FCDBH", "FCSJ", "LCRXM", "EWM", "CKTS"
                , "IFhandle", "IFDetainPhoto", "IFInGaragePhoto", "IFOutGaragePhoto", "IFPayMoney", "detainVehiclePicture_relation"
        }, "QZCSPZ=?", new String[]{String.valueOf(QZCSPZ)}, null, null, null);
        while (cursor.moveToNext()) {
            // A new VO per row keeps the entries distinct. They are mapped with the same index
            // layout as the other full queries.
            DetainVehicleInfoVO detain = new DetainVehicleInfoVO();
            detain.setDetainID(cursor.getInt(0));
            detain.setQZCSPZ(cursor.getString(1));
            detain.setHPHM(cursor.getString(2));
            detain.setCLLX(cursor.getString(3));
            detain.setPPXH(cursor.getString(4));
            detain.setCLYS(cursor.getString(5));
            detain.setKCYY(cursor.getString(6));
            detain.setCLSBDM(cursor.getString(7));
            detain.setDSRXM(cursor.getString(8));
            detain.setDSRSFZ(cursor.getString(9));
            detain.setZQMJJH(cursor.getString(10));
            detain.setZQMJXM(cursor.getString(11));
            detain.setCHSJ(cursor.getString(12));
            detain.setCHDD(cursor.getString(13));
            detain.setCKJC(cursor.getString(14));
            detain.setCNZYWP(cursor.getString(15));
            detain.setWTDW(cursor.getString(16));
            detain.setRKSJ(cursor.getString(17));
            detain.setRKZXM(cursor.getString(18));
            detain.setTCCMC(cursor.getString(19));
            detain.setTCCDH(cursor.getString(20));
            detain.setFCDBH(cursor.getString(21));
            detain.setFCSJ(cursor.getString(22));
            detain.setLCRXM(cursor.getString(23));
            detain.setEWM(cursor.getString(24));
            detain.setCKTS(cursor.getString(25));
            detain.setIFhandle(cursor.getString(26));
            detain.setIFDetainPhoto(cursor.getString(27));
            detain.setIFInGaragePhoto(cursor.getString(28));
            detain.setIFOutGaragePhoto(cursor.getString(29));
            detain.setIFPayMoney(cursor.getString(30));
            detain.setDetainVehiclePicture_relation(cursor.getString(31));
            detainList.add(detain);
        }
        db.close();
        return detainList;
    }
}

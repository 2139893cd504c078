/*
 * Creates and migrates the app's local SQLite database through Android's SQLiteOpenHelper. The
 * framework calls onCreate when the database file does not exist yet, and onUpgrade when the
 * stored schema version is below VERSION. onCreate builds the current schema in one pass: vehicle,
 * driver, user, detained-vehicle, picture, violation, registration, news, licence, image and exam
 * tables. It calls InitData partway through. onUpgrade adds or rebuilds only the tables tied to
 * the old-version thresholds it tests, leaving all other tables and their rows untouched. The
 * framework wraps each callback in a transaction, so a failing statement rolls back that whole
 * step.
 */
package com.norvolix.liuzhoucgt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper{
	/**
	 * Changing the file name makes the helper open a new, empty database, so onCreate runs again
	 * instead of onUpgrade.
	 */
	private static final String DBNAME = "CGTdata.db";
	private static final String  JDCJXXX= "singleCarInfo";
	private static final String  DRIVERMESSAGE= "driverMessage";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored old version. A table
	 * added to onCreate also needs a block in onUpgrade keyed on the previous version, or upgraded
	 * installs will not have it.
	 */
	private static final int VERSION = 10;
	/**
	 * The table is created as lowercase userInfo, while onUpgrade drops UserInfo; SQLite matches
	 * both because table names are case-insensitive.
	 */
	private static final String UserInfo="userInfo";
	private static final String DetainCar="detainCar";
	private static final String Unti="Unti";
	private static final String PicturePath="picturePath";
	private static final String  IllegalInfo= "illegalInfo";
	private static final String  RegisterInfor= "registerInfor";
	private static final String  DDCML= "ddcml";
	/**
	 * With a null cursor factory, default cursors are used. The file is opened lazily on the first
	 * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade
	 * fires.
	 */
	public DBOpenHelper(Context context) {
		super(context, DBNAME, null,VERSION);
	}
	/**
	 * Runs once per database file, so the statements below must stay in sync with the onUpgrade
	 * blocks that create the same tables for older installs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("进入DB-onCreate");
		//存储车辆信息
		db.execSQL("create table "+JDCJXXX+"(" +
				"XH varchar primary key," +//索引
				"HPZL varchar," +//号牌种类
				"HPHM varchar,"+//号牌号码
				"DJZSBH varchar,"+//登记证书编号
				"SFZMHM varchar,"+//身份证明号码
				"SFZMMC varchar,"+//身份证明名称
				"YYQZ varchar,"+//有效期止
				"YQJYQZBFQZ varchar,"+
				"QZBFQZ varchar,"+
				"FZJG varchar,"+//发证机关
				"ZT varchar,"+//状态
				"SJHM varchar,"+//联系电话号码
				"DZYX varchar,"+//电子邮箱
				"CLPP1 varchar,"+//厂牌型号
				"FDJH varchar,"+//发动机号
				"SYR varchar,"+//所有人
				"GXSJ varchar"+//更新时间
				")");
		//存储驾驶信息
		db.execSQL("create table "+DRIVERMESSAGE+"(" +
				"XH varchar primary key," +//索引
				"SFZMHM varchar,"+//身份证明号码
				"SFZMMC varchar,"+//身份证明名称
				"DABH varchar,"+//档案编号
				"XM varchar,"+//姓名
				"ZJCX varchar,"+//准驾车型
				"XCZJCX varchar,"+//现持准驾车型
				"FZJG varchar,"+//发证机关
				"SYRQ varchar,"+//首次领证日期
				"SYYXQZ varchar,"+
				"ZT varchar,"+//状态
				"QFRQ varchar,"+//签发日期
				"LJJF varchar,"+//累积记分
				"YXQZ varchar,"+//有效期止
				"SXQLJJF1 varchar,"+//实习期累计记分1
				"SXQLJJF2 varchar,"+//实习期累计记分2
				"SJHM varchar,"+//联系电话号码
				"DZYX varchar,"+//电子邮箱
				"GXSJ varchar"+//更新时间
				")");
		//存储户信息
		String updateUserTableStr = "create table "+UserInfo+"(" +
				"YHDH varchar ,"+//用户代号
				"MM varchar," +//密码
				"YHLX varchar," +//用户类型
				"SFZMMC varchar,"+//身份证明名称
				"SFZMHM varchar,"+//身份证明号码
				"SJHM varchar,"+//手机号码*
				"XM varchar,"+//姓名*
				"FZJG varchar,"+//发证机关
				"DZYX varchar,"+//电子邮箱*
				"LXZSXZQH varchar,"+//联系住所行政区划
				"LXZSXXDZ varchar,"+//联系住所详细地址
				"DWSX varchar,"+//单位性质
				"DWMC varchar,"+//单位名称*
				"DWDD varchar,"+//单位地点*
				"QYBH varchar,"+//地区编号
				"ZZJGDM varchar,"+//组织机构代码
				"XZQHLB varchar,"+//行政区划类别
				"TZFSFW varchar,"+//统筹范围
				"SZZSID varchar,"+//所在主数ID
				"SZZSZZ varchar,"+//所在主数值
				"SZZSMY varchar,"+//所在主数编号
				"SDRQ varchar,"+//锁定日期
				"SQSJ varchar,"+//申请时间
				"ZCSJ varchar,"+//注册时间
				"GXSJ varchar,"+//更新时间
				"ZT varchar,"+//状态
				"JLZT varchar,"+//记录状态
				"BZ varchar,"+//备注
				"ZJZMLJ varchar,"+//证件照明路径
				"ZJFMLJ varchar,"+//证件副明路径
				"SQZT varchar"+//申请状态
				")";
		// userInfo declares no primary key or unique column, so rows are told apart only by
		// SQLite's implicit rowid, and inserting the same YHDH twice keeps both rows.
		db.execSQL(updateUserTableStr);
       //存储扣车信息
		String DetainCarsql = "create table "+DetainCar+"(" +
				"detainID Integer primary key,"+
				"QZCSPZ varchar,"+//强制措施凭证
				"HPHM varchar,"+//号牌号码
				"CLLX varchar,"+//车辆类型
				"PPXH  varchar,"+//品牌型号
				"CLYS varchar,"+//车辆颜色
				"KCYY  varchar,"+//扣车原因
				"CLSBDM varchar,"+//车辆识别代码
				"DSRXM  varchar,"+//当事人姓名
				"DSRSFZ  varchar,"+//当事人身份证
				"ZQMJJH  varchar,"+//执勤民警警号
				"ZQMJXM varchar,"+//执勤民警姓名
				"CHSJ  varchar,"+//查获时间
				"CHDD  varchar,"+//查获地点
				"CKJC  varchar,"+//查扣机场
				"CNZYWP  varchar,"+//车内遗留物品
				"WTDW  varchar,"+//委托单位
				"RKSJ varchar,"+//入库时间
				"RKZXM varchar,"+//入库专管员
				"TCCMC varchar,"+//托车场名称
				"TCCDH varchar,"+//托车场电话
				"FCDBH varchar,"+//放车单编号
				"FCSJ varchar,"+//放车时间
				"LCRXM varchar,"+//领车人姓名
				"EWM varchar,"+//二维码数据
				"CKTS varchar,"+//扣车天数
				"IFhandle varchar,"+//是否完成处理
				"IFDetainPhoto varchar,"+//是否拍扣押照
				"IFInGaragePhoto varchar,"+//是否拍入库照
				"IFOutGaragePhoto varchar,"+//是否拍出库照
				"IFPayMoney varchar,"+//是否已交钱
				"detainVehiclePicture_relation)";//关联图片表 多张图片集合
		// detainID is an INTEGER PRIMARY KEY and therefore aliases the rowid: inserting null gives
		// it the next number. The last column has no declared type, so SQLite gives it no type
		// affinity and stores values as given.
		db.execSQL(DetainCarsql);
		//拍照路径
		String picturesql = "create table "+PicturePath+"(" +
				"picID Integer primary key,"+
				"detainVehiclePicture_relation varchar,"+//关联id
				"picPath varchar,"+//图片路径
				"pictureType varchar)";//图片名字
		// The same detainVehiclePicture_relation value may appear on several rows, since nothing
		// makes it unique, which lets one detained-vehicle record point at many picture rows.
		db.execSQL(picturesql);
		//存储未处理违法信息
		String illegalsql = "create table "+IllegalInfo+"(" +
				"illID Integer primary key,"+
				"WFBH varchar,"+//违法编号
				"JDSBH varchar,"+//监控设备编号
				"JSZH varchar,"+//驾驶证号
				"HPZL varchar,"+//*号牌种类
				"HPHM varchar,"+//*号牌号码
				"WFSJ varchar,"+//*违法时间
				"WFDZ varchar,"+//*违法地址
				"WFXW varchar,"+//*违法行为
				"CLJGMC varchar,"+//*处理机关名称
				"JKBJ varchar,"+//监控标记
				"GXSJ varchar,"+//更新时间
				"PZBH varchar,"+//*凭证编号
				"WFJFS varchar,"+//违法记分数
				"FKJE  varchar,"+//罚款金额*
				"XH varchar,"+//*序号
				"FZJG varchar,"+//*发证机关
				"CLBJ varchar,"+//处理标记
				"CJJG varchar,"+//*采集机关
				"CJJGMC varchar,"+//*采集机关名称
				"tableName varchar)";//*表名称
		// illID auto-numbers the same way detainID does, so callers can insert without supplying
		// it.
		db.execSQL(illegalsql);
       //存储注册信息
		String registerInforStr = "create table "+RegisterInfor+"(" +
				"registerID Integer primary key,"+//自增id
				"registerIDCard varchar,"+//身份证
				"registerTel varchar,"+//手机号
				" registerPassword varchar,"+//密码
				"registerPictureP varchar,"+//证件正面照片
				"registerPictureN varchar,"+//证件反面照片
				"registDate varchar,"+//注册时间
				"relationStr varchar,"+//申请单位
				"code varchar)";//资料代码
		db.execSQL(registerInforStr);
		//存储道牌信息
		String ddcmlStr = "create table "+ DDCML+"(" +
				"XH Integer primary key,"+//自增id
				"QYMC varchar,"+//区域名称
				"PPMC varchar,"+//品牌名称
				"SBXH varchar,"+//设备型号
				"WXCC varchar,"+//外形尺寸（长*宽*高cm）
				"QHLZXJ varchar,"+//旗杆拉锥形径（直径cm）
				"ZCZL varchar,"+//自承重力（mm）
				"ZGCS varchar,"+//最高车速（km/h）
				"JT varchar,"+//圆弧 筋条设计
				"DC varchar,"+//道尘性能
				"MLPC varchar)";//摸拉撇测
		// Here XH is an INTEGER PRIMARY KEY and auto-numbers, unlike the varchar XH keys of
		// singleCarInfo and driverMessage, which callers must supply.
		db.execSQL(ddcmlStr);
		// This runs after ddcml exists but before fastNews, Unti, NewsData, licence,
		// updateVehicleInfor, imageDate and examName are created, so it can only use the tables
		// built above this line.
		new InitData().initDate(db);
		String fastNewsStr="create table fastNews (fastNewsID Integer primary key,title varchar,content varchar,updateDate varchar);";
		db.execSQL(fastNewsStr);
		// Uses a literal table name rather than the Unti constant; the columns match the rebuild
		// in onUpgrade, so both paths give the same layout.
		String untiSql="create table Unti(unitID varchar primary key,jurisdictionId varchar,unitName varchar,GPS varchar,telphone varchar,area varchar,address varchar,allName varchar,busLine varchar,connectionPeople varchar,chief varchar)";
		db.execSQL(untiSql);
		// onUpgrade also creates NewsData, with identical columns, for stores at version 4 or
		// lower.
		String newsDataStr="create table NewsData (dataID Integer primary key,title varchar,content varchar,updateDate varchar,dataType varchar);";
		db.execSQL(newsDataStr);
		// licence is keyed by YHDH, so a second plain insert with an existing YHDH violates the
		// primary key.
		String  licenseceSqlStr="create table licence(YHDH varchar primary key,YHLX varchar,SXH varchar,SFZMMC varchar,SFZMHM varchar,DABH varchar,XH varchar,XM varchar,FZJG varchar,CCBDSJ varchar,GXSJ varchar,BZ varchar,JLZT varchar,JSZ1LJ varchar,JSZ2LJ varchar,BDSH varchar);";
		db.execSQL(licenseceSqlStr);
		//存储待完善车辆信息
		String sqlw="create table updateVehicleInfor (XH varchar primary key,HPZL varchar,HPHM varchar,DJZSBH varchar,SFZMHM varchar,SFZMMC varchar,YYQZ varchar,YQJYQZBFQZ varchar,QZBFQZ varchar,FZJG varchar,"+//序号(0\1\2\3\4\5\6\7\8\9)
		 "ZT varchar,SJHM varchar,DZYX varchar,CLPP1 varchar,FDJH varchar,SYR varchar,GXSJ varchar,BGSJHM varchar,BGDZYX varchar,SQSJ varchar,SQZT varchar,BZ varchar)"; //序号(10\11\12\13\14\15\16\17\18,\19数据库查询起点为0)
		// The first 17 columns repeat singleCarInfo in the same order, and five more follow.
		// Cursor column indexes 0 to 16 therefore mean the same field in both tables, and 17 to 21
		// are the extra fields.
		db.execSQL(sqlw);
		String imageDate="create table imageDate (phoneAppImageID Integer primary key,phoneAppImageType varchar," +
		"phoneAppImageName varchar,phoneAppImagePath varchar,phoneAppImageDate varchar,phoneAppImageLevel varchar);";
		db.execSQL(imageDate);
		//专业考试
		String examName="create table examName (examNameListID varchar primary key,examType varchar,importDate  varchar ," +
				"userID  varchar ,userName varchar ,status varchar);";
		// onUpgrade creates examName with the same columns for stores at version 9 or lower.
		db.execSQL(examName);
	}

	/**
	 * Each block tests oldVersion against the last version that lacked its tables, so every later
	 * block also runs. From 7 to 10, the <=7, <=8 and <=9 blocks create licence,
	 * updateVehicleInfor, imageDate and examName; from 9, only examName is created. newVersion is
	 * not consulted.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("数据库更新");
		// A store at version 5 skips this, since NewsData already exists there.
		if(oldVersion<=4){
			String newsDataStr="create table NewsData (dataID Integer primary key,title varchar,content varchar,updateDate varchar,dataType varchar);";
			db.execSQL(newsDataStr);
		}
		// For stores at version 5 or lower, userInfo is dropped and recreated with the current
		// columns, so every stored user row is lost. The drop runs first so the name is free for
		// the create.
		if(oldVersion<=5){
			String dropUserStr="drop table UserInfo;";
			String updateUserTableStr = "create table "+UserInfo+"(" +
					"YHDH varchar ,"+//用户代号
					"MM varchar," +//密码
					"YHLX varchar," +//用户类型
					"SFZMMC varchar,"+//身份证明名称
					"SFZMHM varchar,"+//身份证明号码
					"SJHM varchar,"+//手机号码*
					"XM varchar,"+//姓名*
					"FZJG varchar,"+//发证机关
					"DZYX varchar,"+//电子邮箱*
					"LXZSXZQH varchar,"+//联系住所行政区划
					"LXZSXXDZ varchar,"+//联系住所详细地址
					"DWSX varchar,"+//单位性质
					"DWMC varchar,"+//单位名称*
					"DWDD varchar,"+//单位地点*
					"QYBH varchar,"+//地区编号
					"ZZJGDM varchar,"+//组织机构代码
					"XZQHLB varchar,"+//行政区划类别
					"TZFSFW varchar,"+//统筹范围
					"SZZSID varchar,"+//所在主数ID
					"SZZSZZ varchar,"+//所在主数值
					"SZZSMY varchar,"+//所在主数编号
					"SDRQ varchar,"+//锁定日期
					"SQSJ varchar,"+//申请时间
					"ZCSJ varchar,"+//注册时间
					"GXSJ varchar,"+//更新时间
					"ZT varchar,"+//状态
					"JLZT varchar,"+//记录状态
					"BZ varchar,"+//备注
					"ZJZMLJ varchar,"+//证件照明路径
					"ZJFMLJ varchar,"+//证件副明路径
					"SQZT varchar"+//申请状态
					")";
			db.execSQL(dropUserStr);
			System.out.println("userinfoUpdate");
			db.execSQL(updateUserTableStr);
		}
		if(oldVersion<=5){
			// Unti is likewise dropped and rebuilt for version 5 or lower, discarding its rows.
			String dropUnti="drop table Unti;";
			db.execSQL(dropUnti);
			String untiSql="create table Unti(unitID varchar primary key,jurisdictionId varchar," +
					"unitName varchar,GPS varchar,telphone varchar,area varchar,address varchar," +
					"allName varchar,busLine varchar,connectionPeople varchar,chief varchar)";
			db.execSQL(untiSql);
		}
		if(oldVersion<=7){
			String licenseceSqlStr="create table licence(YHDH varchar primary key,YHLX varchar,SXH varchar," +
					"SFZMMC varchar,SFZMHM varchar,DABH varchar,XH varchar,XM varchar,FZJG varchar," +
					"CCBDSJ varchar,GXSJ varchar,BZ varchar,JLZT varchar,JSZ1LJ varchar,JSZ2LJ varchar,BDSH varchar);";
			db.execSQL(licenseceSqlStr);
		}
		if(oldVersion<=7){
			//存储待完善车辆信息
			String sqlw="create table updateVehicleInfor (XH varchar primary key,HPZL varchar," +
					"HPHM varchar,DJZSBH varchar,SFZMHM varchar,SFZMMC varchar,YYQZ varchar,"+
					"YQJYQZBFQZ varchar,QZBFQZ varchar,FZJG varchar,"+//序号(0\1\2\3\4\5\6\7\8\9)
					 "ZT varchar,SJHM varchar,DZYX varchar,CLPP1 varchar,FDJH varchar,SYR varchar," +
					 "GXSJ varchar,BGSJHM varchar,BGDZYX varchar,SQSJ varchar,SQZT varchar,BZ varchar)";
			db.execSQL(sqlw);
		}
		// imageDate arrives for stores at version 8 or lower; a version-9 store already has it.
		if(oldVersion<=8){
			String imageDate="create table imageDate (phoneAppImageID Integer primary key,phoneAppImageType varchar," +
					"phoneAppImageName varchar,phoneAppImagePath varchar,phoneAppImageDate varchar,phoneAppImageLevel varchar);";
			db.execSQL(imageDate);
		}
		if(oldVersion<=9){
			//专业考试
			String examName="create table examName (examNameListID varchar primary key,examType varchar,importDate  varchar ," +
					"userID  varchar,userName varchar,status varchar);";
			db.execSQL(examName);
		}
	}
}

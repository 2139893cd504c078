/*
 * Central table of HTTP endpoint addresses used by the app's server calls. Most URLs are built by
 * appending a servlet path, usually with an actionType query, to the base address in ip. ip is
 * read once from the liuzhoucgt.server system property and falls back to a fixed default. All
 * fields are static initializers run in textual order at class load, so ip is set before the URLs
 * that use it, and the property must be set before this class is first touched.
 */
package com.norvolix.liuzhoucgt.util;

public class MyConstant {
	public static String ip = System.getProperty("liuzhoucgt.server", "http://lzcgt.lz122.gov.cn");

	public static String loginUrl = ip + "/JingMinTongServer/loginServlet.do?functionName=DengLu";// 登录

	/**
	 * This URL and the next one are absolute addresses on other hosts, so they ignore ip and the
	 * liuzhoucgt.server property.
	 */
	public static String vehicleNoticeUrl = "http://gg.jdcsww.com/ggnew/";// 车辆公告

	public static String vehicleStateUrl = "http://gab.122.gov.cn/views/inquiryjyqz.html";// 车辆状态查询

	/**
	 * The concatenation is evaluated once at class initialization; assigning a new value to ip
	 * later leaves this and every other derived URL unchanged, because nothing recomputes them.
	 */
	public static String getRegisterCaptchaUrl = ip
			+ "/JingMinTongServer/captchaServlet.do?actionType=getRegisterCaptcha";// 获取验证码

	public static String registerCheckCodeUrl = ip
			+ "/JingMinTongServer/captchaServlet.do?actionType=checkRegisterCaptcha";// 校验注册验证码

	/**
	 * Carries no query string; personalInfoPicVerify holds the same address, so both names reach
	 * one servlet.
	 */
	public static String uploadRegisterPictureUrl = ip
			+ "/JingMinTongServer/registerUserFileServlet.do";// 上传用户信息图片

	public static String uploadRegisterDataUrl = ip
			+ "/JingMinTongServer/registerUserServlet.do?actionType=registerUser";// 上传用户信息

	/**
	 * Unlike vehicleListByIDCardUrl on the same servlet, no actionType is fixed in this address.
	 */
	public static String vehicleQueryUrl = ip
			+ "/JingMinTongServer/vehicleInformationServlet.do";// 车辆信息查询

	public static String vehicleListByIDCardUrl = ip
			+ "/JingMinTongServer/vehicleInformationServlet.do?actionType=getVehicleInformationByIDCard";// 根据证件号获取车辆列表

	public static String driverMessageUrl = ip
			+ "/JingMinTongServer/driverMessageServlet.do?actionType=getDriverMessageByKey";// 驾驶证信息查询

	/**
	 * Key-based lookup; JDCWFCX further down calls the same servlet with the
	 * getIllegalInformationServletByAdmin action instead.
	 */
	public static String VehicleIllQueryUrl = ip
			+ "/JingMinTongServer/illegalInformationServlet.do?actionType=getIllegalInformationServletByKey";// 查询违法记录

	public static String workPlaceUrl = ip
			+ "/JingMinTongServer/workPlaceServlet.do?actionType=getWorkPlaceList";// 办事网点

	public static String trafficOnlineDataUrl = ip
			+ "/JingMinTongServer/trafficFlowServlet.do?actionType=getTrafficFlowMessageList";// 实时交通

	public static String trafficGPSDataUrl = ip
			+ "/JingMinTongServer/trafficFlowServlet.do?actionType=getRoadHighwayValueByRoadID";// 根据道路ID获取路况数据

	public static String resetPasswordUrl = ip
			+ "/JingMinTongServer/userServlet.do?actionType=changeUserPassword";// 修改密码

	public static String forgetPasswordTelAskUrl = ip
			+ "/JingMinTongServer/captchaServlet.do?actionType=getFindPasswordCaptcha";// 获取忘记密码验证码

	public static String forgetPasswordUrl = ip
			+ "/JingMinTongServer/userServlet.do?actionType=findForgetPasswordToChange";// 修改忘记密码

	public static String detainInfoQueryUrl = ip
			+ "/JingMinTongServer/detainVehicleInfoServlet.do?actionType=getDetainVehicleRecordByQZCSPZ";// 查询扣押车辆信息

	/**
	 * No actionType is fixed in the query, so the address by itself names only the servlet.
	 */
	public static String UnitDataUrl = ip + "/JingMinTongServer/unitServlet.do";// 单位查询

	public static String DataUrl = ip
			+ "/JingMinTongServer/workGuideServlet.do?actionType=findWorkGuideList";// 办事指南

	public static String DataUrlByID = ip
			+ "/JingMinTongServer/workGuideServlet.do?actionType=findWorkGuideByID";// 根据ID办事指南

	public static String LastPushMessageUrl = ip
			+ "/JingMinTongServer/fastNewsServlet.do?actionType=getLastFiveFastNews";// 最新五条通知

	public static String NewsUrl = ip
			+ "/JingMinTongServer/fastNewsServlet.do?actionType=getFastNewsALLList";// 通知

	public static String getNewsByIDUrl = ip
			+ "/JingMinTongServer/fastNewsServlet.do?actionType=findFastNewsByID";// 通知详情

	public static String personalInfoPicVerify = ip
			+ "/JingMinTongServer/registerUserFileServlet.do";// 修改图片验证

	public static String personalInfoDataVerify = ip
			+ "/JingMinTongServer/registerUserServlet.do?actionType=confirmUserMessage";// 账号信息修改验证

	/**
	 * VehicleBondingMoreUrl and VehicleBondingUrl hold identical strings, so either field sends
	 * requests to the same servlet action.
	 */
	public static String VehicleBondingMoreUrl = ip + "/JingMinTongServer/vehicleRegisterServlet.do?actionType=generalBDVehicleInformation";// 车辆绑定
	
	public static String VehicleBondingUrl = ip + "/JingMinTongServer/vehicleRegisterServlet.do?actionType=generalBDVehicleInformation";// 车辆绑定
	
	public static String VehicleBondingPicUrl =  ip + "/JingMinTongServer/vehicleRegisterFileServlet.do";// 车辆图片上传
	
	
	/**
	 * This field and updateLicenceInfor resolve to the same updateInforServlet.do address with no
	 * query.
	 */
	public static String getLicenceByIDCardUrl =  ip + "/JingMinTongServer/updateInforServlet.do";//获取驾驶证信息
	
	public static String updateLicenceInfor =  ip + "/JingMinTongServer/updateInforServlet.do";//更新证件信息

	public static String updateVehicleInfor =  ip + "/JingMinTongServer/sqbgVehicleInformationServlet.do";//更新行驶证信息
	
	public static String LicenceBondingPicUrl =  ip + "/JingMinTongServer/driverRegisterFileServlet.do";// 驾驶证上传
	
	public static String LicenceBondingMoreUrl =  ip + "/JingMinTongServer/driverRegisterServlet.do?actionType=generalBDDriverInformation";// 驾驶证绑定
	
	//根据用户编号获取车辆
	public static String VehicleListByYHDHUrl = ip + "/JingMinTongServer/vehicleRegisterServlet.do?actionType=getBDVehicleInformationListByYHDH";
	
	//图片数据
	public static String getImageUploadDataUrl = ip + "/JingMinTongServer/phoneAppImageServlet.do";
	
	public static String LicenceInfoByUserIDCard = ip + "/JingMinTongServer";//根据用户证件号码，获取驾驶证信息 

	public static String RoadBroadcast = ip
			+ "/JingMinTongServer/trafficBroadcastServlet.do?actionType=getTrafficBroadcastList";//路况播报

	public static String GetRoadBroadcastByID = ip
			+ "/JingMinTongServer/trafficBroadcastServlet.do?actionType=findTrafficBroadcastByID";//路况播报详情

	/**
	 * Points at the ExamSystem context instead of JingMinTongServer, while still sharing the host
	 * taken from ip.
	 */
	public static String examUrl = ip
			+ "/ExamSystem/loginServlet.do";//在线考试

	/**
	 * The question mark ends the middle literal so the three pieces join into one query, giving
	 * ...trafficManagementInformationServlet.do?actionType=getTrafficManagementInformationList.
	 */
	public static String getTrafficManagerDataUrl = ip
			+ "/JingMinTongServer/trafficManagementInformationServlet.do?"
			+ "actionType=getTrafficManagementInformationList";//交管信息列表

	public static String getTrafficManagerDataByID = ip
			+ "/JingMinTongServer/trafficManagementInformationServlet.do?"
			+ "actionType=findTrafficManagementInformationByID";//交管信息详情

	public static String bicyclePlaceURL = ip
			+ "/JingMinTongServer/bicyclePlaceServlet.do?actionType=findBicyclePlaceAllList";//获取自行车点

	public static String getExamAppiontmentPlanListByTime = ip
			+ "/JingMinTongServer/examAppointmentPlanServlet.do?actionType=getExamAppointmentPlanListByPlanDate";//获取驾驶证考试计划

	public static String getExamAppiontmentUserByUserID = ip
			+ "/JingMinTongServer/examAppointmentUserServlet.do?actionType=findExamAppointmentUserByYHDH";//根据用户编号，获取用户预约信息

	public static String examRegisterUrl = ip
			+ "/JingMinTongServer/examAppointmentUserServlet.do?actionType=addExamAppointmentUser";//提交考试预约

	public static String getExamAppiontmentPlanByPlanID = ip
			+ "/JingMinTongServer/examAppointmentPlanServlet.do?actionType=findExamAppointmentPlanByPlanID";//根据计划编号，获取计划详情

	public static String getExamAppiontmentByID = ip
			+ "/JingMinTongServer/examAppointmentUserServlet.do?actionType=findExamAppointmentUserByAppointmentID";//根据预约编号获取用户预约信息

	public static String cancelUserExamAppiontment = ip
			+ "/JingMinTongServer/examAppointmentUserServlet.do?actionType=cancelExamAppointmentUser";//取消预约

	public static String getExamByUser = ip
			+ "/JingMinTongServer/examAppointmentPlanServlet.do?actionType=getExamUserByUserMsg";//根据用户信息获取考试信息

	public static String JDCXXCX = ip
			+ "/JingMinTongServer/vehicleInformationServlet.do?actionType=findVehicleInformationListByAdmin";//机动车信息查询

	public static String JSYXXCX = ip
			+ "/JingMinTongServer/driverMessageServlet.do?actionType=getDriverMessageByAdmin";//驾驶员信息查询

	public static String JDCWFCX = ip
			+ "/JingMinTongServer/illegalInformationServlet.do?actionType=getIllegalInformationServletByAdmin";//机动车违法查询

	/**
	 * The year-inspection appointment endpoints from here on follow the same pattern as the
	 * exam-appointment ones above: the user's own appointment, plans by date, add, lookup by plan
	 * or appointment ID, and cancel.
	 */
	public static String getMyYearReservationUrl = ip
			+ "/JingMinTongServer/vehicleCheckAppointmentUserServlet.do?actionType=findVehicleCheckAppointmentUserByYHDH";//年审预约我的预约

	public static String getYearAppiontmentPlanListByTime = ip
			+ "/JingMinTongServer/vehicleCheckAppointmentPlanServlet.do?actionType=getVehicleCheckAppointmentPlanListByPlanDate";//年审获取预约


	/**
	 * From here on the fields are final and cannot be reassigned, but ip is not final, so these
	 * are still computed at class load rather than inlined as compile-time constants.
	 */
	public final static String yearAppointmentRegisterUrl = ip + "/JingMinTongServer/vehicleCheckAppointmentUserServlet.do?actionType=addVehicleCheckAppointmentUser";//提交年审预约注册数据


	public final static String getYearAppiontmentPlanByPlanID = ip + "/JingMinTongServer/vehicleCheckAppointmentPlanServlet.do?actionType=findVehicleCheckAppointmentPlanByPlanID";//根据计划编号，获取计划详情

	public final static String getYearAppiontmentByID = ip + "/JingMinTongServer/vehicleCheckAppointmentUserServlet.do?actionType=findVehicleCheckAppointmentUserByAppointmentID";//根据预约编号，获取预约信息

	public final static String cancelUserYearAppiontment = ip + "/JingMinTongServer/vehicleCheckAppointmentUserServlet.do?actionType=cancelVehicleCheckAppointmentUser";//取消预约

	public final static String getMyCGSYWAppointmentUrl = ip + "/JingMinTongServer/cgsywAppointmentUserServlet.do?actionType=findCGSYWAppointmentUserByYHDH";//根据用户编号，获取用户当前预约

	public final static String getCGSAppiontmentPlanListByTime = ip + "/JingMinTongServer/cgsywAppointmentPlanServlet.do?actionType=getCGSYWAppointmentPlanListByPlanDate";//根据时间获取预约计划

	public final static String cancelUserCGSAppiontment = ip + "/JingMinTongServer/cgsywAppointmentUserServlet.do?actionType=cancelCGSYWAppointmentUser";//取消预约

	public final static String getCGSAppiontmentByID = ip + "/JingMinTongServer/cgsywAppointmentUserServlet.do?actionType=findCGSYWAppointmentUserByAppointmentID";//根据预约编号获取用户预约信息

	public final static String CGSAppointmentRegisterUrl = ip + "/JingMinTongServer/cgsywAppointmentUserServlet.do?actionType=addCGSYWAppointmentUser";//上传预约信息

	public final static String getCGSAppiontmentPlanByPlanID = ip + "/JingMinTongServer/cgsywAppointmentPlanServlet.do?actionType=findCGSYWAppointmentPlanByPlanID";//根据计划编号获取计划详情

	public final static String getDeviceIDUrl = ip + "/JingMinTongServer/deviceRecordServlet.do?actionType=getDeviceID";

	public final static String drivingSchool = ip + "/JingMinTongServer/drivingSchoolServlet.do?actionType=getAllDrivingSchoolList";
}

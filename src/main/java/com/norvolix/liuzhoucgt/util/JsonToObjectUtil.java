/*
 * Turns reply strings from a web service into lists of value objects: detained vehicles,
 * registered users, traffic flow, violations, drivers, vehicles, work guides, news, app images,
 * reservations and appointment plans. Each parsing method expects a one-element JSON array
 * wrapping an object. It strips the outer brackets with substring, reads one named array from that
 * object, and copies fixed keys from each element into a new value object through its setters.
 * Most methods catch JSONException, print it and return whatever they had built so far, so a bad
 * element shortens the result rather than emptying it. Exceptions other than JSONException, such
 * as those from substring or Integer.parseInt, reach the caller.
 */
package com.norvolix.liuzhoucgt.util;

import com.norvolix.liuzhoucgt.vo.AppImageVO;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;
import com.norvolix.liuzhoucgt.vo.DataVO;
import com.norvolix.liuzhoucgt.vo.DetainVehicleInfoVO;
import com.norvolix.liuzhoucgt.vo.DriverInfoMessageVO;
import com.norvolix.liuzhoucgt.vo.FastNewsVO;
import com.norvolix.liuzhoucgt.vo.IllegalInfoVO;
import com.norvolix.liuzhoucgt.vo.LicenceMessageVO;
import com.norvolix.liuzhoucgt.vo.TrafficData;
import com.norvolix.liuzhoucgt.vo.TrafficFlowVO;
import com.norvolix.liuzhoucgt.vo.UserVO;
import com.norvolix.liuzhoucgt.vo.VehicleInforVO;
import com.norvolix.liuzhoucgt.vo.appointment.CGSYWAppointmentPlanVO;
import com.norvolix.liuzhoucgt.vo.appointment.ExamAppointmentPlan;
import com.norvolix.liuzhoucgt.vo.appointment.Reservation;
import com.norvolix.liuzhoucgt.vo.appointment.VehicleCheckAppointmentPlanVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, and each method works only on its argument, so one instance can serve every call
 * and the methods need no particular call order.
 */
public class JsonToObjectUtil {
    //根据json字符串返回扣车信息列表 解析失败时返回已解析的部分
    public List<DetainVehicleInfoVO> getDetainVOListFormJsonString(String jsonStr) {

        // Created before the try so that the catch path can still return the records added before
        // a failure.
        List<DetainVehicleInfoVO> detainList = new ArrayList<>();
        try {
            // Drops the first character and everything from the last ']' onward, which unwraps a
            // reply shaped like [{"DetainVehickeInfoVO":[...]}] into
            // {"DetainVehickeInfoVO":[...]}. With no ']' at all, lastIndexOf gives -1 and
            // substring(1,-1) throws StringIndexOutOfBoundsException, which this catch does not
            // handle. A null argument throws NullPointerException the same way.
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            // The key must match the reply exactly as written here. getJSONArray throws
            // JSONException when the key is absent or its value is not an array, and the method
            // then returns the still-empty list.
            JSONArray jsonList = jsonObject.getJSONArray("DetainVehickeInfoVO");

            for(int i=0;i<jsonList.length();i++){
                DetainVehicleInfoVO detain = new  DetainVehicleInfoVO();
                // Each element is turned back into text and re-parsed into its own JSONObject. An
                // element that is not an object makes the constructor throw JSONException.
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                // getString throws JSONException when a key is missing, so any element lacking one
                // of these keys ends the loop there. For example, with three elements where the
                // second lacks HPHM, the caller gets a list holding only the first.
                detain.setQZCSPZ(jsonObj.getString("QZCSPZ"));
                detain.setHPHM(jsonObj.getString("HPHM"));
                detain.setCLLX(jsonObj.getString("CLLX"));
                detain.setPPXH(jsonObj.getString("PPXH"));
                detain.setCLYS(jsonObj.getString("CLYS"));
                detain.setKCYY(jsonObj.getString("KCYY"));
                detain.setCLSBDM(jsonObj.getString("CLSBDM"));
                detain.setDSRXM(jsonObj.getString("DSRXM"));
                detain.setDSRSFZ(jsonObj.getString("DSRSFZ"));
                detain.setZQMJJH(jsonObj.getString("ZQMJJH"));
                detain.setZQMJXM(jsonObj.getString("ZQMJXM"));
                detain.setCHSJ(jsonObj.getString("CHSJ"));
                detain.setCHDD(jsonObj.getString("CHDD"));
                detain.setCKJC(jsonObj.getString("CKJC"));
                detain.setCNZYWP(jsonObj.getString("CNZYWP"));
                detain.setWTDW(jsonObj.getString("WTDW"));
                detain.setRKSJ(jsonObj.getString("RKSJ"));
                detain.setRKZXM(jsonObj.getString("RKZXM"));
                detain.setTCCMC(jsonObj.getString("TCCMC"));
                detain.setTCCDH(jsonObj.getString("TCCDH"));
                detain.setFCDBH(jsonObj.getString("FCDBH"));
                detain.setFCSJ(jsonObj.getString("FCSJ"));
                detain.setLCRXM(jsonObj.getString("LCRXM"));
                detain.setEWM(jsonObj.getString("EWM"));
                detain.setCKTS(jsonObj.getString("CKTS"));
                detain.setIFhandle(jsonObj.getString("IFhandle"));
                detain.setIFDetainPhoto(jsonObj.getString("IFDetainPhoto"));
                detain.setIFInGaragePhoto(jsonObj.getString("IFInGaragePhoto"));
                detain.setIFOutGaragePhoto(jsonObj.getString("IFOutGaragePhoto"));
                detain.setIFPayMoney(jsonObj.getString("IFPayMoney"));
                detain.setDetainVehiclePicture_relation(jsonObj.getString("detainVehiclePicture_relation"));
                detain.setCLBGDW(jsonObj.getString("CLBGDW"));
                // Added only after every setter has run, so a half-filled DetainVehicleInfoVO
                // never reaches the list.
                detainList.add(detain);
            }

            return detainList;

        } catch (JSONException e) {
            // The exception is only printed, so callers cannot tell a shortened list from a
            // complete one.
            e.printStackTrace();
        }

        return detainList;
    }

    //根据JSON 返回UserVO列表
    public List<UserVO> getUserVOListByJsonString(String userVOJsonStr) {

        List<UserVO> userList = new ArrayList<>();
        try {
            // Same unwrapping as the detention parser: the reply must look like
            // [{"HLWFWPTZCYHXX":[...]}], or substring and getJSONArray fail as described there.
            String result = userVOJsonStr.substring(1,userVOJsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonList = jsonObject.getJSONArray("HLWFWPTZCYHXX");

            //包装为类
            for(int i=0;i<jsonList.length();i++){
                UserVO uv = new  UserVO();
                // Every key from YHDH through SQZT is read with getString and is therefore
                // required. A user record missing one stops the loop, and only the users already
                // added are returned.
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                uv.setYHDH(jsonObj.getString("YHDH"));
                uv.setMM(jsonObj.getString("MM"));
                uv.setYHLX(jsonObj.getString("YHLX"));
                uv.setSFZMMC(jsonObj.getString("SFZMMC"));
                uv.setSFZMHM(jsonObj.getString("SFZMHM"));
                uv.setSJHM(jsonObj.getString("SJHM"));
                uv.setXM(jsonObj.getString("XM"));
                uv.setFZJG(jsonObj.getString("FZJG"));
                uv.setDZYX(jsonObj.getString("DZYX"));
                uv.setLXZSXZQH(jsonObj.getString("LXZSXZQH"));
                uv.setLXZSXXDZ(jsonObj.getString("LXZSXXDZ"));
                uv.setDWSX(jsonObj.getString("DWSX"));
                uv.setDWMC(jsonObj.getString("DWMC"));
                uv.setDWDD(jsonObj.getString("DWDD"));
                uv.setQYBH(jsonObj.getString("QYBH"));
                uv.setZZJGDM(jsonObj.getString("ZZJGDM"));
                uv.setXZQHLB(jsonObj.getString("XZQHLB"));
                uv.setTZFSFW(jsonObj.getString("TZFSFW"));
                uv.setSZZSID(jsonObj.getString("SZZSID"));
                uv.setSZZSZZ(jsonObj.getString("SZZSZZ"));
                uv.setSZZSMY(jsonObj.getString("SZZSMY"));
                uv.setSDRQ(jsonObj.getString("SDRQ"));
                uv.setSQSJ(jsonObj.getString("SQSJ"));
                uv.setZCSJ(jsonObj.getString("ZCSJ"));
                uv.setGXSJ(jsonObj.getString("GXSJ"));
                uv.setZT(jsonObj.getString("ZT"));
                uv.setJLZT(jsonObj.getString("JLZT"));
                uv.setBZ(jsonObj.getString("BZ"));
                uv.setZJZMLJ(jsonObj.getString("ZJZMLJ"));
                uv.setZJFMLJ(jsonObj.getString("ZJFMLJ"));
                uv.setSQZT(jsonObj.getString("SQZT"));
                userList.add(uv);
            }

            return userList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userList;
    }

    //根据JSON 返回车流量信息
    public List<TrafficFlowVO> getTrafficFlowVOByJsonString(String jsonStr){
        List<TrafficFlowVO> trafficFlowList = new ArrayList<>();
        // Unlike most parsers here, the substring runs before the try. Its
        // StringIndexOutOfBoundsException is not a JSONException either way, so the outcome for a
        // reply without ']' is the same.
        String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonList = jsonObject.getJSONArray("TRAFFICFLOW");

            // Five keys per element: areaID, areaName, roadID, roadName and trafficFlow, all read
            // as strings and all required.
            for(int i = 0;i<jsonList.length();i++){
                TrafficFlowVO traffic = new TrafficFlowVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                traffic.setAreaID(jsonObj.getString("areaID"));
                traffic.setAreaName(jsonObj.getString("areaName"));
                traffic.setRoadID(jsonObj.getString("roadID"));
                traffic.setRoadName(jsonObj.getString("roadName"));
                traffic.setTrafficFlow(jsonObj.getString("trafficFlow"));
                trafficFlowList.add(traffic);
            }

            return trafficFlowList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return trafficFlowList;
    }

    //不解析JSON，始终返回空列表
    public List<TrafficData> getTrafficDataByJsonString(String jsonStr){
        // A new list is made on each call and jsonStr is never read, so callers may add to the
        // returned list without affecting later calls.
        List<TrafficData> trafficDataList = new ArrayList<>();

        return  trafficDataList;
    }

    //根据JSON 返回违法信息列表
    public List<IllegalInfoVO> getIllegalInfoVOByJsonString(String jsonStr) {
        List<IllegalInfoVO> illList = new ArrayList<>();
        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            // FXCJTWFJXXX names the array inside the unwrapped object. If it is missing,
            // getJSONArray throws and the empty list is returned.
            JSONArray jsonList = jsonObject.getJSONArray("FXCJTWFJXXX");
            for(int i=0;i<jsonList.length();i++){
                IllegalInfoVO illegal = new IllegalInfoVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                illegal.setXH(jsonObj.getString("XH"));
                illegal.setHPZL(jsonObj.getString("HPZL"));
                illegal.setHPHM(jsonObj.getString("HPHM"));
                illegal.setFZJG(jsonObj.getString("FZJG"));
                illegal.setGXSJ(jsonObj.getString("GXSJ"));
                illegal.setWFSJ(jsonObj.getString("WFSJ"));
                illegal.setWFDZ(jsonObj.getString("WFDZ"));
                illegal.setWFXW(jsonObj.getString("WFXW"));
                illegal.setCLJGMC(jsonObj.getString("CLJGMC"));
                illegal.setJKBJ(jsonObj.getString("JKBJ"));
                illegal.setPZBH(jsonObj.getString("PZBH"));
                illegal.setWFJFS(jsonObj.getString("WFJFS"));
                illegal.setFKJE(jsonObj.getString("FKJE"));
                illegal.setCLBJ(jsonObj.getString("CLBJ"));
                illegal.setCJJG(jsonObj.getString("CJJG"));
                illegal.setCJJGMC(jsonObj.getString("CJJGMC"));
                // The lower-case key table is read exactly like the upper-case keys and is just as
                // required; without it the violation is not added.
                illegal.setTable(jsonObj.getString("table"));
                //直接添加
                illList.add(illegal);
            }
            return illList;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return illList;
    }

    //根据JSON字符串返回驾驶人信息
    public List<DriverInfoMessageVO> getDriverInfoByJsonString(String jsonStr) {
        List<DriverInfoMessageVO> driverList = new ArrayList<>();

        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            // Reads the JSRJXXX array. The rest follows the detention parser, including returning
            // only the drivers parsed before a failing element.
            JSONArray jsonList = jsonObject.getJSONArray("JSRJXXX");
            for(int i=0; i<jsonList.length(); i++){
                DriverInfoMessageVO driver = new DriverInfoMessageVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                driver.setXH(jsonObj.getString("XH"));
                driver.setSFZMHM(jsonObj.getString("SFZMHM"));
                driver.setSFZMMC(jsonObj.getString("SFZMMC"));
                driver.setDABH(jsonObj.getString("DABH"));
                driver.setXM(jsonObj.getString("XM"));
                driver.setZJCX(jsonObj.getString("ZJCX"));
                driver.setXCZJCX(jsonObj.getString("XCZJCX"));
                driver.setFZJG(jsonObj.getString("FZJG"));
                driver.setSYRQ(jsonObj.getString("SYRQ"));
                driver.setSYYXQZ(jsonObj.getString("SYYXQZ"));
                driver.setZT(jsonObj.getString("ZT"));
                driver.setQFRQ(jsonObj.getString("QFRQ"));
                driver.setLJJF(jsonObj.getString("LJJF"));
                driver.setYXQZ(jsonObj.getString("YXQZ"));
                driver.setSXQLJJF1(jsonObj.getString("SXQLJJF1"));
                driver.setSXQLJJF2(jsonObj.getString("SXQLJJF2"));
                driver.setSJHM(jsonObj.getString("SJHM"));
                driver.setDZYX(jsonObj.getString("DZYX"));
                driver.setGXSJ(jsonObj.getString("GXSJ"));
                //直接添加
                driverList.add(driver);
            }

            return driverList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return driverList;
    }

    //根据json字符串 返回汽车信息
    public List<CarInfoVO> getCarInfoVOByJsonString(String jsonStr) {

        List<CarInfoVO> carList = new ArrayList<>();

        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            // JDCJXXX holds the vehicle records. Each element must carry all seventeen keys read
            // below, or parsing stops at that element.
            JSONArray jsonList = jsonObject.getJSONArray("JDCJXXX");
            for(int i=0; i<jsonList.length(); i++){
                CarInfoVO carinfo = new CarInfoVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                carinfo.setXH(jsonObj.getString("XH"));
                carinfo.setHPZL(jsonObj.getString("HPZL"));
                carinfo.setHPHM(jsonObj.getString("HPHM"));
                carinfo.setDJZSBH(jsonObj.getString("DJZSBH"));
                carinfo.setSFZMHM(jsonObj.getString("SFZMHM"));
                carinfo.setSFZMMC(jsonObj.getString("SFZMMC"));
                carinfo.setYYQZ(jsonObj.getString("YYQZ"));
                carinfo.setYQJYQZBFQZ(jsonObj.getString("YQJYQZBFQZ"));
                carinfo.setQZBFQZ(jsonObj.getString("QZBFQZ"));
                carinfo.setFZJG(jsonObj.getString("FZJG"));
                carinfo.setZT(jsonObj.getString("ZT"));
                carinfo.setSJHM(jsonObj.getString("SJHM"));
                carinfo.setDZYX(jsonObj.getString("DZYX"));
                carinfo.setCLPP1(jsonObj.getString("CLPP1"));
                carinfo.setFDJH(jsonObj.getString("FDJH"));
                carinfo.setSYR(jsonObj.getString("SYR"));
                carinfo.setGXSJ(jsonObj.getString("GXSJ"));
                //直接为list添加
                carList.add(carinfo);
            }

            return carList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return carList;
    }

    //返回办事指南数据对象
    public List<DataVO> getDataVOByJsonStr(String jsonStr) {
        List<DataVO> dataList = new ArrayList<>();
        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonList = jsonObject.getJSONArray("WORKGUIDE");
            for(int i=0; i<jsonList.length(); i++){
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                DataVO data = new DataVO();
                // wgID is read as text and converted with Integer.parseInt. A value such as "12a"
                // throws NumberFormatException, which the JSONException catch does not handle, so
                // it reaches the caller and the partial list is lost.
                data.setDataID(Integer.parseInt(jsonObj.getString("wgID")));
                data.setTitle(jsonObj.getString("wgTitle"));
                data.setContent(jsonObj.getString("wgContent"));
                data.setUpdateDate(jsonObj.getString("wgDate"));
                data.setType(jsonObj.getString("wgType"));
                dataList.add(data);
            }

            return dataList;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return dataList;
    }

    //通过字符串集合  返回新闻列表 FastNews
    public List<FastNewsVO> getFastNewsListByJson(String jsonStr) throws JSONException {
        // Unlike the other parsers, this one declares JSONException instead of catching it. Any
        // parse failure reaches the caller, and no partial list is returned.
        List<FastNewsVO> newsList = new ArrayList<>();
        // A null argument, or one without ']', yields the empty list instead of an exception. A
        // string whose only ']' is its first character still passes this test and makes
        // substring(1,0) throw StringIndexOutOfBoundsException.
        if (jsonStr != null && jsonStr.contains("]")){
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            // FastNews must name an array in the unwrapped object, or getJSONArray throws straight
            // to the caller.
            JSONArray jsonList = jsonObject.getJSONArray("FastNews");
            for(int i=0; i<jsonList.length(); i++){
                FastNewsVO news = new FastNewsVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                // fastNewsID goes through Integer.parseInt, so a non-numeric id throws
                // NumberFormatException to the caller.
                news.setFastNewsID(Integer.parseInt(jsonObj.getString("fastNewsID")));
                news.setTitle(jsonObj.getString("title"));
                news.setContent(jsonObj.getString("content"));
                news.setUpdateDate(jsonObj.getString("updateDate"));
                newsList.add(news);
            }
            return newsList;
        }
        return newsList;
    }

    //返回车辆信息
    public List<VehicleInforVO>  getVehicleInforByJsonString(String jsonStr) {
        List<VehicleInforVO> carList = new ArrayList<>();
        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            // SQ_HLWZCYHBDJDCXX is the array key. Each of the eighteen keys read below must be
            // present in every element.
            JSONArray jsonList = jsonObject.getJSONArray("SQ_HLWZCYHBDJDCXX");
            for(int i=0; i<jsonList.length(); i++){
                VehicleInforVO carinfo = new VehicleInforVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                carinfo.setYHDH(jsonObj.getString("YHDH"));
                carinfo.setYHLX(jsonObj.getString("YHLX"));
                carinfo.setSXH(jsonObj.getString("SXH"));
                carinfo.setJDCXH(jsonObj.getString("JDCXH"));
                carinfo.setHPZL(jsonObj.getString("HPZL"));
                carinfo.setHPHM(jsonObj.getString("HPHM"));
                carinfo.setSYR(jsonObj.getString("SYR"));
                carinfo.setFZJG(jsonObj.getString("FZJG"));
                carinfo.setCCBDSJ(jsonObj.getString("CCBDSJ"));
                carinfo.setGXSJ(jsonObj.getString("GXSJ"));
                carinfo.setBZ(jsonObj.getString("BZ"));
                carinfo.setJLZT(jsonObj.getString("JLZT"));
                carinfo.setXSZCLLJ(jsonObj.getString("XSZCLLJ"));
                carinfo.setXSZ1LJ(jsonObj.getString("XSZ1LJ"));
                carinfo.setXSZ2LJ(jsonObj.getString("XSZ2LJ"));
                carinfo.setBDSH(jsonObj.getString("BDSH"));
                carinfo.setFDJH(jsonObj.getString("FDJH"));
                carinfo.setCLDJZSLJ(jsonObj.getString("CLDJZSLJ"));
                //直接为list添加
                carList.add(carinfo);
            }

            return carList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return carList;
    }

    //返回App图片信息
    public List<AppImageVO> getAppImageListByJsonStr(String jsonStr) {
        List<AppImageVO> imageList = new ArrayList<>();
        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonList = jsonObject.getJSONArray("PhoneAppImage");
            for(int i=0; i<jsonList.length(); i++){
                AppImageVO image =new AppImageVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                // phoneAppImageID is read with getInt, so the value must be readable as an int or
                // JSONException ends the loop. The other five fields are read as strings.
                image.setPhoneAppImageID(jsonObj.getInt("phoneAppImageID"));
                image.setPhoneAppImageName(jsonObj.getString("phoneAppImageName"));
                image.setPhoneAppImageDate(jsonObj.getString("phoneAppImageDate"));
                image.setPhoneAppImageType(jsonObj.getString("phoneAppImageType"));
                image.setPhoneAppImageLevel(jsonObj.getString("phoneAppImageLevel"));
                image.setPhoneAppImagePath(jsonObj.getString("phoneAppImagePath"));
                imageList.add(image);
            }
            return imageList;
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    //返回预约查询信息
    public List<Reservation> getReservation(String jsonStr) {
        List<Reservation> reservationList = new ArrayList<>();
        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonList = jsonObject.getJSONArray("Reservation");
            for(int i=0; i<jsonList.length(); i++){
                Reservation reservation =new Reservation();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                reservation.setIDCard(jsonObj.getString("IDCard"));
                reservation.setReservationDate(jsonObj.getString("reservationDate"));
                // reservationID also uses getInt. A value that cannot be read as an int stops the
                // loop, keeping only the earlier reservations.
                reservation.setReservationID(jsonObj.getInt("reservationID"));
                reservation.setReservationState(jsonObj.getString("reservationState"));
                reservation.setReservationType(jsonObj.getString("reservationType"));
                reservationList.add(reservation);
            }
            return reservationList;
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return reservationList;
    }

    //返回考试预约计划信息
    public List<ExamAppointmentPlan> getExamAppointmentPlan(String jsonStr){
        List<ExamAppointmentPlan> examList = new ArrayList<>();
        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonList = jsonObject.getJSONArray("ExamAppointmentPlan");
            for(int i=0; i<jsonList.length(); i++){
                ExamAppointmentPlan examPlan =new ExamAppointmentPlan();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                examPlan.setPlanID(jsonObj.getString("planID"));
                examPlan.setPlanDate(jsonObj.getString("planDate"));
                examPlan.setExamType(jsonObj.getString("examType"));
                examPlan.setPlaceName(jsonObj.getString("placeName"));
                // examNumber, peopleCountNum and peopleSurplusNum are kept as strings; nothing
                // here parses or range-checks them as numbers.
                examPlan.setExamNumber(jsonObj.getString("examNumber"));
                examPlan.setExamStartTime(jsonObj.getString("examStartTime"));
                examPlan.setExamEndTime(jsonObj.getString("examEndTime"));
                examPlan.setLicenseType(jsonObj.getString("licenseType"));
                examPlan.setPeopleCountNum(jsonObj.getString("peopleCountNum"));
                examPlan.setPeopleSurplusNum(jsonObj.getString("peopleSurplusNum"));
                examList.add(examPlan);
            }
            return examList;
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return examList;
    }

    //根据JSON 返回驾驶证信息，无数据时返回null
    public LicenceMessageVO  getLicenceMessageVOByJsonStr(String jsonStr){
        // Starts as null and stays null when the array is empty, or when JSONException is raised
        // before the object is created.
        LicenceMessageVO lecence = null;
        // Outside the try, as in the traffic-flow parser. A reply without ']' throws
        // StringIndexOutOfBoundsException to the caller instead of returning null.
        String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonList = jsonObject.getJSONArray("LicenceMessageVO");
            // Only the first element is used; any further entries in the LicenceMessageVO array
            // are ignored.
            if(jsonList.length()>0) {
                // Assigned before its fields are filled, so a missing key after this point returns
                // a partly filled object rather than null. For example, if only BDSH is absent,
                // every field from YHDH to JSZ2LJ is set and BDSH is left unset.
                lecence = new LicenceMessageVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(0).toString());
                lecence.setYHDH(jsonObj.getString("YHDH"));
                lecence.setYHLX(jsonObj.getString("YHLX"));
                lecence.setSXH(jsonObj.getString("SXH"));
                lecence.setSFZMMC(jsonObj.getString("SFZMMC"));
                lecence.setSFZMHM(jsonObj.getString("SFZMHM"));
                lecence.setDABH(jsonObj.getString("DABH"));
                lecence.setXH(jsonObj.getString("XH"));
                lecence.setXM(jsonObj.getString("XM"));
                lecence.setFZJG(jsonObj.getString("FZJG"));
                lecence.setCCBDSJ(jsonObj.getString("CCBDSJ"));
                lecence.setGXSJ(jsonObj.getString("GXSJ"));
                lecence.setBZ(jsonObj.getString("BZ"));
                lecence.setJLZT(jsonObj.getString("JLZT"));
                lecence.setJSZ1LJ(jsonObj.getString("JSZ1LJ"));
                lecence.setJSZ2LJ(jsonObj.getString("JSZ2LJ"));
                lecence.setBDSH(jsonObj.getString("BDSH"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result may be null, a full object or a partly filled one, so callers have to check
        // for null before use.
        return lecence;
    }

    //返回年审预约信息
    public List<VehicleCheckAppointmentPlanVO> getYearAppointmentPlan(String jsonStr){
        List<VehicleCheckAppointmentPlanVO> planList = new ArrayList<>();
        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            // VehicleCheckAppointmentPlan must be the array key. Each element needs all eight keys
            // read below, or the loop stops at it.
            JSONArray jsonList = jsonObject.getJSONArray("VehicleCheckAppointmentPlan");
            for(int i=0; i<jsonList.length(); i++){
                VehicleCheckAppointmentPlanVO plan =new VehicleCheckAppointmentPlanVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                plan.setPlanID(jsonObj.getString("planID"));
                plan.setPlanDate(jsonObj.getString("planDate"));
                plan.setVehicleType(jsonObj.getString("vehicleType"));
                plan.setPlaceName(jsonObj.getString("placeName"));
                plan.setCheckStartTime(jsonObj.getString("checkStartTime"));
                plan.setCheckEndTime(jsonObj.getString("checkEndTime"));
                plan.setPeopleCountNum(jsonObj.getString("peopleCountNum"));
                plan.setPeopleSurplusNum(jsonObj.getString("peopleSurplusNum"));
                planList.add(plan);
            }
            return planList;
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return planList;
    }

    //返回车管所业务预约计划
    public List<CGSYWAppointmentPlanVO> getCGSAppointmentPlan(String jsonStr){
        List<CGSYWAppointmentPlanVO> planList = new ArrayList<>();
        try {
            String result = jsonStr.substring(1,jsonStr.lastIndexOf("]"));
            JSONObject jsonObject = new JSONObject(result);
            // CGSYWAppointmentPlan names the array. The seven getString keys below are required in
            // every element.
            JSONArray jsonList = jsonObject.getJSONArray("CGSYWAppointmentPlan");
            for(int i=0; i<jsonList.length(); i++){
                CGSYWAppointmentPlanVO plan =new CGSYWAppointmentPlanVO();
                JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                plan.setPlanID(jsonObj.getString("planID"));
                plan.setPlanDate(jsonObj.getString("planDate"));
                plan.setPlaceName(jsonObj.getString("placeName"));
                plan.setCheckStartTime(jsonObj.getString("checkStartTime"));
                plan.setCheckEndTime(jsonObj.getString("checkEndTime"));
                plan.setPeopleCountNum(jsonObj.getString("peopleCountNum"));
                plan.setPeopleSurplusNum(jsonObj.getString("peopleSurplusNum"));
                // window, service and workPlaceID are read with optString, which does not throw
                // when the key is absent. An element lacking them is still added instead of ending
                // the loop.
                plan.setWindow(jsonObj.optString("window"));
                plan.setService(jsonObj.optString("service"));
                // The JSON key workPlaceID is stored through setPlaceID. The names differ, so
                // renaming either side must keep this mapping in step.
                plan.setPlaceID(jsonObj.optString("workPlaceID"));
                planList.add(plan);
            }
            return planList;
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return planList;
    }
}

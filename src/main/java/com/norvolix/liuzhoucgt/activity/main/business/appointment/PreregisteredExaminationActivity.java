/*
 * Lists the logged-in user's exam appointments when the stored user record has status "2", and
 * otherwise offers a dialog leading to identity verification. A loading layout is shown first. A
 * worker thread fetches the appointment list into examList and posts message 1, and the handler
 * then calls showDate on the main thread. showDate swaps in the list layout, binds its views
 * through init, fetches each appointment's exam plan in turn and fills a SimpleAdapter. Tapping a
 * row opens AppointmentManager with that row's appointment ID and closes this screen.
 */
package com.norvolix.liuzhoucgt.activity.main.business.appointment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.UserVO;
import com.norvolix.liuzhoucgt.vo.appointment.ExamAppointmentPlan;
import com.norvolix.liuzhoucgt.vo.appointment.ExamAppointmentUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName:PreregisteredExaminationActivity
 * @Description:预报名
 */
public class PreregisteredExaminationActivity extends Activity {

	private ListView examListView;
	Button button_back;
	Button userinfo;
	private TextView app_subject;
	private TextView appointmentState;
	private RelativeLayout RL_go_appointment;
	/**
	 * Set by the worker thread just before it posts message 1, and read by showDate only when that
	 * message is handled.
	 */
	private List<ExamAppointmentUser> examList;

	UserVO user = null;
	/**
	 * Started once in onCreate, and only when the user passes the status check.
	 */
	Thread getDataThread = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_loading);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);

		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);

		ApplicationUtil app = (ApplicationUtil) getApplicationContext();
		String username = app.getUsername();
		
		SearchUserInfoDAO userDAO = new SearchUserInfoDAO(getApplicationContext());
		// The stored record for the logged-in name supplies the status checked below and the
		// identifier sent with the appointment query.
		user = userDAO.SearchUserInfoByTelOrIDCard(username);
		
		// Only the status value "2" passes this test; every other value, null and empty included,
		// leads to the verification dialog.
		if(user.getSQZT() != null&&!"".equals(user.getSQZT())&&"2".equals(user.getSQZT())) {
			getDataThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The network fetch runs off the main thread; message 1 is posted once examList
					// holds the result.
					examList = getExamAppointmentUser(user.getSFZMHM());
					Message msg=handler.obtainMessage();
					msg.what=1;
					handler.sendMessage(msg);
				}
			});
			
			getDataThread.start();
	
		} else {
 
			// Every way out of this dialog closes this screen. Confirming first opens
			// PersonalInforVerify, while cancelling or pressing back only finishes.
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("您登录的帐号未进过实名认证,现在去实名验证吗？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	Intent intent = new Intent(PreregisteredExaminationActivity.this, PersonalInforVerify.class);
                		startActivity(intent);
                		finish();
                    }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	finish();
                    }
            }).create();
            alertDialog.show();
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event)
                    {
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                            {
                                    System.out.println("dismiss  listener----------");
                                    alertDialog.dismiss();
                                    finish();
                            }
                            return false;
                    }
            });
            // Touching outside does not dismiss the dialog, so the user must press a button or
            // back.
            alertDialog.setCanceledOnTouchOutside(false);
		}

	}

	private void showDate(){
		// init must run after this call so its view lookups search the list layout rather than the
		// loading layout.
		setContentView(R.layout.activity_appointment_test);
		init();
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// With no appointments, the list layout stays up with no adapter, and the go_appointment
		// control bound in init still works.
		if (examList != null && examList.size() > 0) {
			// 解析信息数据
			for (int i = 0; i < examList.size(); i++) {
				// Each pass also requests that appointment's plan and waits for the reply, so the
				// rows are built one request at a time.
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("appointmentID", examList.get(i).getAppointmentID());
				item.put("planID", examList.get(i).getPlanID());
				
				String state = "";
				// 预约状态： 1= 提交中  2= 预约成功  3= 预约失败4= 已取消
				switch (examList.get(i).getAppointmentState()) {
				case "1":
					state = "提交中";
					break;
				case "2":
					state = "预约成功";
					if(examList.get(i).getIfArrive().equals("1")){
						state = "已完成";
					}else if(examList.get(i).getIfArrive().equals("2")){
						state = "预约成功，没到场";
					}
					break;
				case "3":
					state = "预约失败";
					break;
				case "4":
					state = "已取消";
					break;
				}
				
				item.put("appointmentState", state);
				
				// 获取考试计划
				ExamAppointmentPlan examPlan = getExamAppointmentPlan(examList.get(i).getPlanID());
				
				// The license type "0" stands for every license type. Any other value is shown as
				// it is. A plan that could not be fetched leaves both texts of the row empty.
				if (examPlan.getLicenseType() != null) {
					item.put("licenseType", examPlan.getLicenseType().equals("0")?"所有驾照类型":examPlan.getLicenseType());
					
					item.put("examType", TypeUtil.getExamTypeStrByCode(examPlan.getExamType()));
				}
				
				data.add(item);
			}
			
			// The key arrays pair examType, licenseType and appointmentState with the row's three
			// text views. appointmentID and planID stay in each map for the click handler but are
			// not shown.
			SimpleAdapter simpleAdapter = new SimpleAdapter(this,
					data,// List<HashMap<String, Object>>哈希谱的list集合
					R.layout.items_exam,// 定义行布局
					new String[] { "examType", "licenseType" ,"appointmentState"},// hashmap里面的属性
					new int[] { R.id.app_subject,R.id.licenceType,R.id.appointmentState });// 属性值所绑定的，布局里面的资源ID
													
			examListView.setAdapter(simpleAdapter);
			
			examListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					 ListView listView = (ListView)parent;
					 // The item is the HashMap built above for this position; its appointmentID
					 // goes to AppointmentManager.
					 HashMap<String, String> map = (HashMap<String, String>) listView.getItemAtPosition(position);
					 Intent intent = new Intent(PreregisteredExaminationActivity.this, AppointmentManager.class);
					 intent.putExtra("appointmentID", map.get("appointmentID"));
					 startActivity(intent);
					 finish();
				}
			});
			   
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created on the main thread, so showDate and its view updates run there; only message 1 is
	 * handled.
	 */
	Handler handler = new Handler() {

		@Override

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showDate();
				break;
			}
		}
	};

	private void init() {
		examListView = (ListView) findViewById(R.id.examList);
		// go_appointment opens AppointmentMemberQueryActivity without closing this screen, so back
		// returns here.
		RL_go_appointment = (RelativeLayout) findViewById(R.id.go_appointment);
		app_subject = (TextView) findViewById(R.id.app_subject);
		appointmentState = (TextView) findViewById(R.id.appointmentState);
		
		RL_go_appointment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						AppointmentMemberQueryActivity.class);
				startActivity(intent);
			}
		});
		
	}

	/**
	 * titlebar中按钮的监听器
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both title buttons share this listener, but only back has a case; a click on
			// userinfo does nothing.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
			}

		}
	};

	//获取考试计划，包括考试科目，日期，时间，名额等
	private ExamAppointmentPlan getExamAppointmentPlan(String planID){
		// Sends the plan ID, strips the outer brackets from the reply and copies each element of
		// the ExamAppointmentPlan array into this one object, so with several elements the last
		// one wins.
		ExamAppointmentPlan plan = new ExamAppointmentPlan();
		
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("planID", planID);

		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.getExamAppiontmentPlanByPlanID, "", mapData);
		// Any failure returns the plan as it stands. It is untouched when there is no usable
		// reply, or partly filled when getString throws on a key missing midway.
		try {
			String result = task.execute("").get();
			if (result != null && result.contains("]")) {
				result = result.substring(1, result.lastIndexOf("]"));

				JSONObject jsonObj = new JSONObject(result);

				JSONArray jsonList = jsonObj.getJSONArray("ExamAppointmentPlan");

				for (int i = 0; i < jsonList.length(); i++) {
					jsonObj = new JSONObject(jsonList.get(i).toString());
					
					plan.setPlanID(jsonObj.getString("planID"));
					plan.setPlanDate(jsonObj.getString("planDate"));
					plan.setExamType(jsonObj.getString("examType"));
					plan.setPlaceName(jsonObj.getString("placeName"));
					plan.setExamNumber(jsonObj.getString("examNumber"));
					plan.setExamStartTime(jsonObj.getString("examStartTime"));
					plan.setExamEndTime(jsonObj.getString("examEndTime"));
					plan.setLicenseType(jsonObj.getString("licenseType"));
					plan.setPeopleCountNum(jsonObj.getString("peopleCountNum"));
					plan.setPeopleSurplusNum(jsonObj.getString("peopleSurplusNum"));

				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return plan;	
	}
	
	// 获取用户的考试预约列表
	private List<ExamAppointmentUser> getExamAppointmentUser(String sfzmhm) {

		// This list is returned on every path and is empty when the reply is null or lacks a ].
		List<ExamAppointmentUser> examUserList = new ArrayList<ExamAppointmentUser>();
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("YHDH", sfzmhm);

		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.getExamAppiontmentUserByUserID, "", mapData);
		try {
			String result = task.execute("").get();
			if (result != null && result.contains("]")) {
				result = result.substring(1, result.lastIndexOf("]"));

				JSONObject jsonObj = new JSONObject(result);

				JSONArray jsonList = jsonObj.getJSONArray("ExamAppointmentUser");

				// getString throws on any missing key, which ends the loop; entries added before
				// that element are still returned.
				for (int i = 0; i < jsonList.length(); i++) {
					jsonObj = new JSONObject(jsonList.get(i).toString());

					ExamAppointmentUser examUser = new ExamAppointmentUser();
					examUser.setAppointmentID(jsonObj.getString("appointmentID"));
					examUser.setUserID(jsonObj.getString("userID"));
					examUser.setPlanID(jsonObj.getString("planID"));
					examUser.setCommitDate(jsonObj.getString("commitDate"));
					examUser.setAcceptanceTime(jsonObj.getString("acceptanceTime"));
					examUser.setAppointmentState(jsonObj.getString("appointmentState"));
					examUser.setIfCancel(jsonObj.getString("ifCancel"));
					examUser.setIfArrive(jsonObj.getString("ifArrive"));
					examUser.setExamNameListID(jsonObj.getString("examNameListID"));
					
					examUserList.add(examUser);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return examUserList;
	}

}

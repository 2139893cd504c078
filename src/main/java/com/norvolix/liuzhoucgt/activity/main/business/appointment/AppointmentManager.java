/*
 * Shows one exam appointment, fetched by the ID passed in the intent, and lets the user cancel it.
 * onCreate loads the logged-in user from the local DAO, then calls getDateFormService, which reads
 * the request's reply through get() before the views are filled; views are filled only when both
 * exam and examPlan were set. Cancelling goes through a confirm dialog, then a worker thread that
 * waits on a second request and posts a code to handler, which toasts and may finish. The cancel
 * request reads exam and user, so it relies on onCreate having set both.
 */
package com.norvolix.liuzhoucgt.activity.main.business.appointment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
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

public class AppointmentManager extends Activity {
	
	private TextView TV_licenceType;
	private TextView TV_subject;
	private TextView TV_state;
	private TextView TV_examDate;
	private TextView TV_examPlace;
	private Button button_back;
	private Button btn_1;
	private TextView examNumber;
	private TextView exam_time;
	private TextView submit_date;
	private TextView if_cancel;
	private Button userinfo;

	/**
	 * Filled only by getDateFormService, from elements 1 and 0 of the reply's ExamAppointment
	 * array; they stay null when that reply can't be used.
	 */
	private ExamAppointmentPlan examPlan;
	private ExamAppointmentUser exam;
	private ProgressDialog mDialog;
	private TextView menu;
	/**
	 * Looked up once in onCreate; cancel sends its SFZMHM as YHDH.
	 */
	UserVO user = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.appointment_manager);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		//添加自定义标题
		button_back = (Button)findViewById(R.id.back);
		userinfo = (Button)findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("预约管理");
		menu.setVisibility(View.VISIBLE);

		mDialog = new ProgressDialog(this);
		
		TV_licenceType = (TextView) findViewById(R.id.licenceType);
		TV_subject = (TextView) findViewById(R.id.subject);
		TV_state = (TextView) findViewById(R.id.state);
		TV_examDate = (TextView) findViewById(R.id.examDate);
		TV_examPlace = (TextView) findViewById(R.id.examPlace);
		btn_1 = (Button) findViewById(R.id.btn_1);
		examNumber = (TextView) findViewById(R.id.examNumber);
		exam_time = (TextView) findViewById(R.id.exam_time);
		submit_date = (TextView) findViewById(R.id.submit_date);
		if_cancel = (TextView) findViewById(R.id.if_cancel);
		
		String username =((ApplicationUtil)getApplicationContext()).getUsername();//得到当前登录用户名（“手机号码或者身份证号码”）
		SearchUserInfoDAO userinfodao = new SearchUserInfoDAO(getApplicationContext());
		// The username may be a phone number or an ID card number, and the lookup matches either.
		user = userinfodao.SearchUserInfoByTelOrIDCard(username);
		
		String appointmentID = getIntent().getStringExtra("appointmentID");
		// Runs before any view is filled, because the block below reads the fields this call sets.
		getDateFormService(appointmentID);
		
		// If the fetch failed, the views keep their layout text and btn_1 gets no listener.
		if(exam != null && examPlan != null) {
			
			// A license type of "0" means every type; any other value is shown as sent.
			TV_licenceType.setText(examPlan.getLicenseType().equals("0")?"所有驾照类型":examPlan.getLicenseType());
			TV_subject.setText(TypeUtil.getExamTypeStrByCode(examPlan.getExamType()));
			String state = "";
			// Only states "1" to "4" have a label; any other value leaves the state view empty.
			switch (exam.getAppointmentState()) {
			case "1":
				state	= "提交中";
				break;
			case "2":
				state	= "预约成功";
				break;
			case "3":
				state	= "预约失败";
				break;
			case "4":
				state	= "取消预约";
				break;
			}
			TV_state.setText(state);
			TV_examDate.setText(examPlan.getPlanDate());
			TV_examPlace.setText(examPlan.getPlaceName());
			examNumber.setText(examPlan.getExamNumber());
			exam_time.setText(examPlan.getExamStartTime()+"-"+examPlan.getExamEndTime());
			submit_date.setText(exam.getCommitDate());
			// Maps "1" to not allowed and "0" to allowed; any other value, e.g. "2", is shown as
			// already cancelled.
			if_cancel.setText(exam.getIfCancel().equals("1")?"不允许":(exam.getIfCancel().equals("0")?"允许":"已取消"));
			
			View.OnClickListener btnListener = new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {
					switch(v.getId())
					{
						case R.id.btn_1:
						{
							cancel(exam.getAppointmentID());
							break;
						}
					} 
				}
				
			};
			btn_1.setOnClickListener(btnListener);
			
			// The cancel button stays visible only when ifCancel is neither "1" nor "2", e.g. "0".
			if((exam.getIfCancel()).equals("1") || (exam.getIfCancel()).equals("2")){
				btn_1.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * 根据预约id从服务器获取（学员）预约信息
	 */
	private void getDateFormService(String appointmentID){
		
		// Both lists start empty, so a reply that fails or lacks an element leaves them empty and
		// the fields unset.
		List<ExamAppointmentUser> examUserList = new ArrayList<ExamAppointmentUser>();
		List<ExamAppointmentPlan> planList = new ArrayList<ExamAppointmentPlan>();
		
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("appointmentID", appointmentID);
		
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(), MyConstant.getExamAppiontmentByID, "", mapData);	
		try {
			String result = task.execute("").get();
			System.out.println(result);
			if(result != null && result.contains("]")){
				// Strips the first character and everything from the last ']' on, so a reply
				// shaped like [{...}] becomes the single object {...}; a reply with no ']' is
				// skipped, and the views stay empty.
				result = result.substring(1,result.lastIndexOf("]"));
				JSONObject jsonOBJ = new JSONObject(result);
				JSONArray jsonList = jsonOBJ.getJSONArray("ExamAppointment"); 
				for (int i = 0; i < jsonList.length(); i++) {
					
					// The array is read by position: element 0 is the user's appointment, element
					// 1 the plan, and any later element is ignored.
					if(i == 0){
						JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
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
					if(i == 1){
						JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
						ExamAppointmentPlan plan = new ExamAppointmentPlan();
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
						planList.add(plan);
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}catch (ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
		
		if(examUserList != null && planList != null){
			// Both lists must be non-empty: a one-element array fills examUserList alone, so
			// neither field is set.
			if(examUserList.size() > 0 && planList.size() > 0){
				exam = examUserList.get(0);
				examPlan = planList.get(0);
			}
		}
		
	}

	/**
	 * Only shows the confirm dialog; the request starts from its positive button, and the negative
	 * button just closes the dialog.
	 */
	protected void cancel(String appointmentID) {
			
	       AlertDialog alertDialog = new AlertDialog.Builder(this)
			.setTitle("温馨提示")
			.setMessage("您要取消这次预约吗？")
			.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						mDialog.setTitle("提交");
						mDialog.setMessage("正在提交数据，请稍后...");
						mDialog.show();
						
						Map<String,String> mapData = new HashMap<String,String>();
						// The request carries the plan, the user's ID card number, the appointment
						// and its name-list ID, so exam and user must be non-null here.
						mapData.put("planID", exam.getPlanID());
						mapData.put("YHDH", user.getSFZMHM());
						mapData.put("appointmentID", exam.getAppointmentID());
						mapData.put("examNameListID", exam.getExamNameListID());
						MyAsyncTask task = new MyAsyncTask(getApplicationContext(), MyConstant.cancelUserExamAppiontment, "", mapData);
						// The request runs on a new thread so that waiting on get() doesn't hold
						// up the dialog's click handler.
						new Thread(){
							public void run(){
								try {
									// Waits on this worker thread; the result is then handed to the
									// handler rather than changing views directly.
									String result = task.execute("").get();
							
									Message msg = handler.obtainMessage();
									// "success" gives 1 and "failed1" gives 2; any other reply,
									// null included, gives 3.
									if((result != null) && result.equals("success")){
										msg.what = 1;
										handler.sendMessage(msg);
									}else if("failed1".equals(result)){
										msg.what = 2;
										handler.sendMessage(msg);
									}else{
										msg.what = 3;
										handler.sendMessage(msg);
									}

								} catch (InterruptedException e) {
									e.printStackTrace();
								}catch (ExecutionException e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						
					}
				}).create();
		
		alertDialog.show();
		// Back on the confirm dialog closes both the dialog and this screen; returning false
		// leaves the key to the default handling.
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
             public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) { 
            if (keyCode == KeyEvent.KEYCODE_BACK){ 
                System.out.println("dismiss  listener----------");
                alertDialog.dismiss();
                AppointmentManager.this.finish();
            } 
             return false;
             }

        });
		// A touch outside doesn't dismiss the dialog, so it closes only by a button or the back
		// key.
		alertDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Built as a field while the activity is created, so its messages are handled on the UI
	 * thread, where views and dialogs can be changed.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// what 1 is a successful cancel and closes the screen; 2 (failed1) and 3 (failed2, or
			// no or any other reply) keep the screen open.
			switch(msg.what){
			case 1:
				mDialog.cancel();
				Toast.makeText(AppointmentManager.this, "提交成功", 2000).show();
				finish();
				break;
			case 2:
				mDialog.cancel();
				Toast.makeText(AppointmentManager.this, "添加信息错误", 2000).show();
				break;
			case 3:
				mDialog.cancel();
				Toast.makeText(AppointmentManager.this, "传入参数为空，操作失败", 2000).show();
				break;
			}
		}
	};

	
	/**
	 * Shared by both title buttons, but only back has a case; a tap on userinfo does nothing.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				AppointmentManager.this.finish();
				break;


			}
		}
	};
}

/*
 * Shows the details of one vehicle-inspection appointment and lets the user cancel it. onCreate
 * reads appointmentID and HPHM from the intent and loads the user record into user. It then calls
 * getDateFormService, which waits for the server reply and sets appUser and appPlan. The screen is
 * filled and btn_1 wired only when both of those are set. Cancelling goes through a confirm dialog
 * whose worker thread sends planID, the user's SFZMHM and appointmentID, then posts a result code
 * to handler. handler hides the progress dialog, shows a toast and, on success, closes the screen.
 */
package com.norvolix.liuzhoucgt.activity.main.business.yearReservation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.norvolix.liuzhoucgt.vo.appointment.VehicleCheckAppointmentPlanVO;
import com.norvolix.liuzhoucgt.vo.appointment.VehicleCheckAppointmentUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YearAppointmentManager extends Activity {
	
	private Button button_back;
	private Button userinfo;
	private TextView menu;
	
	private TextView TV_vehicleType;
	private TextView TV_HPHM;
	private TextView TV_state;
	private TextView TV_examDate;
	private TextView TV_examPlace;
	private Button btn_1;
	private TextView exam_time;
	private TextView submit_date;
	private TextView acceptance_time;
	private TextView if_cancel;
	
	/**
	 * Assigned only when getDateFormService parsed both the user element and the plan element.
	 * Otherwise both stay null and onCreate leaves every detail view unset.
	 */
	private VehicleCheckAppointmentUser appUser;
	private VehicleCheckAppointmentPlanVO appPlan;
	
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature has to be requested before setContentView. The titlebar layout
		// is attached after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.appointment_year_manager);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		
		button_back=(Button)findViewById(R.id.back);
      	userinfo=(Button)findViewById(R.id.userinfo);
      	button_back.setOnClickListener(titleListener);
      	userinfo.setOnClickListener(titleListener);
      	menu=(TextView)findViewById(R.id.menu);
      	menu.setText("车检预约管理");
      	menu.setVisibility(View.VISIBLE);
		
		mDialog = new ProgressDialog(YearAppointmentManager.this);
      	
		TV_vehicleType = (TextView) findViewById(R.id.vehicleType);
		TV_HPHM = (TextView) findViewById(R.id.HPHM);
		TV_state = (TextView) findViewById(R.id.state);
		TV_examDate = (TextView) findViewById(R.id.examDate);
		TV_examPlace = (TextView) findViewById(R.id.examPlace);
		btn_1 = (Button) findViewById(R.id.btn_1);
		exam_time = (TextView) findViewById(R.id.exam_time);
		submit_date = (TextView) findViewById(R.id.submit_date);
		acceptance_time = (TextView) findViewById(R.id.acceptance_time);
		if_cancel = (TextView) findViewById(R.id.if_cancel);
		String username=((ApplicationUtil)getApplicationContext()).getUsername();
		SearchUserInfoDAO uidd=new SearchUserInfoDAO(this.getApplicationContext());
	    // Kept in the user field because cancel later sends user.getSFZMHM() as YHDH.
	    user=uidd.SearchUserInfoByTelOrIDCard(username);
		
	    //通过意图中传递的值获取预约ID和号牌号码
		Intent it = getIntent();
		String appointmentID = it.getStringExtra("appointmentID");
		// The plate shown on screen comes from this extra, not from the server reply.
		String HPHM = it.getStringExtra("HPHM");
		
		//根据预约 ID号查询预约信息
		getDateFormService(appointmentID);
		
		if(appUser!=null&&appPlan!=null){
			//设置车辆类型		
			TV_vehicleType.setText(TypeUtil.getCheckTypeNameByID(appPlan.getVehicleType()));
			
			//设置号牌号码	
			TV_HPHM.setText(HPHM);
			
			String state = "";
			// Switch on a String; state codes "1" to "4" map to submitting, success, failed and
			// cancelled labels, and any other code leaves the state text empty.
			switch (appUser.getAppointmentState()) {
				case "1":
					state = "提交中";
					break;
				case "2":
					state = "预约成功";
					break;
				case "3":
					state = "预约失败";
					break;
				case "4":
					state = "取消预约";
					break;
				}
			//状态	
			TV_state.setText(state);
			
			//检测日期
			TV_examDate.setText(appPlan.getPlanDate());
			
			//检测地点
			TV_examPlace.setText(appPlan.getPlaceName());
			
			//检测时间
			exam_time.setText(appPlan.getCheckStartTime()+"-"+appPlan.getCheckEndTime());
			
			//提交日期
			submit_date.setText(appUser.getCommitDate());
			
			//受理时间
			acceptance_time.setText(appUser.getAcceptanceTime());
			
			//是否取消
			if_cancel.setText(appUser.getIfCancel().equals("1")?"不允许":appUser.getIfCancel().equals("0")?"允许":"已取消");
			
			// Dispatches on view id and handles only btn_1, which starts the confirm-and-cancel
			// flow for the loaded appointment.
			View.OnClickListener btnListener = new View.OnClickListener() {             
	          
	         @Override  
	         public void onClick(View v) {   
		         switch(v.getId()) {
				    case R.id.btn_1 :
				    	cancel(appUser.getAppointmentID());
				    break;
				 }
	         }          
	     	}; 
	
		btn_1.setOnClickListener(btnListener); 
		
		//预约不允许取消或已取消   隐藏取消按钮
		if(appUser.getIfCancel().equals("1") || appUser.getIfCancel().equals("2")){
			btn_1.setVisibility(View.GONE);
		}
		}
	}
	

	/**
	 * Sends only appointmentID. It leaves appUser and appPlan untouched unless both records parse.
	 */
	private void getDateFormService(String appointmentID) {
		List<VehicleCheckAppointmentUser> examUserList = new ArrayList<VehicleCheckAppointmentUser>();
		List<VehicleCheckAppointmentPlanVO> planList = new ArrayList<VehicleCheckAppointmentPlanVO>();
		
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("appointmentID",appointmentID);
		
		MyAsyncTask	task = new MyAsyncTask(getApplicationContext(),MyConstant.getYearAppiontmentByID, "", mapData);
		// 将预约查询（任务）加入任务队列
		String strResult;
		try {
			strResult = task.execute("").get();
			System.out.println(strResult);
			if(strResult != null && strResult.contains("]")){
				// substring starting at index 1 drops the leading character, and the text is cut
				// at the last "]", so the response must start with "["; one without "]" is skipped.
				String json = strResult.substring(1, strResult.lastIndexOf("]"));
				// The trimmed text must be one JSON object holding a "VehicleCheckAppointment"
				// array. For example, [{"VehicleCheckAppointment":[u,p]}] yields an array with u
				// at 0 and p at 1.
				JSONArray jsonList=new JSONObject(json).getJSONArray("VehicleCheckAppointment");
				// Element 0 is read as the user record and element 1 as the plan. Later elements
				// are ignored, and a missing key throws JSONException, caught below.
				for(int i = 0;i<jsonList.length();i++){
					if(i == 0){
						JSONObject jsonObj=new JSONObject(jsonList.get(i).toString());
						VehicleCheckAppointmentUser examUser = new VehicleCheckAppointmentUser();
						examUser.setAppointmentID(jsonObj.getString("appointmentID"));
						examUser.setUserID(jsonObj.getString("userID"));
						examUser.setPlanID(jsonObj.getString("planID"));
						examUser.setCommitDate(jsonObj.getString("commitDate"));
						examUser.setAcceptanceTime(jsonObj.getString("acceptanceTime"));
						examUser.setAppointmentState(jsonObj.getString("appointmentState"));
						examUser.setIfCancel(jsonObj.getString("ifCancel"));
						examUser.setIfArrive(jsonObj.getString("ifArrive"));
						examUser.setHPHM(jsonObj.getString("HPHM"));
						examUserList.add(examUser);
					}
					if(i == 1){
						JSONObject jsonObj1=new JSONObject(jsonList.get(i).toString());
						VehicleCheckAppointmentPlanVO plan = new VehicleCheckAppointmentPlanVO();
						plan.setPlanID(jsonObj1.getString("planID"));
						plan.setPlanDate(jsonObj1.getString("planDate"));
						plan.setVehicleType(jsonObj1.getString("vehicleType"));
						plan.setPlaceName(jsonObj1.getString("placeName"));
						plan.setCheckStartTime(jsonObj1.getString("checkStartTime"));
						plan.setCheckEndTime(jsonObj1.getString("checkEndTime"));
						plan.setPeopleCountNum(jsonObj1.getString("peopleCountNum"));
						plan.setPeopleSurplusNum(jsonObj1.getString("peopleSurplusNum"));
						planList.add(plan);
					}

				}
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		if(examUserList != null && planList != null){
			// Fields are assigned only when each list has an entry. If element 0 parsed but
			// element 1 threw, planList is empty and neither field changes.
			if(examUserList.size()>0 && planList.size()>0){
				appUser = examUserList.get(0);
				appPlan = planList.get(0);
			}
		}
	}
	
	
	
	
	/**
	 * Only the back button has a case; userinfo shares the listener but no branch matches it.
	 */
	View.OnClickListener titleListener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.back:
					finish();
					break;
			}
		}

	};
	
	/**
	 * Filled in onCreate and read in cancel for the YHDH value.
	 */
	UserVO user = null;

	/*
	 * 取消预约
	 */
	
	protected void cancel(String appointmentID){
		// The request built on confirm takes its IDs from appUser and user.
		AlertDialog alertDialog = new AlertDialog.Builder(this)  
			.setTitle("温馨提示")
			.setMessage("您要取消这次预约吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDialog.setTitle("提交");
					mDialog.setMessage("正在提交数据，请稍后...");
					// Shown before the worker thread starts. handler cancels it for result codes 1
					// to 3.
					mDialog.show();
					
					//取消预约
					Map<String, String> mapData = new HashMap<String, String>();
					mapData.put("planID",appUser.getPlanID());
					mapData.put("YHDH",user.getSFZMHM());
					mapData.put("appointmentID",appUser.getAppointmentID());
					MyAsyncTask	task = new MyAsyncTask(getApplicationContext(),MyConstant.cancelUserYearAppiontment, "", mapData);
					// The network call runs on its own thread because task.get() waits for the
					// reply. The outcome goes back to the UI thread only through handler.
					new Thread(){
						public void run(){
							// 将任务加入任务队列
							String strResult;
							try {
								strResult = task.execute("").get();
								Message msg = handler.obtainMessage();
								// "success" and "failed1" post their own message; "failed2", no reply or
								// any other reply posts the failed2 one.
								if (strResult != null&&strResult.equals("success")) {
									//取消成功
									msg.what=1;
									handler.sendMessage(msg);
								}else if("failed1".equals(strResult)){
									//数据添加错误
									msg.what=2;
									handler.sendMessage(msg);
								}else{
									//传入参数为空，或无回复、其他回复
									msg.what=3;
									handler.sendMessage(msg);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (ExecutionException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				// Does nothing itself; the dialog closes by the button's default behaviour and the
				// screen stays open.
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).create();
			alertDialog.show();
			// Back while the confirm dialog is up dismisses it and also finishes the whole
			// activity, not just the dialog.
			alertDialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener()   
			{  
			   public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {  
			       if (keyCode == KeyEvent.KEYCODE_BACK) {  
				       System.out.println("dismiss  listener----------");  
				       alertDialog.dismiss(); 
				       finish();
			       }  
			         
			       return false;  
			   }  
			});  
			// Outside touches do not close the dialog, so it ends only through a button or Back.
			alertDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Created on the main thread, so toasts and finish() run there. Code 1 closes the screen after
	 * the toast, while 2 and 3 leave it open for another try.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mDialog.cancel();
				Toast.makeText(YearAppointmentManager.this, "提交成功", 2000).show();
				finish();
				break;
			case 2:
				mDialog.cancel();
				Toast.makeText(YearAppointmentManager.this, "添加信息错误", 2000).show();
				break;
			case 3:
				//传入参数为空
				mDialog.cancel();
				Toast.makeText(YearAppointmentManager.this, "传入参数为空，操作失败", 2000).show();
				break;
			}
		}

	};

}

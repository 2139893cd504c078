/*
 * Shows one exam plan passed in through the launching Intent and lets the user pick a training
 * type and, for school training, a driving school, then submits a booking request. The school list
 * is fetched synchronously in onCreate into the shared schoolList field. The spinner listener
 * copies the chosen entry into schoolNameStr and schoolCodeStr. On submit, a worker thread sends
 * the form values, the user identifier and a locally stored exam name list ID to the server and
 * turns the reply string into a message code. The handler then closes the progress dialog, shows a
 * toast and, for some codes, finishes the screen.
 */
package com.norvolix.liuzhoucgt.activity.main.business.appointment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.ExamNameDAO;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.adapter.MyDriverSchoolSpinnerAdapter;
import com.norvolix.liuzhoucgt.vo.DriverSchoolVO;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamRegisterActivity extends Activity {
	Button button_back;
	TextView userinfo;
	TextView menu;
	
	private TextView TV_subject;
	private TextView vehicleType;
	private TextView testDate;
	private TextView placeName;
	private TextView testIndex;
	private TextView planCount;
	private TextView remainCount;
	private Spinner trainType;
	private Spinner SP_schoolName;
	private Button btn_submit;
	private TextView edit_userName;
	
	/**
	 * These hold the school picked in the spinner and stay null until the spinner reports a
	 * selection; submit sends them only when the training type is school training.
	 */
	String schoolNameStr = null,schoolCodeStr = null;
	/**
	 * Filled in place by getDriverSchoolList, so the spinner adapter and the selection listener
	 * read the same list object.
	 */
	List<DriverSchoolVO> schoolList = new ArrayList<DriverSchoolVO>();
	
	String userName;
	
	private ProgressDialog mDialog;
	
	/**
	 * Name passed in the Intent; it is shown in edit_userName and sent as the userName parameter
	 * on submit.
	 */
	String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.exam_register);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		button_back = (Button) findViewById(R.id.back);
		userinfo = (TextView) findViewById(R.id.userinfo);

		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);

		menu = (TextView) findViewById(R.id.menu);
		menu.setText("考试预约提交");
		menu.setVisibility(View.VISIBLE);
		
		mDialog = new ProgressDialog(this);
		
		TV_subject = (TextView) findViewById(R.id.subject);
		vehicleType = (TextView) findViewById(R.id.vehicleType);
		testDate = (TextView) findViewById(R.id.testDate);
		placeName = (TextView) findViewById(R.id.placeName);
		testIndex = (TextView) findViewById(R.id.testIndex);
		planCount = (TextView) findViewById(R.id.planCount);
		remainCount = (TextView) findViewById(R.id.remainCount);
		trainType = (Spinner) findViewById(R.id.trainType);
		SP_schoolName = (Spinner) findViewById(R.id.schoolName);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		edit_userName = (TextView) findViewById(R.id.edit_userName);
		
		Intent it = getIntent();
		
		// Declared final so the submit click listener can capture it; the other extras are only
		// displayed.
		final String planID = it.getStringExtra("planID");
		String place = it.getStringExtra("place");
		String examType = it.getStringExtra("examType");
		String licenseType = it.getStringExtra("licenseType");
		String planDate = it.getStringExtra("planDate");
		String peopleCountNum = it.getStringExtra("peopleCountNum");
		String peopleSurplusNum = it.getStringExtra("peopleSurplusNum");
		String examIndex = it.getStringExtra("examNumber");
		
		this.name = it.getStringExtra("userName");
		
		TV_subject.setText(examType);
		vehicleType.setText(licenseType);
		testDate.setText(planDate);
		planCount.setText(peopleCountNum);
		remainCount.setText(peopleSurplusNum);
		placeName.setText(place);
		testIndex.setText(examIndex);
		edit_userName.setText(name);
		
		ApplicationUtil app = (ApplicationUtil) getApplication();
		userName = app.getUsername();
		SearchUserInfoDAO userDAO = new SearchUserInfoDAO(
				getApplicationContext());
		// The record found for the logged-in name supplies the identifier sent with every submit.
		final UserVO user = userDAO
				.SearchUserInfoByTelOrIDCard(userName);
		
		// Waits for the network call to finish. When it fails or returns nothing usable, the list
		// stays empty, the spinner gets no adapter, and both school fields stay null.
		schoolList = getDriverSchoolList();
		if(schoolList != null&&schoolList.size()>0){
			MyDriverSchoolSpinnerAdapter adapter = new MyDriverSchoolSpinnerAdapter(this, schoolList);
			SP_schoolName.setAdapter(adapter);
			SP_schoolName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					schoolNameStr = schoolList.get(position).getDrivingSchoolName();
					schoolCodeStr = schoolList.get(position).getDrivingSchoolCode();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
		}
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit(planID, user.getSFZMHM());
			}
		});

	}

	// 获得驾校列表
	private List<DriverSchoolVO> getDriverSchoolList() {
		// Sends no parameters and blocks on get() until the reply arrives, then returns the same
		// schoolList field, either refilled or left as it was when the call or parsing fails.
		Map<String, String> mapData = new HashMap<String, String>();

		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.drivingSchool, "", mapData);
		try {
			String result = task.execute("").get();
			if (result != null&&!"".equals(result)&&result.contains("]")) {
				System.out.println("result:" + result);
				// Assumes the first character is '['. A body with no ']' is skipped, and the school
				// list stays empty.
				result = result.substring(1, result.lastIndexOf("]"));
				// For a reply [{"DrivingSchool":[...]}] the substring is {"DrivingSchool":[...]},
				// the object parsed here.
				JSONObject jsonObj = new JSONObject(result);
				JSONArray jsonList = jsonObj.getJSONArray("DrivingSchool");
				// Reached only after the array is read, so a reply that fails to parse leaves the
				// earlier contents in place.
				schoolList.clear();
				for (int i = 0; i < jsonList.length(); i++) {
					DriverSchoolVO school = new DriverSchoolVO();
					jsonObj = new JSONObject(jsonList.get(i).toString());
					// optString yields an empty string for a missing key instead of throwing, so a
					// partial entry still becomes a spinner row.
					school.setDrivingSchoolID(jsonObj.optString("drivingSchoolID"));
					school.setDrivingSchoolCode(jsonObj.optString("drivingSchoolCode"));
					school.setDrivingSchoolName(jsonObj.optString("drivingSchoolName"));

					schoolList.add(school);
				}

			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return schoolList;
	}

	/**
	 * The progress dialog is shown first, and the handler cancels it when the worker thread posts
	 * a result code.
	 */
	protected void submit(final String planID, final String YHDH) {

		mDialog.setTitle("提交");
		mDialog.setMessage("正在提交数据，请稍后...");
		mDialog.show();
		
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("planID", planID);
		mapData.put("YHDH", YHDH);
		mapData.put("userName", name);
		
		// The defaults describe self-training. Picking 驾校培训 sends trainType 0 with the chosen
		// school's name and code. Picking 自培 sends trainType 1 with name 自培 and code 0. Any other
		// item keeps 0, 自培 and 0.
		String trainTypeStr = "0";
		String schoolName = "自培";
		String schoolCode = "0";
		if(trainType.getSelectedItem().toString().equals("驾校培训")){
			trainTypeStr = "0";
			schoolName = schoolNameStr;
			schoolCode = schoolCodeStr;
		}else if(trainType.getSelectedItem().toString().equals("自培")){
			trainTypeStr = "1";
		}
		
		mapData.put("trainType", trainTypeStr);
		mapData.put("drivingSchoolName", schoolName);
		mapData.put("drivingSchoolCode", schoolCode);
		
		ExamNameDAO dao = new ExamNameDAO(getApplicationContext());
		// Looks up the locally stored exam name list entry for the same identifier and sends its
		// ID with the request.
		mapData.put("examNameListID", dao.getExamNameListByIDCard(YHDH).getExamNameListID());
		
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.examRegisterUrl, "", mapData);
		// The wait on the task happens here so the main thread stays free; results go back through
		// handler because the dialog and toasts are handled on the main thread.
		new Thread(){
			public void run(){
				try {
					// Waits on this worker thread. A null result (no network) takes the last branch
					// below.
					String result = task.execute("").get();
					System.out.println("submit" + result);
			
					Message msg = handler.obtainMessage();
					if("success".equals(result)){//预约成功
						msg.what = 0;
						handler.sendMessage(msg);
					}else if("failed1".equals(result)){//添加信息错误
						msg.what = 1;
						handler.sendMessage(msg);
					}else if("failed2".equals(result)){//系统请求超时
						msg.what = 2;
						handler.sendMessage(msg);
					}else if("failed3".equals(result)){//名额已满
						msg.what = 3;
						handler.sendMessage(msg);
					}else if("failed4".equals(result)){//传入参数为空
						msg.what = 4;
						handler.sendMessage(msg);
					}else if("failed5".equals(result)){//已存在未完成预约
						msg.what = 5;
						handler.sendMessage(msg);
					}else{
						msg.what = 2;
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

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://预约成功
				mDialog.cancel();
				Toast.makeText(ExamRegisterActivity.this,
						"提交成功", 3000).show();
				finish();
				break;
			case 1: //添加信息错误
				mDialog.cancel();
				Toast.makeText(ExamRegisterActivity.this,
						"添加信息错误", 3000).show();
				break;
			case 2://系统请求超时
				mDialog.cancel();
				Toast.makeText(ExamRegisterActivity.this,
						"系统请求处理超时", 3000).show();
				finish();
				break;
			case 3://名额已满
				mDialog.cancel();
				Toast.makeText(ExamRegisterActivity.this,
						"名额已满", 3000).show();
				finish();
				break;
			case 4://传入参数为空
				mDialog.cancel();
				Toast.makeText(ExamRegisterActivity.this,
						"传入参数为空，操作失败", 3000).show();
				break;
			case 5://已存在未完成预约
				mDialog.cancel();
				System.out.println("failed5");
				Toast.makeText(ExamRegisterActivity.this,
						"用户已存在未完成预约", 3000).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * titlebar中按钮的监听器
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both title views share this listener, but only the back button has a case; a click
			// on userinfo falls to default and does nothing.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
			}

		}
	};

}

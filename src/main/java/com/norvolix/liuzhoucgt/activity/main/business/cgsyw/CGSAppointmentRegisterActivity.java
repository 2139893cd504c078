/*
 * Shows a chosen plan again and submits a registration for it. In onCreate it fills the views from
 * the intent extras and looks up the local user record by the logged-in username. On submit it
 * sends planID, the user's SFZMHM as YHDH, and the typed name to the register URL. A worker thread
 * waits for the reply and turns each known reply string into a message code. The handler then
 * cancels the progress dialog, shows a toast, and finishes the screen for codes 0, 2 and 3.
 */
package com.norvolix.liuzhoucgt.activity.main.business.cgsyw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class CGSAppointmentRegisterActivity extends Activity {
	private TextView testDate;
	private TextView placeName;
	private TextView testTime;
	private TextView planCount;
	private TextView remainCount;
	private TextView TV_window;
	private TextView TV_service;
	private Button btn_submit;
	UserVO user = null;
	private ProgressDialog mDialog;
	String userName;
	private EditText edit_name;
	Button button_back;
	TextView userinfo;
	TextView menu;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.cgs_appointment_register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (TextView) findViewById(R.id.userinfo);
		
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);

		menu = (TextView) findViewById(R.id.menu);
		menu.setText("车管所业务预约");
		menu.setVisibility(View.VISIBLE);
		mDialog = new ProgressDialog(this);
		testDate = (TextView) findViewById(R.id.checkDate);
		placeName = (TextView) findViewById(R.id.placeName);
		testTime = (TextView) findViewById(R.id.examTime);
		planCount = (TextView) findViewById(R.id.planCount);
		remainCount = (TextView) findViewById(R.id.remainCount);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		TV_window = (TextView) findViewById(R.id.window);
		TV_service = (TextView) findViewById(R.id.service);
		edit_name = (EditText) findViewById(R.id.edit_name);
		// The cast requires the app's Application object to be an ApplicationUtil.
		userName = ((ApplicationUtil) getApplicationContext()).getUsername();
		SearchUserInfoDAO searchUserInfoDAO = new SearchUserInfoDAO(
				getApplicationContext());
		// onClick calls user.getSFZMHM(), so this lookup has to yield a user before submit is
		// pressed.
		user = searchUserInfoDAO.SearchUserInfoByTelOrIDCard(userName);
		Intent it = getIntent();
		final String planID = it.getStringExtra("planID");
		String place = it.getStringExtra("place");
		String planDate = it.getStringExtra("planDate");
		String peopleCountNum = it.getStringExtra("peopleCountNum");
		String peopleSurplusNum = it.getStringExtra("peopleSurplusNum");
		String checkStartTime = it.getStringExtra("checkStartTime");
		String checkEndTime = it.getStringExtra("checkEndTime");
		String windowNo = it.getStringExtra("window");
		String service = it.getStringExtra("service");
		testDate.setText(planDate);
		planCount.setText(peopleCountNum);
		remainCount.setText(peopleSurplusNum);
		placeName.setText(place);
		testTime.setText(checkStartTime + "-" + checkEndTime);
		TV_window.setText(windowNo);
		TV_service.setText(service);
		btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replaces the login name held in userName with the typed name. The user lookup
				// has already run, so only the submitted name changes.
				userName = edit_name.getText().toString();
				submit(planID, user.getSFZMHM(), userName);
			}
		});
	}

	protected void submit(String planID, String YHDH, String userName) {
		mDialog.setTitle("提交");
		mDialog.setMessage("正在提交数据，请稍后...");
		// The dialog is shown here and the reply is awaited on a worker thread; each handler case
		// cancels it.
		mDialog.show();
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("planID", planID);
		mapData.put("YHDH", YHDH);
		mapData.put("userName", userName);
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.CGSAppointmentRegisterUrl, "", mapData);
		// The wait on get() runs on this thread rather than the UI thread, so the progress dialog
		// can keep drawing.
		new Thread(){
			public void run(){
				try {
					// A null result (no network) takes the last branch below, like any other reply.
					String result = task.execute("").get();
					// The message is obtained from handler, so sendMessage delivers it to
					// handleMessage on the thread that created handler.
					Message msg = handler.obtainMessage();
					if ("success".equals(result)) {
						msg.what = 0;
						handler.sendMessage(msg);
					} else if ("failed1".equals(result)) {
						msg.what = 1;
						handler.sendMessage(msg);
					} else if ("failed2".equals(result)) {
						msg.what = 2;
						handler.sendMessage(msg);
					} else if ("failed3".equals(result)) {
						msg.what = 3;
						handler.sendMessage(msg);
					} else if ("failed4".equals(result)) {
						msg.what = 4;
						handler.sendMessage(msg);
					} else if ("failed5".equals(result)) {
						msg.what = 5;
						handler.sendMessage(msg);
					} else {
						// Any reply it does not recognise is reported as code 2, the same as
						// "failed2".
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

	View.OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				CGSAppointmentRegisterActivity.this.finish();
				break;
			}
		}
	};
	/**
	 * Created as a field initializer while the activity is built on the main thread. handleMessage
	 * therefore runs there and may touch the dialog and show toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mDialog.cancel();
				Toast.makeText(CGSAppointmentRegisterActivity.this, "提交成功",
						3000).show();
				CGSAppointmentRegisterActivity.this.finish();
				break;
			// Codes 1, 4 and 5 leave the screen open so the user can submit again; codes 0, 2 and
			// 3 finish it.
			case 1:
				mDialog.cancel();
				Toast.makeText(CGSAppointmentRegisterActivity.this, "添加信息错误",
						3000).show();
				break;
			case 2:
				mDialog.cancel();
				Toast.makeText(CGSAppointmentRegisterActivity.this, "系统请求处理超时",
						3000).show();
				CGSAppointmentRegisterActivity.this.finish();
				break;
			case 3:
				mDialog.cancel();
				Toast.makeText(CGSAppointmentRegisterActivity.this, "名额已满",
						3000).show();
				CGSAppointmentRegisterActivity.this.finish();
				break;
			case 4:
				mDialog.cancel();
				Toast.makeText(CGSAppointmentRegisterActivity.this, "传入参数为空，操作失败",
						3000).show();
				break;
			case 5:
				mDialog.cancel();
				System.out.println("failed5");
				Toast.makeText(CGSAppointmentRegisterActivity.this, "用户已存在未完成预约",
						3000).show();
				break;
			}
		}
	};
}

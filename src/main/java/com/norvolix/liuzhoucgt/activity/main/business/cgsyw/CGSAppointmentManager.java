/*
 * Shows one vehicle-office appointment, fetched by the ID in the intent extra "appointmentID", and
 * lets the user cancel it when the reply allows. onCreate looks up the logged-in user's stored
 * record and calls getDateFormService, which waits for the server reply and sets appUser and
 * appPlan. Only after that are the views filled. A cancel goes through a confirm dialog, then a
 * background thread that sends the request, then handler, which turns the reply code into a toast
 * and closes the screen on success.
 */
package com.norvolix.liuzhoucgt.activity.main.business.cgsyw;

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
import com.norvolix.liuzhoucgt.vo.UserVO;
import com.norvolix.liuzhoucgt.vo.appointment.CGSYWAppointmentPlanVO;
import com.norvolix.liuzhoucgt.vo.appointment.CGSYWAppointmentUserVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车管所业务预约管理：显示一条预约，允许时可取消
 */
public class CGSAppointmentManager extends Activity {

	private Button button_back;
	private Button userinfo;
	private TextView menu;

	private TextView TV_index;
	private TextView TV_state;
	private TextView TV_examDate;
	private TextView TV_examPlace;
	private TextView exam_time;
	private TextView submit_date;
	private TextView acceptance_time;
	private TextView if_cancel;
	private Button btn_1;

	private CGSYWAppointmentUserVO appUser;
	private CGSYWAppointmentPlanVO appPlan;

	private ProgressDialog mDialog;
	/**
	 * The stored record for the logged-in username; its SFZMHM is sent as YHDH when cancelling.
	 */
	UserVO user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.appointment_cgs_manager);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("车管所预约管理");
		menu.setVisibility(View.VISIBLE);

		mDialog = new ProgressDialog(this);

		TV_index = (TextView) findViewById(R.id.index);
		TV_state = (TextView) findViewById(R.id.state);
		TV_examDate = (TextView) findViewById(R.id.examDate);
		TV_examPlace = (TextView) findViewById(R.id.examPlace);
		exam_time = (TextView) findViewById(R.id.exam_time);
		submit_date = (TextView) findViewById(R.id.submit_date);
		acceptance_time = (TextView) findViewById(R.id.acceptance_time);
		if_cancel = (TextView) findViewById(R.id.if_cancel);
		btn_1 = (Button) findViewById(R.id.btn_1);

		// This must run in onCreate, before the cancel button can be pressed, because cancel()
		// reads user.
		String username = ((ApplicationUtil) getApplicationContext()).getUsername();
		user = new SearchUserInfoDAO(getApplicationContext())
				.SearchUserInfoByTelOrIDCard(username);

		// getDateFormService waits for the reply before returning, so appUser and appPlan are
		// already set, or still null, when the check below runs.
		String appointmentID = getIntent().getStringExtra("appointmentID");
		getDateFormService(appointmentID);

		// If the request failed or the reply held fewer than two entries, both fields stay null.
		// The views then keep their layout defaults and the cancel button gets no listener.
		if (appUser != null && appPlan != null) {
			TV_index.setText(appUser.getAppointmentID());
			String state = "";
			// Any state code other than 1 to 4 falls through, so the state view shows an empty
			// string.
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
			TV_state.setText(state);
			TV_examDate.setText(appPlan.getPlanDate());
			TV_examPlace.setText(appPlan.getPlaceName());
			// The plan's check window is shown as start-end, so "09:00" and "11:30" give
			// "09:00-11:30".
			exam_time.setText(appPlan.getCheckStartTime() + "-" + appPlan.getCheckEndTime());
			submit_date.setText(appUser.getCommitDate());
			acceptance_time.setText(appUser.getAcceptanceTime());
			// "1" shows not allowed and "0" shows allowed; any other value shows cancelled.
			if_cancel.setText(appUser.getIfCancel().equals("1") ? "不允许"
					: appUser.getIfCancel().equals("0") ? "允许" : "已取消");

			btn_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancel();
				}
			});
			// 预约不允许取消或已取消，隐藏取消按钮
			if (appUser.getIfCancel().equals("1") || appUser.getIfCancel().equals("2")) {
				btn_1.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 根据预约编号获取预约信息：数组第一个元素为用户预约，第二个为预约计划
	 */
	private void getDateFormService(String appointmentID) {
		// Sends only appointmentID and waits for the task's result. The reply must wrap an object
		// whose "CGSYWAppointment" array holds the user appointment first and the plan second.
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("appointmentID", appointmentID);

		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.getCGSAppiontmentByID, "", mapData);
		try {
			String result = task.execute("").get();
			// A reply without "]" is ignored. The substring drops the first character and
			// everything from the last "]", so "[{...}]" becomes "{...}" for the JSON parser.
			if (result != null && !result.equals("") && result.contains("]")) {
				result = result.substring(1, result.lastIndexOf("]"));
				JSONArray jsonList = new JSONObject(result).getJSONArray("CGSYWAppointment");
				// Both entries are needed; with zero or one entry nothing is assigned. A missing
				// key throws JSONException, which is caught below.
				if (jsonList.length() > 1) {
					JSONObject jsonObj = jsonList.getJSONObject(0);
					CGSYWAppointmentUserVO appointment = new CGSYWAppointmentUserVO();
					appointment.setAppointmentID(jsonObj.getString("appointmentID"));
					appointment.setUserID(jsonObj.getString("userID"));
					appointment.setPlanID(jsonObj.getString("planID"));
					appointment.setCommitDate(jsonObj.getString("commitDate"));
					appointment.setAcceptanceTime(jsonObj.getString("acceptanceTime"));
					appointment.setAppointmentState(jsonObj.getString("appointmentState"));
					appointment.setIfCancel(jsonObj.getString("ifCancel"));
					appointment.setIfArrive(jsonObj.getString("ifArrive"));

					jsonObj = jsonList.getJSONObject(1);
					CGSYWAppointmentPlanVO plan = new CGSYWAppointmentPlanVO();
					plan.setPlanID(jsonObj.getString("planID"));
					plan.setPlanDate(jsonObj.getString("planDate"));
					plan.setPlaceName(jsonObj.getString("placeName"));
					plan.setCheckStartTime(jsonObj.getString("checkStartTime"));
					plan.setCheckEndTime(jsonObj.getString("checkEndTime"));
					plan.setPeopleCountNum(jsonObj.getString("peopleCountNum"));
					plan.setPeopleSurplusNum(jsonObj.getString("peopleSurplusNum"));

					// The two fields are assigned together only after both objects are parsed, so
					// onCreate sees both or neither.
					appUser = appointment;
					appPlan = plan;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 取消预约
	 */
	protected void cancel() {
		// Only the positive button sends the cancel request; the negative button just closes the
		// dialog.
		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("您要取消这次预约吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The progress dialog stays up until handler receives a result message and
						// cancels it.
						mDialog.setTitle("提交");
						mDialog.setMessage("正在提交数据，请稍后...");
						mDialog.show();

						// appUser is non-null here because the button only gets this listener
						// after it has loaded.
						Map<String, String> mapData = new HashMap<String, String>();
						mapData.put("planID", appUser.getPlanID());
						mapData.put("YHDH", user.getSFZMHM());
						mapData.put("appointmentID", appUser.getAppointmentID());
						MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
								MyConstant.cancelUserCGSAppiontment, "", mapData);
						// The wait for the reply runs on this thread. Results return through
						// handler, which was created with the activity on the main thread and so
						// updates the UI there.
						new Thread(){
							public void run(){
								try {
									String result = task.execute("").get();
									Message msg = handler.obtainMessage();
									// "success" maps to 1, "failed1" to 2 and "failed2" to 3.
									// Anything else, null included, maps to 4.
									if ("success".equals(result)) {
										msg.what = 1;
									} else if ("failed1".equals(result)) {
										msg.what = 2;
									} else if ("failed2".equals(result)) {
										msg.what = 3;
									} else {
										msg.what = 4;
									}
									handler.sendMessage(msg);
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (ExecutionException e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		alertDialog.show();
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 返回键关闭对话框并结束当前页面
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					alertDialog.dismiss();
					finish();
				}
				// Returning false leaves the key event unconsumed, so the dialog still handles it
				// normally.
				return false;
			}
		});
		// Touching outside does not close the dialog; only its buttons or the back key do.
		alertDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Cancels the progress dialog first, then shows a toast for the code. Only code 1 closes the
	 * screen; on a failure the user stays here and can try again.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mDialog.cancel();
			switch (msg.what) {
			case 1:
				Toast.makeText(CGSAppointmentManager.this, "提交成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2:
				Toast.makeText(CGSAppointmentManager.this, "添加信息错误", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(CGSAppointmentManager.this, "传入参数为空，操作失败", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(CGSAppointmentManager.this, "系统请求处理超时", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Only R.id.back has a case; it closes the screen.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}
	};
}

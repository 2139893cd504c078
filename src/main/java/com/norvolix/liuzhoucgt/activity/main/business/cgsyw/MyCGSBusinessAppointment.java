/*
 * Fetches the logged-in user's appointment records from a server and shows them as a list.
 * onCreate looks up the stored user by the username held in ApplicationUtil. If SQZT is "2", a
 * worker thread runs loadAppointment to fill myAppointList and then sends message 1, so handler
 * runs initView on the main thread. Otherwise a dialog offers to open PersonalInforVerify, and
 * every choice closes this screen. In the list view, tapping a row opens CGSAppointmentManager
 * with that row's appointmentID, and tapping the go_appointment row opens
 * CGSAppointmentPlanQueryActivity.
 */
package com.norvolix.liuzhoucgt.activity.main.business.cgsyw;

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
import com.norvolix.liuzhoucgt.vo.UserVO;
import com.norvolix.liuzhoucgt.vo.appointment.CGSYWAppointmentUserVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCGSBusinessAppointment extends Activity {

	Button button_back;
	Button userinfo;

	private TextView menu;

	/**
	 * Set in onCreate before the worker thread starts; the thread reads SFZMHM from it.
	 */
	UserVO user = null;
	/**
	 * Written only by loadAppointment on the worker thread and read by initView; because the
	 * message is sent after loading, each write comes before the read.
	 */
	List<CGSYWAppointmentUserVO> myAppointList = new ArrayList<CGSYWAppointmentUserVO>();

	/**
	 * Built during activity construction on the main thread, so handleMessage runs there; this is
	 * what lets initView touch views after a background load. Only what == 1 is handled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initView();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The loading layout stays on screen until initView replaces it.
		setContentView(R.layout.activity_loading);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("我的车管所预约");

		String username = ((ApplicationUtil) this.getApplicationContext())
				.getUsername();
		user = new SearchUserInfoDAO(this.getApplicationContext())
				.SearchUserInfoByTelOrIDCard(username);

		// 实名认证
		if (null != user.getSQZT() && !"".equals(user.getSQZT())
				&& "2".equals(user.getSQZT())) {
			// Sends message 1 after loadAppointment returns, even if loading failed, so the list
			// screen always appears; on failure it is empty.
			Thread load = new Thread(new Runnable() {

				public void run() {
					loadAppointment(user.getSFZMHM());
					Message msg = handler.obtainMessage();
					msg.what = 1;
					handler.sendMessage(msg);

				}
			});
			load.start();
		} else {
			// Shown when the account has no SQZT of "2". Both buttons end this activity, and the
			// positive one opens PersonalInforVerify first.
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您登录的帐号未经过实名认证,现在去实名验证吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											MyCGSBusinessAppointment.this,
											PersonalInforVerify.class);
									startActivity(intent);
									finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).create(); // 创建对话框
			alertDialog.show(); // 显示对话框
			// Returning false lets the key event continue to the dialog's default handling after
			// dismissing and finishing.
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// 如果是返回键,关闭对话框并结束当前页面

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						System.out.println("dismiss  listener----------");
						alertDialog.dismiss();
						finish();
					}
					return false;
				}
			});
			// 设置触摸对话框意外的地方不取消对话框
			alertDialog.setCanceledOnTouchOutside(false);
		}
	}

	/*
	 * 
	 * 显示view
	 */
	protected void initView() {
		// Must run first, because appointmentList, go_appointment and noresult are looked up in
		// this layout.
		setContentView(R.layout.my_cgsappointment);

		ListView appListView = (ListView) findViewById(R.id.appointmentList);

		RelativeLayout go_appointment = (RelativeLayout) findViewById(R.id.go_appointment);
		go_appointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyCGSBusinessAppointment.this
						.getApplicationContext(),
						CGSAppointmentPlanQueryActivity.class);
				startActivity(it);
				finish();
			}
		});

		// 初始化预约列表
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < myAppointList.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("appointmentID", myAppointList.get(i).getAppointmentID());
			item.put("planID", myAppointList.get(i).getPlanID());
			// Any state other than "1" to "4" keeps this empty label.
			String preAppointmentState = "";
			String appointmentState = myAppointList.get(i)
					.getAppointmentState();
			switch (appointmentState) {
			case "1":
				preAppointmentState = "提交中";
				break;
			// For state "2", ifArrive refines the label: "1" gives the completed text, "2" the
			// arrived-not text, and any other value keeps the success text. For example, state "2"
			// with ifArrive "1" gives "已完成".
			case "2":
				preAppointmentState = "预约成功";

				if (myAppointList.get(i).getIfArrive().equals("1")) {
					preAppointmentState = "已完成";
				} else if (myAppointList.get(i).getIfArrive().equals("2")) {
					preAppointmentState = "预约成功，没到场";
				}
				break;
			case "3":
				preAppointmentState = "预约失败";
				break;
			case "4":
				preAppointmentState = "已取消";
				break;
			}
			item.put("appointmentState", preAppointmentState);
			// Numbering starts at one, so the first row reads "预约1".
			item.put("index", "预约" + (i + 1));
			data.add(item);
		}

		// Only index and appointmentState are bound to row views. appointmentID and planID stay in
		// each map so the click listener can read them.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
				R.layout.items_cgs_appointment, new String[] { "index",
						"appointmentState" }, new int[] { R.id.index,
						R.id.appointmentState });
		appListView.setAdapter(simpleAdapter);
		// 为ListView绑定监听器
		appListView.setOnItemClickListener(new ItemClickListener());

		// Makes noresult visible when loading produced no items, for example when the reply had no
		// "]" or a JSON error stopped parsing before the first record.
		if (null == myAppointList || myAppointList.size() < 1) {
			TextView noresult = (TextView) findViewById(R.id.noresult);
			noresult.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 预约信息
	 * 
	 * @param yhdh
	 */
	protected void loadAppointment(String yhdh) {
		// The value passed in from onCreate is the user's SFZMHM, sent under the key YHDH.
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("YHDH", yhdh);

		MyAsyncTask task = new MyAsyncTask(this.getApplicationContext(),
				MyConstant.getMyCGSYWAppointmentUrl, "", mapData);

		String result;
		try {
			// get() blocks the calling thread until the task returns. Here the caller is the
			// worker thread started in onCreate, not the main thread.
			result = task.execute("").get();
			if (null != result && !result.equals("") && result.contains("]")) {

				// Drops the first character and everything from the last "]" on, so a reply like
				// "[{...}]" becomes the single object "{...}"; a reply with no "]" is skipped and
				// the list stays empty.
				result = result.substring(1, result.lastIndexOf("]"));
				JSONObject data = new JSONObject(result);
				// The reply must hold an object whose CGSYWAppointmentUser key is an array of
				// appointment objects.
				JSONArray jsonList = data.getJSONArray("CGSYWAppointmentUser");
				for (int i = 0; i < jsonList.length(); i++) {
					// If any field is missing, getString throws a JSONException that is caught
					// below. Records added before that point stay in myAppointList.
					JSONObject jsonObj = new JSONObject(jsonList.get(i)
							.toString());
					CGSYWAppointmentUserVO myAppointment = new CGSYWAppointmentUserVO();
					myAppointment.setAppointmentID(jsonObj
							.getString("appointmentID"));
					myAppointment.setUserID(jsonObj.getString("userID"));
					myAppointment.setPlanID(jsonObj.getString("planID"));
					myAppointment.setCommitDate(jsonObj.getString("commitDate"));
					myAppointment.setAcceptanceTime(jsonObj
							.getString("acceptanceTime"));

					myAppointment.setAppointmentState(jsonObj
							.getString("appointmentState"));
					myAppointment.setIfCancel(jsonObj.getString("ifCancel"));
					myAppointment.setIfArrive(jsonObj.getString("ifArrive"));
					myAppointList.add(myAppointment);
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

	/**
	 * Opens the detail screen for a tapped row, using the HashMap that initView built for that
	 * position.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ListView listView = (ListView) parent;
			HashMap<String, String> data = (HashMap<String, String>) listView
					.getItemAtPosition(position);

			Intent intent = new Intent(MyCGSBusinessAppointment.this,
					CGSAppointmentManager.class);
			// appointmentID comes from the row map that initView filled from the loaded record.
			intent.putExtra("appointmentID", data.get("appointmentID"));
			intent.putExtra("HPHM", data.get("HPHM"));

			startActivity(intent);
			// Finishing here removes the list from the back stack, so returning means a fresh
			// start and reload.
			finish();
		}
	}

	/**
	 * Shared by both title-bar buttons and told apart by view ID.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				// Only the back button is handled; clicks on the userinfo button fall through and
				// do nothing.
				onBackPressed();
				break;

			default:
				break;
			}
		}
	};

}

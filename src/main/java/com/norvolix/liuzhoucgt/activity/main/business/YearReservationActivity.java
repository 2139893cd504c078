/*
 * Lists the user's vehicle-inspection appointments. onCreate shows a loading layout and reads the
 * logged-in user's record. If its SQZT is "2", a worker thread fetches the appointments and, for
 * each one, the vehicle type of its plan. It then posts message 1, so that initView swaps in the
 * list on the UI thread. For any other SQZT, a dialog offers identity verification or closes the
 * screen. A row tap opens that appointment's management screen, and the header opens the plan
 * query.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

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
import com.norvolix.liuzhoucgt.activity.main.business.yearReservation.YearAppointmentManager;
import com.norvolix.liuzhoucgt.activity.main.business.yearReservation.YearAppointmentPlanQueryActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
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

/**
 * 年审预约：我的车检预约列表，可进入预约计划查询
 */
public class YearReservationActivity extends Activity {

	Button button_back;
	Button userinfo;
	private TextView menu;

	UserVO user = null;
	/**
	 * Filled only by the loader thread before message 1 is posted, and read by initView after it,
	 * so the message orders the two accesses. It is filled in parallel with vehicleTypeList, so
	 * index i of both lists refers to the same appointment.
	 */
	List<VehicleCheckAppointmentUser> myAppointList = new ArrayList<VehicleCheckAppointmentUser>();
	// 每条预约对应的车辆类型名称
	List<String> vehicleTypeList = new ArrayList<String>();

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there; initView needs this because it touches views.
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
		setContentView(R.layout.activity_loading);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText(getIntent().getStringExtra("menu"));

		String username = ((ApplicationUtil) getApplicationContext())
				.getUsername();
		user = new SearchUserInfoDAO(getApplicationContext())
				.SearchUserInfoByTelOrIDCard(username);

		// 实名认证
		if (null != user.getSQZT() && "2".equals(user.getSQZT())) {
			Thread load = new Thread(new Runnable() {

				public void run() {
					loadAppointment(user.getSFZMHM());
					// The message is sent even if loading failed, so initView still runs and shows
					// the empty-result notice.
					Message msg = handler.obtainMessage();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			});
			load.start();
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您登录的帐号未经过实名认证,现在去实名验证吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											YearReservationActivity.this,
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
							}).create();
			alertDialog.show();
			// The back key dismisses the dialog and closes the screen; returning false lets the
			// default key handling run as well.
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// 返回键关闭对话框并结束当前页面
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						alertDialog.dismiss();
						finish();
					}
					return false;
				}
			});
			// Touching outside does not close the dialog, so the only ways out are its two buttons
			// and the back key.
			alertDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * 显示我的预约列表
	 */
	protected void initView() {
		// This call replaces the loading layout, so every view below must be looked up after it.
		setContentView(R.layout.year_reservation);

		ListView yearList = (ListView) findViewById(R.id.yearList);

		RelativeLayout my_reservation = (RelativeLayout) findViewById(R.id.my_reservation);
		my_reservation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(YearReservationActivity.this,
						YearAppointmentPlanQueryActivity.class);
				startActivity(it);
				finish();
			}
		});

		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// The same index i reads both lists, relying on them having the same length.
		for (int i = 0; i < myAppointList.size(); i++) {
			VehicleCheckAppointmentUser appointment = myAppointList.get(i);
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("appointmentID", appointment.getAppointmentID());
			item.put("HPHM", appointment.getHPHM());
			item.put("vehicleType", vehicleTypeList.get(i));
			String state = "";
			// 预约状态： 1= 提交中  2= 预约成功  3= 预约失败 4= 已取消
			switch (appointment.getAppointmentState()) {
			case "1":
				state = "提交中";
				break;
			case "2":
				state = "预约成功";
				if (appointment.getIfArrive().equals("1")) {
					state = "已完成";
				} else if (appointment.getIfArrive().equals("2")) {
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
			data.add(item);
		}

		// Only vehicleType, HPHM and appointmentState are bound to row views; appointmentID stays
		// in each map for the click handler to read.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
				R.layout.items_year_appointment, new String[] { "vehicleType",
						"HPHM", "appointmentState" }, new int[] {
						R.id.VehicleType, R.id.HPHM, R.id.appointmentState });
		yearList.setAdapter(simpleAdapter);
		yearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row item is the map built above for that position, so appointmentID and
				// HPHM are read back from it.
				HashMap<String, String> data = (HashMap<String, String>) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(YearReservationActivity.this,
						YearAppointmentManager.class);
				intent.putExtra("appointmentID", data.get("appointmentID"));
				intent.putExtra("HPHM", data.get("HPHM"));
				startActivity(intent);
				finish();
			}
		});

		// With no appointments, the noresult notice is shown and the list stays empty.
		if (myAppointList.size() < 1) {
			TextView noresult = (TextView) findViewById(R.id.noresult);
			noresult.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取用户的车检预约，以及每条预约所属计划的车辆类型
	 */
	protected void loadAppointment(String yhdh) {
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("YHDH", yhdh);

		// get() blocks this worker thread until the request returns.
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.getMyYearReservationUrl, "", mapData);
		try {
			String result = task.execute("").get();
			// The reply must contain ']'. The substring drops the first character and everything
			// from the last ']'. For example, [{"VehicleCheckAppointmentUser":[{...}]}] becomes
			// {"VehicleCheckAppointmentUser":[{...}]}, which is then parsed as an object.
			if (null != result && !result.equals("") && result.contains("]")) {
				result = result.substring(1, result.lastIndexOf("]"));
				JSONArray jsonList = new JSONObject(result)
						.getJSONArray("VehicleCheckAppointmentUser");
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject jsonObj = jsonList.getJSONObject(i);
					VehicleCheckAppointmentUser appointment = new VehicleCheckAppointmentUser();
					appointment.setAppointmentID(jsonObj.getString("appointmentID"));
					appointment.setUserID(jsonObj.getString("userID"));
					appointment.setPlanID(jsonObj.getString("planID"));
					appointment.setCommitDate(jsonObj.getString("commitDate"));
					appointment.setAcceptanceTime(jsonObj.getString("acceptanceTime"));
					appointment.setAppointmentState(jsonObj.getString("appointmentState"));
					appointment.setIfCancel(jsonObj.getString("ifCancel"));
					appointment.setIfArrive(jsonObj.getString("ifArrive"));
					appointment.setHPHM(jsonObj.getString("HPHM"));
					myAppointList.add(appointment);
					// One plan lookup is made per appointment in the same loop, keeping the two
					// lists aligned; a lookup that fails adds "".
					vehicleTypeList.add(getVehicleTypeName(appointment.getPlanID()));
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

	// 根据计划编号获取计划，返回其车辆类型名称
	private String getVehicleTypeName(String planID) {
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("planID", planID);
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.getYearAppiontmentPlanByPlanID, "", mapData);
		try {
			String result = task.execute("").get();
			if (result != null && !result.equals("") && result.contains("]")) {
				List<VehicleCheckAppointmentPlanVO> planList = new JsonToObjectUtil()
						.getYearAppointmentPlan(result);
				if (planList.size() > 0) {
					// Only the first returned plan is used, and its vehicle-type id is turned into
					// a name by TypeUtil.
					return TypeUtil.getCheckTypeNameByID(planList.get(0).getVehicleType());
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// Returns "" when there is no reply, no ']' in it, no plans, or an exception.
		return "";
	}

	/**
	 * The user-info button also uses this listener, but only the back id is acted on.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {

		public void onClick(View v) {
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

/*
 * Lets a signed-in user book a vehicle inspection slot whose plan details arrive as Intent extras
 * from the calling screen. onCreate fills the read-only plan fields, loads the stored user and
 * calls doswitch. doswitch either loads the user's own vehicles into a spinner, or waits until a
 * typed plate and engine number match another vehicle. Both paths leave the chosen plate in HPHM,
 * which submit sends with planID, a user ID field and the typed name. submit passes the server
 * reply to handler as a numeric code, and handler closes the dialog, shows a toast and sometimes
 * closes the screen.
 */
package com.norvolix.liuzhoucgt.activity.main.business.yearReservation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.util.adapter.MyAdapter;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;
import com.norvolix.liuzhoucgt.vo.UserVO;
import com.norvolix.liuzhoucgt.vo.VehicleInforVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YearAppointmentRegisterActivity extends Activity {
	Button button_back;
	TextView userinfo, menu;
	private ProgressDialog mDialog;

	private TextView vehicleType;
	private TextView testDate;
	private TextView placeName;
	private TextView planCount;
	private TextView remainCount;
	private Spinner myCar;
	private Button btn_submit;
	private EditText edit_name;
	String userName;
	UserVO user = null;
	List<VehicleInforVO> vehicleList = new ArrayList<VehicleInforVO>();
	/**
	 * Holds the checked radio button's text. It starts as "是", so the first doswitch call in
	 * onCreate shows the own-vehicle panel and loads the vehicle list.
	 */
	String userType = "是";
	String vehicleTypeStr = "", planID = "";
	/**
	 * The plate sent by submit. It is set from the spinner in own-vehicle mode or from the typed
	 * plate after a match, and stays null until one of those happens.
	 */
	String HPHM;
	LinearLayout ll_mycar = null, ll_otherCar = null;
	EditText edit_carNumber = null, edit_lastNumber = null;
	Button btn_infor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title bar layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.year_appointment_register);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		button_back = (Button) findViewById(R.id.back);
		userinfo = (TextView) findViewById(R.id.userinfo);

		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);

		menu.setText("车检预约");
		menu.setVisibility(View.VISIBLE);
		mDialog = new ProgressDialog(YearAppointmentRegisterActivity.this);

		vehicleType = (TextView) findViewById(R.id.vehicleType);
		testDate = (TextView) findViewById(R.id.checkDate);
		placeName = (TextView) findViewById(R.id.placeName);
		planCount = (TextView) findViewById(R.id.planCount);
		remainCount = (TextView) findViewById(R.id.remainCount);
		myCar = (Spinner) findViewById(R.id.myCar);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		edit_name = (EditText) findViewById(R.id.edit_name);

		userName = ((ApplicationUtil) getApplicationContext()).getUsername();
		SearchUserInfoDAO userInfoDao = new SearchUserInfoDAO(
				getApplicationContext());
		// Later doswitch calls and the submit click read fields of user directly, so they rely on
		// this lookup returning a record.
		user = userInfoDao.SearchUserInfoByTelOrIDCard(userName);

		Intent it = getIntent();
		// These extras are only displayed, except planID, which submit sends, and vehicleType,
		// whose text is mapped to a type ID when matching another vehicle.
		planID = it.getStringExtra("planID");
		String place = it.getStringExtra("place");
		vehicleTypeStr = it.getStringExtra("vehicleType");
		String planDate = it.getStringExtra("planDate");
		String peopleCountNum = it.getStringExtra("peopleCountNum");
		String peopleSurplusNum = it.getStringExtra("peopleSurplusNum");

		vehicleType.setText(vehicleTypeStr);
		testDate.setText(planDate);
		planCount.setText(peopleCountNum);
		remainCount.setText(peopleSurplusNum);
		placeName.setText(place);

		RadioGroup radioGroup_car = (RadioGroup) findViewById(R.id.radioGroup_car);
		ll_mycar = (LinearLayout) findViewById(R.id.ll_mycar);
		ll_otherCar = (LinearLayout) findViewById(R.id.ll_otherCar);
		edit_carNumber = (EditText) findViewById(R.id.edit_carNumber);
		edit_lastNumber = (EditText) findViewById(R.id.edit_lastNumber);
		btn_infor = (Button) findViewById(R.id.btn_infor);

		radioGroup_car
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 获取按钮对象
						RadioButton rb = (RadioButton) findViewById(group
								.getCheckedRadioButtonId());

						// 获取用户选择的是否本人车辆
						userType = rb.getText().toString();
						// An empty button label falls back to "是", so doswitch shows the
						// own-vehicle panel instead of reaching its default case, which changes
						// nothing.
						if ((userType == null) || (userType.equals(""))) {
							userType = "是";
						}
						doswitch();
					}
				});

		doswitch();

		btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user's SFZMHM value is passed as the YHDH argument; HPHM and the name field
				// are read later, inside submit.
				submit(planID, user.getSFZMHM());
			}
		});

	}

	/**
	 * Each call resets panel visibility for the current userType. Own-vehicle mode queries the
	 * vehicle list again, so switching back to it refetches. Other-vehicle mode hides submit until
	 * btn_infor finds a match.
	 */
	protected void doswitch() {
		switch (userType) {
		case "是":
			ll_mycar.setVisibility(View.VISIBLE);
			ll_otherCar.setVisibility(View.GONE);
			btn_submit.setVisibility(View.VISIBLE);
			loadInformation(user.getYHDH());

			// With an empty list no adapter is set and HPHM keeps its previous value.
			if (vehicleList.size() > 0) {
				MyAdapter adapter = new MyAdapter(getApplicationContext(),
						vehicleList);

				myCar.setAdapter(adapter);
				// Preselects the first vehicle's plate, since the spinner shows its first item
				// before any selection event arrives.
				HPHM = vehicleList.get(0).getHPHM();
				myCar.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						HPHM = vehicleList.get(arg2).getHPHM();
					}

					// Leaves HPHM at the last selected plate.
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					};

				});

			}

			break;
		case "否":
			ll_mycar.setVisibility(View.GONE);
			ll_otherCar.setVisibility(View.VISIBLE);
			btn_submit.setVisibility(View.GONE);

			// The listener is set again on each switch into this mode; setting it replaces the
			// earlier one, so one click runs one lookup.
			btn_infor.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String number = edit_carNumber.getText().toString();
					// TypeUtil turns the displayed vehicle type name into the ID sent as HPZL.
					String type = TypeUtil.getTypeIDByName(vehicleTypeStr);
					String lastNumber = edit_lastNumber.getText().toString();
					mDialog.setTitle("匹配数据");
					mDialog.setMessage("正在匹配车辆信息，请稍后...");
					mDialog.show();
					// 查询车辆信息
					CarInfoVO carInfor = searchCarInfor(number, type,
							lastNumber);
					if (carInfor != null) {
						// HPHM takes the typed plate, not the plate in the returned record; the
						// record only confirms that a match exists.
						HPHM = number;
						mDialog.cancel();
						btn_submit.setVisibility(View.VISIBLE);
					} else {
						// On no match both inputs are cleared and code 6 goes to handler, which
						// cancels the dialog and shows the not-found toast.
						edit_carNumber.setText("");
						edit_lastNumber.setText("");
						Message msg = handler.obtainMessage();
						msg.what = 6;
						handler.sendMessage(msg);
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Waits on get() for the reply and returns the last record in its JDCJXXX array. It returns
	 * null when the reply is null, empty or lacks "]", when the array is empty, or when parsing
	 * fails.
	 */
	private CarInfoVO searchCarInfor(String number, String type,
			String lastNumber) {
		CarInfoVO carinfo = null;
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("actionType", "findVehicleInformationListByHPZlandHPHM");
		mapData.put("HPHM", number);
		mapData.put("HPZL", type);
		mapData.put("FDJH4W", lastNumber);

		// 2.创建接收服务器响应的类,调用异步任务类
		MyAsyncTask myAsyncTask = new MyAsyncTask(getApplicationContext(),
				MyConstant.vehicleQueryUrl, "", mapData);
		String result;
		try {
			result = myAsyncTask.execute("").get();

			if (result != null && !"".equals(result) && result.contains("]")) {
				System.out.println("车辆信息查询" + result);
				// 去掉外层方括号后解析为JSONObject
				result = result.substring(1, result.lastIndexOf("]"));
				JSONObject jsonObject = new JSONObject(result);

				JSONArray jsonList = jsonObject.getJSONArray("JDCJXXX");
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject jsonObj = new JSONObject(jsonList.get(i)
							.toString());
					// 将查询出来的车辆信息封装
					carinfo = new CarInfoVO();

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
				}
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key in any entry throws here, so a partly filled record is dropped. The
			// other two exceptions come from get(), before any record is built, so they also yield
			// null.
			carinfo = null;
		}
		return carinfo;

	}

	/**
	 * 查询用户名下的机动车列表
	 * 
	 * @param sfzmhm
	 */
	protected void loadInformation(String sfzmhm) {
		// Replaces vehicleList only when the reply is non-empty and contains "]". Otherwise, or if
		// get() is interrupted or fails, the previous list stays; on the first call that list is
		// empty.
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("YHDH", sfzmhm);
		mapData.put("functionName", "JDCCX");

		// 2.创建接收服务器响应的类,调用异步任务类
		MyAsyncTask myAsyncTask = new MyAsyncTask(getApplicationContext(),
				MyConstant.VehicleListByYHDHUrl, "", mapData);
		String result;
		try {
			result = myAsyncTask.execute("").get();
			System.out.println("机动车结果：" + result);
			if (result == null || "".equals(result) || !result.contains("]")) {
				System.out.println("查询结果为空");
			} else {
				JsonToObjectUtil util = new JsonToObjectUtil();
				vehicleList = util.getVehicleInforByJsonString(result);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	// 设置’返回‘,‘信息’点击事件
	OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the back button is handled; clicks on userinfo fall to the default case.
			switch (v.getId()) {
			case R.id.back:
				// 界面销毁
				finish();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Shows the dialog, then waits for the reply on a new thread so the wait does not happen on
	 * the UI thread; the result reaches the UI through handler.
	 */
	protected void submit(String planID, String YHDH) {
		mDialog.setTitle("提交");
		mDialog.setMessage("正在提交数据，请稍后...");
		mDialog.show();

		// 1.开启子线程网络中查询
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("planID", planID);
		mapData.put("YHDH", YHDH);
		mapData.put("HPHM", HPHM);
		mapData.put("userName", edit_name.getText().toString());
		// 2.创建接收服务器响应的类,调用异步任务类
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.yearAppointmentRegisterUrl, "", mapData);
		new Thread(){
			public void run(){
				String result;
				try {
					result = task.execute("").get();
					System.out.println("submit" + result);
					Message msg = handler.obtainMessage();
					// Maps reply strings to handler codes: "success" to 0, "failed1" through
					// "failed5" to 1 through 5, and anything else, including null, to 2.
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

	/**
	 * This handler is created on the main thread along with the activity, so messages sent from
	 * submit's thread are handled on the UI thread. Codes 0, 2 and 3 close the screen after the
	 * toast; 1, 4, 5 and 6 leave it open so the user can try again.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 提交成功
				mDialog.cancel();
				Toast.makeText(YearAppointmentRegisterActivity.this, "提交成功", 3000)
						.show();
				finish();
				break;
			case 1: // 添加信息错误
				mDialog.cancel();
				Toast.makeText(YearAppointmentRegisterActivity.this, "添加信息错误",
						3000).show();
				break;
			case 2: // 系统请求处理超时
				mDialog.cancel();
				Toast.makeText(YearAppointmentRegisterActivity.this,
						"系统请求处理超时", 3000).show();
				finish();
				break;
			case 3: // 名额已满
				mDialog.cancel();
				Toast.makeText(YearAppointmentRegisterActivity.this, "名额已满",
						3000).show();
				finish();
				break;
			case 4: // 参数传入有空值
				mDialog.cancel();
				Toast.makeText(YearAppointmentRegisterActivity.this,
						"传入参数为空，操作失败", 3000).show();
				break;
			case 5: // 用户已存在未完成预约
				mDialog.cancel();
				Toast.makeText(YearAppointmentRegisterActivity.this,
						"用户已存在未完成预约", 3000).show();
				break;
			case 6:
				mDialog.cancel();
				Toast.makeText(YearAppointmentRegisterActivity.this,
						"您可能输入有误，查询的车辆不存在。", 3000).show();
				break;
			default:
				break;
			}
		}
	};
}

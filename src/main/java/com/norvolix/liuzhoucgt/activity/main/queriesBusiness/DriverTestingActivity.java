/*
 * Runs the driver inspection lookup screen, with the same flow as the driver lookup. A
 * verification code checked against Code comes first; then the ID number and file-number tail are
 * posted with JSYSYCX, replies are saved locally and DriverTestingShowActivity is opened. The only
 * check on the ID here is that it is not empty, and the tail is sent as typed. The handler
 * therefore gets only codes 3, 4 and 5. hideInputType stops the system keyboard on all three input
 * fields, and it needs those fields already bound.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.driver.SearchDriverMessageDAO;
import com.norvolix.liuzhoucgt.util.Code;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.DriverInfoMessageVO;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class DriverTestingActivity extends Activity {

	Button button_back, userinfo;
	private EditText vc_code = null, JSZHM, LastNumber;
	private ImageView vc_image = null;// 显示验证码控件
	/**
	 * Input is lowercased before the comparison, so this value only matches if it is lowercase.
	 */
	private String getCode = null;// 获取显示的验证码
	private ProgressDialog mDialog;
	private Button search_carillegal_info = null;
	TextView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// This screen uses the drivermessage_search1 layout, not the one the driver lookup uses.
		setContentView(R.layout.drivermessage_search1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		// 标题栏
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("驾驶员审验查询");

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mDialog = new ProgressDialog(this);
		JSZHM = (EditText) findViewById(R.id.JSZHM);
		LastNumber = (EditText) findViewById(R.id.lastNumber);
		vc_image = (ImageView) findViewById(R.id.vc_image);
		vc_image.setImageBitmap(Code.getInstance().getBitmap()); // 设置显示验证码bitmap
		vc_code = (EditText) findViewById(R.id.vc_code);
		getCode = Code.getInstance().getCode();// 获取生成的验证码

		// 验证码，点击刷新
		vc_image.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
			}
		});

		// This must run after JSZHM, LastNumber and vc_code are bound, because it changes all
		// three.
		hideInputType();

		search_carillegal_info = (Button) findViewById(R.id.search_carillegal_info);
		search_carillegal_info.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDialog.setTitle("查询");
				mDialog.setMessage("正在查询服务器数据，请稍后...");
				mDialog.show();
				// The blocking get() below runs on this worker thread, so the UI stays responsive
				// while the dialog shows.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						Message msg = handler.obtainMessage();
						String v_code = vc_code.getText().toString().trim()
								.toLowerCase();// 验证码
						if (null != v_code && !v_code.equals("")) {
							if (!v_code.equals(getCode)) {
								msg.what = 4;
								handler.sendMessage(msg);
							} else {
								String number = JSZHM.getText().toString()
										.trim();
								// The tail may be any length, even empty, and is sent unchanged as
								// DABH4W.
								if (null != number && !number.equals("")) {
									String lastNumber = LastNumber.getText()
											.toString().trim();
									Map<String, String> mapData = new HashMap<String, String>();
									mapData.put("SFZMHM", number);
									mapData.put("DABH4W", lastNumber);
									// The driver lookup posts JSYCX to the same URL, so this value
									// alone separates the two queries.
									mapData.put("functionName", "JSYSYCX");
									MyAsyncTask task = new MyAsyncTask(
											getApplicationContext(),
											MyConstant.driverMessageUrl, "",
											mapData);
									SearchDriverMessageDAO driverDAO = new SearchDriverMessageDAO(
											getApplicationContext());
									// 先删除本地数据库的数据，再添加到数据库
									// The table is cleared once before the request, so every
									// returned record is stored, and an empty list or a failed
									// request clears it.
									driverDAO.deleteDriverInfoToLocal();
									try {
										// This thread waits for the task to finish. A null reply
										// skips parsing and leaves the table empty.
										String result = task.execute("").get();
										if (result != null) {
											JsonToObjectUtil jsonUtil = new JsonToObjectUtil();
											List<DriverInfoMessageVO> driverList = jsonUtil
													.getDriverInfoByJsonString(result);
											for (int i = 0; i < driverList
													.size(); i++) {
												driverDAO
														.addDriverMessageToSqlite(driverList
																.get(i));
											}
										}
									} catch (InterruptedException e) {
										// Errors are only printed, and the result screen still
										// opens.
										e.printStackTrace();
									} catch (ExecutionException e) {
										e.printStackTrace();
									}
									// The show activity opens whether or not the request
									// succeeded; after a failure the cleared table makes it
									// show no result.
									Intent intent = new Intent(
											DriverTestingActivity.this,
											DriverTestingShowActivity.class);
									// "jszhm" is the key the result screen uses for its lookup.
									intent.putExtra("jszhm", number);
									intent.putExtra("lastNumber",
											lastNumber);
									startActivity(intent);
									// No handler message is sent on this path, so the dialog is
									// cancelled here.
									mDialog.cancel();
								} else {
									msg.what = 5;
									handler.sendMessage(msg);
								}
							}
						} else {
							msg.what = 3;
							handler.sendMessage(msg);
						}
					}
				});
				thread.start();
			}

		});
	}

	// 开启该界面时初始化查询界面
	@Override
	protected void onResume() {
		// Each return to this screen draws a new code and clears the typed code.
		super.onResume();
		vc_image.setImageBitmap(Code.getInstance().getBitmap());
		getCode = Code.getInstance().getCode();
		vc_code.setText("");
	}

	/**
	 * The handler is built on the main thread, so it can update the views. Codes 1 and 2 are never
	 * sent here and have no case.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			
			case 3:
				mDialog.cancel();
				Toast.makeText(DriverTestingActivity.this, "没有填写验证码",
						2).show();
				// A missing or wrong code brings a fresh image and text, so the next try must
				// match the new one.
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				vc_code.setText("");
				break;
			case 4:
				mDialog.cancel();
				Toast.makeText(DriverTestingActivity.this, "验证码填写不正确",
						2).show();
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				vc_code.setText("");
				break;
			// An empty ID keeps the current code, so the user can fill in the ID and search again.
			case 5:
				mDialog.cancel();
				Toast.makeText(DriverTestingActivity.this, "没有填写驾驶证号码",
						2).show();
				break;
			}
		}
	};

	/**
	 * 标题栏监听器
	 */
	OnClickListener titleListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the back button has a case.
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			}
		}
	};

	/**
	 * 隐藏系统键盘
	 */
	private void hideInputType() {
		// Up to API 10, TYPE_NULL on each field blocks the keyboard. Above that, the window hides
		// the keyboard and setShowSoftInputOnFocus(false) is called on each field, so the fields
		// keep their input types.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			JSZHM.setInputType(InputType.TYPE_NULL);
			LastNumber.setInputType(InputType.TYPE_NULL);
			vc_code.setInputType(InputType.TYPE_NULL);
		} else {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				// The method is looked up by reflection. If the lookup or a call throws, the error
				// is printed and only the window's always-hidden mode applies.
				setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(JSZHM, false);
				setShowSoftInputOnFocus.invoke(LastNumber, false);
				setShowSoftInputOnFocus.invoke(vc_code, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

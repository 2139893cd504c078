/*
 * Runs a driver lookup screen. It checks the typed verification code against the image shown from
 * Code. It then checks an ID number and a four-character file-number tail, posts them to the
 * server and saves the returned records in the local table before opening
 * DriverMessageShowActivity. Validation and the blocking request run on a worker thread, which
 * reports each rejection to the handler as a number from 1 to 5. The handler, the click listeners
 * and onResume all read and replace getCode, so it must always change together with the image.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.DriverInfoMessageVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * @describe: 驾驶员信息查询
 */
public class DriverMessageActivity extends Activity {

	Button button_back, userinfo;
	private EditText vc_code = null, JSZHM, LastNumber;
	private ImageView vc_image = null;// 显示验证码控件
	/**
	 * Typed input is lowercased before it is compared with this value, so a match needs this value
	 * in lowercase.
	 */
	private String getCode = null;// 获取显示的验证码
	/**
	 * The dialog is shown on each search click. On a rejection the handler cancels it; otherwise
	 * the worker thread cancels it after opening the result screen.
	 */
	private ProgressDialog mDialog;
	private Button search_carillegal_info = null;
	private TextView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and setFeatureInt can only
		// fill it in afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.drivermessage_search);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		// 标题栏
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("驾驶员信息查询");

		// The keyboard stays hidden when the screen opens, and the window pans instead of resizing
		// when the keyboard appears.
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
				// The image and the expected text are refreshed together, so the text the user
				// reads matches getCode.
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
			}
		});

		search_carillegal_info = (Button) findViewById(R.id.search_carillegal_info);
		search_carillegal_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialog.setTitle("查询");
				mDialog.setMessage("正在查询服务器数据，请稍后...");
				mDialog.show();
				// The request ends with a blocking get(), so all checks run here rather than on
				// the UI thread.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						// One message is obtained per click, and each branch sends it at most
						// once, with a code the handler maps to a toast.
						Message msg = handler.obtainMessage();
						String v_code = vc_code.getText().toString().trim()
								.toLowerCase();// 验证码
						// The checks run in a fixed order: code missing (3), code wrong (4), ID
						// empty (5), ID format (1), tail length (2). The first failure stops the
						// search.
						if (null != v_code && !v_code.equals("")) {
							if (!v_code.equals(getCode)) {
								msg.what = 4;
								handler.sendMessage(msg);
							} else {
								String number = JSZHM.getText().toString()
										.trim();
								if (null != number && !number.equals("")) {
									boolean flag = DataFormatUtil
											.isIDcard(number);
									// 身份证号码格式不正确
									if (!flag) {
										msg.what = 1;
										handler.sendMessage(msg);
									} else {
										String lastNumber = LastNumber
												.getText().toString().trim();
										// Only the length is checked, so "12a4" passes, while
										// "123" or "12345" are rejected with code 2.
										if (lastNumber.length() != 4) {
											msg.what = 2;
											handler.sendMessage(msg);
										} else {
											Map<String, String> mapData = new HashMap<String, String>();
											mapData.put("SFZMHM", number);
											mapData.put("DABH4W", lastNumber);
											// DriverTestingActivity posts to the same URL with
											// JSYSYCX instead, so this value selects which kind of
											// record the server returns.
											mapData.put("functionName", "JSYCX");
											MyAsyncTask task = new MyAsyncTask(
													getApplicationContext(),
													MyConstant.driverMessageUrl,
													"", mapData);
											SearchDriverMessageDAO driverDAO = new SearchDriverMessageDAO(
													getApplicationContext());
											// 先删除本地数据库的数据，再添加到数据库
											// The local table is cleared once before the request.
											// Every result is stored, and an empty list or a
											// failed request clears it.
											driverDAO.deleteDriverInfoToLocal();
											try {
												// get() makes this thread wait for the task. A
												// non-null reply is parsed into a list, and each
												// record is saved to the local table.
												String result = task.execute(
														"").get();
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
												// Failures are only printed, and control falls
												// through to open the result screen.
												e.printStackTrace();
											} catch (ExecutionException e) {
												e.printStackTrace();
											}
											// The show activity is started even when result is
											// null or the call threw. It then finds no record for
											// this ID number.
											Intent intent = new Intent(
													DriverMessageActivity.this,
													DriverMessageShowActivity.class);
											// The result screen reads only the "jszhm" extra and
											// uses it as the key for its local lookup.
											intent.putExtra("jszhm", number);
											intent.putExtra("lastNumber",
													lastNumber);
											startActivity(intent);
											// On this path the handler is not used, so the dialog
											// is cancelled here.
											mDialog.cancel();
										}
									}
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
		// Each return to the screen gives a new code and an empty code field, so a code cannot be
		// reused after viewing results.
		super.onResume();
		vc_image.setImageBitmap(Code.getInstance().getBitmap());
		getCode = Code.getInstance().getCode();
		vc_code.setText("");
	}

	/**
	 * The handler is created on the main thread when the activity is built, so handleMessage can
	 * touch the dialog, toasts and views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			case 1: // 身份证号码格式不正确
				mDialog.cancel();
				Toast.makeText(DriverMessageActivity.this, "身份证号码不正确",
						2).show();
				break;
			case 2: // 档案编号后四位格式不正确
				mDialog.cancel();
				Toast.makeText(DriverMessageActivity.this, "档案编号后四位不正确",
						2).show();
				break;
			case 3:
				mDialog.cancel();
				Toast.makeText(DriverMessageActivity.this, "没有填写验证码",
						2).show();
				// Only after a missing or wrong code (cases 3 and 4) is a new code drawn and the
				// field cleared. Cases 1, 2 and 5 keep the current code for the retry.
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				vc_code.setText("");
				break;
			case 4:
				mDialog.cancel();
				Toast.makeText(DriverMessageActivity.this, "验证码填写不正确",
						2).show();
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				vc_code.setText("");
				break;
			case 5:
				mDialog.cancel();
				Toast.makeText(DriverMessageActivity.this, "没有填写驾驶证号码",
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
			// Only R.id.back has a case, so a click on userinfo does nothing here.
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			}
		}
	};

}

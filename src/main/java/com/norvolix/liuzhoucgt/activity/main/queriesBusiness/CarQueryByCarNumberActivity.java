/*
 * Lets the user search for a vehicle by plate number, plate type and the last four engine digits,
 * behind an image captcha from Code. The search button compares the typed code with getCode. On a
 * match, a worker thread sends the parameters through MyAsyncTask and waits for the result. It
 * parses the result into CarInfoVO objects, replaces each matching local row through
 * SearchCarInfoDAO and opens CarInfoShowActivity for each vehicle. An empty result goes to handler
 * as message 4. onResume and every failure path issue a new captcha.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.car.SearchCarInfoDAO;
import com.norvolix.liuzhoucgt.util.Code;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 手机机动车信息查询页面
 */
public class CarQueryByCarNumberActivity extends Activity {

	private EditText HPHM;// 号牌号码
	private Spinner HPZL;// 号牌种类
	private EditText lastNumber;// 发动机号后4位
	private EditText vc_code = null;
	private ImageView vc_image = null;// 验证码图片
	/**
	 * Holds the text of the captcha currently shown. Every place that sets a new bitmap reads
	 * getCode right after it, which keeps the image and the expected text paired.
	 */
	private String getCode = null;

	private Button search_car_info = null;// 查询按钮
	SearchCarInfoDAO scifd;// 数据库访问
	Button button_back;// 返回
	Button userinfo;
	private TextView menu;// 主显示
	private ProgressDialog mDialog;// 进度条对话框

	

	/**
	 * Back uses onBackPressed rather than finish; userinfo shares this listener but has no case of
	 * its own.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {// 头部导航条监听器

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				CarQueryByCarNumberActivity.this.onBackPressed();// 返回上一界面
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
		setContentView(R.layout.query_car);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		mDialog = new ProgressDialog(this);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);

		button_back.setOnClickListener(titleListener); // 为头部导航条的按钮添加监听器
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);// 设置主显
		menu.setVisibility(View.VISIBLE);
		menu.setText("机动车信息查询");
		getWindow().setSoftInputMode(						//设置输入法窗口的状态
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		scifd = new SearchCarInfoDAO(getApplicationContext());
		HPHM = (EditText) findViewById(R.id.cphm);
		HPZL = (Spinner) findViewById(R.id.cllx);
		lastNumber = (EditText) findViewById(R.id.lastNumber);
		vc_image = (ImageView) findViewById(R.id.vc_image);
		vc_image.setImageBitmap(Code.getInstance().getBitmap());// 设置验证码图片
		vc_code = (EditText) findViewById(R.id.vc_code);
		getCode = Code.getInstance().getCode();

		vc_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vc_image.setImageBitmap(Code.getInstance().getBitmap());//图片被点击时重新生成验证码
				getCode = Code.getInstance().getCode();
			}
		});

		search_car_info = (Button) findViewById(R.id.search_carinfo);
		search_car_info.setOnClickListener(new View.OnClickListener() {//查询按钮触发监听事件

					@Override
					public void onClick(View v) {
						String v_code = "";
						// The input is trimmed and lowercased before the comparison, so " Ab3d "
						// becomes "ab3d". getCode must be lowercase for any input to match.
						v_code = vc_code.getText().toString().trim()
								.toLowerCase();// 得到用户填写的验证码
						// Both failure branches issue a new captcha and clear the field, so each
						// attempt is checked against a fresh code.
						if (v_code == null || v_code.equals("")) {
							Toast.makeText(CarQueryByCarNumberActivity.this,
									"没有填写验证码", 2).show();
							vc_image.setImageBitmap(Code.getInstance()
									.getBitmap());
							getCode = Code.getInstance().getCode();
							vc_code.setText("");
						} else if (!v_code.equals(getCode)) {
							Toast.makeText(CarQueryByCarNumberActivity.this,
									"验证码填写不正确", 2).show();
							vc_image.setImageBitmap(Code.getInstance()
									.getBitmap());
							getCode = Code.getInstance().getCode();
							vc_code.setText("");
						} else {
							mDialog.setTitle("查询");
							mDialog.setMessage("正在查询服务器数据，请稍后...");
							mDialog.show();
							Thread thread = new Thread(new Runnable() {

								// Runs off the main thread, so the blocking get() below does not
								// freeze the UI while the dialog is shown.
								public void run() {
									Message msg = handler.obtainMessage();
									// Typed input 12345 is sent as B12345.
									String number = "B"
											+ HPHM.getText().toString();  //在号牌号码头部加一个B
									// Converts the spinner's selected display name to its type ID
									// through TypeUtil.
									String type = TypeUtil
											.getTypeIDByName(HPZL
													.getSelectedItem()
													.toString());
									String lastNumberStr = lastNumber.getText()
											.toString();
									Map<String, String> mapData = new HashMap<String, String>();
									//放置请求信息
									mapData.put("actionType",
											"findVehicleInformationListByHPZlandHPHM");
									mapData.put("HPHM", number);// 号牌号码
									mapData.put("HPZL", type);// 号牌种类
									mapData.put("FDJH4W", lastNumberStr);// 发动机后4位
									mapData.put("functionName", "JDCCX");
									// Unlike the list screen, the whole query URL comes from
									// MyConstant.vehicleQueryUrl, and the path part is empty.
									MyAsyncTask myAsyncTask = new MyAsyncTask(
											getApplicationContext(),
											MyConstant.vehicleQueryUrl, "",
											mapData);
									try {
										// execute starts the task, and get() blocks this worker
										// thread until the task finishes. An interrupt or a
										// failure in the task is only printed, and the dialog
										// stays shown.
										String result = myAsyncTask.execute(
												"CarQuery").get();
										if (result == null
												|| "".equals(result)) {
											mDialog.cancel();
											msg.what = 4;
											handler.sendMessage(msg);
										} else {
											// JSON数据转成CarInfoVO列表
											System.out.println("result" + result);

											JsonToObjectUtil jtoUtil = new JsonToObjectUtil();
											List<CarInfoVO> carList = jtoUtil
													.getCarInfoVOByJsonString(result);
											// An empty parsed list also posts message 4, and the
											// loop below then does nothing.
											if (carList.size() == 0) {
												mDialog.cancel();
												msg.what = 4;
												handler.sendMessage(msg);
											}
											// Each parsed vehicle first has any local row with the
											// same XH deleted, then is added, so repeated queries
											// do not duplicate it. A detail screen is then started
											// for it, so two vehicles open two stacked screens.
											for (CarInfoVO carinfo : carList) {// 每一个carInfoVO存放一条机动车数据
												CarInfoVO vo = scifd
														.SearchSingleCarInfoByXH(carinfo
																.getXH());
												//如果数据库中已经存在车机动车的信息
												if (vo != null) {
													scifd.deleteInfoByXH(carinfo
															.getXH());
												}
												//添加新的查询到的机动车信息
												scifd.addCarInfoToSqlite(carinfo);
												Intent intent = new Intent();
												//直接跳转至查询出的机动车信息显示界面
												intent.setClass( 
														CarQueryByCarNumberActivity.this,
														CarInfoShowActivity.class);
												intent.putExtra("XH",
														carinfo.getXH());
												startActivity(intent);
												mDialog.cancel();
											}
										}

									} catch (InterruptedException e) {
										e.printStackTrace();
									} catch (ExecutionException e) {
										e.printStackTrace();
									}

								}
							});
							thread.start();
						}
					}
				});
	}

	/**
	 * Created as a field, so it binds to the main thread that builds the activity, and
	 * handleMessage runs there. Only what == 4 is handled.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			// 查询服务器没有符合的数据
			case 4:
				// Resets the captcha, so the next search needs a new code.
				mDialog.cancel();
				Toast.makeText(CarQueryByCarNumberActivity.this, "查询失败，没有符合数据",
						3000).show();
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				vc_code.setText("");
				break;
			}
		}
	};

	/**
	 * Runs after onCreate and each time the user returns here, for example from
	 * CarInfoShowActivity. This issues a new code, so the one used for the last search cannot be
	 * reused.
	 */
	protected void onResume() {
		super.onResume();
		vc_image.setImageBitmap(Code.getInstance().getBitmap());
		getCode = Code.getInstance().getCode();
		vc_code.setText("");
	}
}

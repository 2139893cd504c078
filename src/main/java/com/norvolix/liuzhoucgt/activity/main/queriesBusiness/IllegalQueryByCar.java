/*
 * Lets the user look up traffic violations either by vehicle plate or by driving-licence number,
 * then opens a results screen. A spinner sets typeStr and shows one of two input groups. The
 * search button shows mDialog and starts a worker thread. That thread checks the typed captcha
 * against getCode, then checks the chosen group's fields. A failed check posts a numbered message
 * to handler, which closes the dialog and shows a toast. Valid input is sent through MyAsyncTask;
 * the thread waits for the reply, stores the parsed rows with a DAO and starts the matching list
 * activity.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.IllegalInfoDAO;
import com.norvolix.liuzhoucgt.dao.driver.SearchDriverMessageDAO;
import com.norvolix.liuzhoucgt.util.Code;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.DriverInfoMessageVO;
import com.norvolix.liuzhoucgt.vo.IllegalInfoVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 *@ClassName: IllegalQueryByCar
 *@Description: 机动车违法查询界面
 *
 */
public class IllegalQueryByCar extends Activity {

	/**
	 * Starts as the vehicle label, so the vehicle branch runs until the spinner reports a
	 * selection. It is written by the spinner listener on the UI thread and read by the worker
	 * thread.
	 */
	private String typeStr = "机动车违法查询";
	private Spinner queryType;
	private EditText CPHM;
	private EditText LastNumber;
	private Spinner CLLX;
	private EditText JSZHM;
	private EditText DABHHSW;
	private EditText vc_code = null;//验证码
	private ImageView vc_image = null;
	/**
	 * Expected captcha text. Every place that replaces the captcha bitmap (create, click, resume,
	 * empty or wrong input) reads this right after getBitmap, which keeps the expected text paired
	 * with the image on screen.
	 */
	private String getCode = null;
	private Button search_carillegal_info = null;
	private LinearLayout linear2,linear3;
	TextView menu;
	/**
	 * Sent as the "deviceID" parameter in both requests. It stays "loginUser" when a user is
	 * logged in; otherwise onCreate replaces it with the stored visitorName preference, which also
	 * falls back to "loginUser".
	 */
	String deviceID = "loginUser";
	private ProgressDialog mDialog;
	/**
	 * 标题栏按钮常规控件
	 */
	Button button_back,userinfo;
	/**
	 * Only the back button has a case here; userinfo is registered too, but its clicks match no
	 * case and do nothing.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			}
		}
	};
	/**
	 * Handler 用来接受消息更新UI
	 */
	Handler handler = new Handler() {
		// The worker thread returns after posting any of these codes without closing mDialog, so
		// each case cancels it. Codes 3 and 4 also load a new captcha and clear the field, so the
		// next attempt must use the new image.
		public void handleMessage(android.os.Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			case 1:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByCar.this, "身份证号码不正确", 2).show();
				break;
			case 2:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByCar.this, "档案编号后四位不正确", 2).show();
				break;
			case 3:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByCar.this, "没有填写验证码",
						2).show();
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				vc_code.setText("");
				break;
			case 4:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByCar.this, "验证码填写不正确",
						2).show();
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				vc_code.setText("");
				break;
			case 5:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByCar.this, "没有填写车牌号码",
						2).show();
				break;
			case 6:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByCar.this, "没有填写驾驶证号码",
						2).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * -----------------标题栏--------------------------------
		 */
		// 为activity指定自定义标题布局
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.illegal_query_car);// 内容布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar); // 自定义左上方小logo和标题栏
		// 得到标题栏中的button和textview对象
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		// 注册titleListener到标题栏的button
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("违法查询");
		// 输入法隐藏的方法
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (checkLogin()) {
			deviceID = "loginUser";
		} else {
			// 获得visitorName问题
            SharedPreferences visitorName = getSharedPreferences(
                    "visitorName", Context.MODE_PRIVATE);
            deviceID = visitorName.getString("visitorName", "loginUser");
		}
        
		queryType = (Spinner) findViewById(R.id.queryType);
	    linear2 = (LinearLayout) findViewById(R.id.linear2);
	    linear3 = (LinearLayout) findViewById(R.id.linear3);
		CPHM = (EditText) findViewById(R.id.cphm);
		mDialog = new ProgressDialog(IllegalQueryByCar.this);
		LastNumber =(EditText) findViewById(R.id.lastNumber);
		CLLX =(Spinner) findViewById(R.id.cllx);
		JSZHM= (EditText) findViewById(R.id.JSZHM);
		DABHHSW = (EditText) findViewById(R.id.DABHHSW);
		//验证码的那一块
		vc_image = (ImageView) findViewById(R.id.vc_image);
		vc_image.setImageBitmap(Code.getInstance().getBitmap());
		vc_code = (EditText) findViewById(R.id.vc_code);
		getCode = Code.getInstance().getCode();
		vc_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
			}
		});
		search_carillegal_info = (Button) findViewById(R.id.search_carinfo);
		
		queryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {           
	          public void onItemSelected(  
	                  AdapterView<?> parent, View view, int position, long id) {  
	             // 根据查询类型切换显示的输入区域
	        	typeStr = queryType.getSelectedItem().toString() ;
	            if (typeStr.equals("机动车违法查询")) {
	                linear2.setVisibility(View.VISIBLE);
	                linear3.setVisibility(View.GONE);
	            }else if(typeStr.equals("驾驶证违法查询")){
	                linear3.setVisibility(View.VISIBLE);
	                linear2.setVisibility(View.GONE);
	            }
	          }  
	      
	          public void onNothingSelected(AdapterView<?> arg0) {  
	              
	          }  
	      });  
		
		
		// Shows the progress dialog on the UI thread, then does validation, the network call and
		// database writes on a new thread, so the blocking wait below does not run on the UI
		// thread.
		search_carillegal_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 进度对话框
				mDialog.setTitle("查询");
				mDialog.setMessage("正在查询服务器数据，请稍后...");
				mDialog.show();
				//这里启动一个线程
				Thread mThread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						//创建数据库操作对象
						IllegalInfoDAO illDAO = new IllegalInfoDAO(getApplicationContext());
						// 线程间通信
						Message msg = handler.obtainMessage();
						// 首先验证验证码
						String v_code = vc_code.getText().toString().trim().toLowerCase();
						if (v_code == null || v_code.equals("")) {
							msg.what = 3;
							handler.sendMessage(msg);
						} else {
							if (!v_code.equals(getCode)) { // 验证码不正确
								msg.what = 4;
								handler.sendMessage(msg);
							} else {
								
								System.out.println("查询类型：" + typeStr);
								if(typeStr.equals("机动车违法查询")){//查询类型是机动车
									if (CPHM.getText().toString() == null || CPHM.getText().toString().equals("")) {
										msg.what = 5;
										handler.sendMessage(msg);
									}else{
										//车辆的相应信息
										String number = "B"+CPHM.getText().toString().trim();
										// The spinner shows vehicle type names; TypeUtil turns the
										// selected name into the ID sent as HPZL.
										String type = TypeUtil.getTypeIDByName(CLLX.getSelectedItem().toString());
										System.out.println("type:" + type);
										String lastNumber = LastNumber.getText().toString()
												.trim();

										Map<String, String> mapData = new HashMap<String, String>();
										
										mapData.put("HPHM", number);
										mapData.put("HPZL", type);
										// The vehicle branch sends this value with no length
										// check, unlike the licence branch, which requires exactly
										// four characters.
										mapData.put("FDJH4W", lastNumber);
										mapData.put("deviceID", deviceID);
										mapData.put("functionName", "JDCWFCX");
										// 调用AsyncTask对象
										MyAsyncTask task = new MyAsyncTask(
												getApplicationContext(),MyConstant.VehicleIllQueryUrl,"",mapData);
										try {
											// get() makes this worker thread wait for the task's
											// result, so parsing and storage finish before the
											// results screen starts.
											String result =task.execute("").get();
											// A null result still clears the table, so the list
											// screen finds no rows left from an earlier search. If
											// get() throws instead, the table keeps its old rows
											// and the results screen still opens.
											if (result != null) {
												System.out.println("result:" + result);
												//创建数据解析的对象
												JsonToObjectUtil jsonUtil = new JsonToObjectUtil();
												List<IllegalInfoVO> illList = jsonUtil.getIllegalInfoVOByJsonString(result);
												//清空
												illDAO.DeleteAllInfo();
												//添加到本地数据库
												illDAO.addIllagelInfo(illList);
											} else {
												//清空
												illDAO.DeleteAllInfo();
											}
										} catch (InterruptedException e) {
											e.printStackTrace();
										} catch (ExecutionException e) {
											e.printStackTrace();
										}
										
										//启动显示界面
										Intent intent = new Intent(IllegalQueryByCar.this,illegalListShowActivity.class);
										intent.putExtra("CPHM", number);
										intent.putExtra("CLLX", type);
										intent.putExtra("lastNumber", lastNumber);
										intent.putExtra("mune", "机动车违法查询");
										startActivity(intent);//启动界面
										mDialog.cancel();//结束对话框
									}
								}else{//查询类型是驾驶证
									String number = JSZHM.getText().toString().trim();
									if(number == null || number.equals("")){//号码为空
										msg.what = 6;
										handler.sendMessage(msg);
									}else{
										//证件号码格式不正确
										if (!DataFormatUtil.isIDcard(number)) {
											msg.what = 1;
											handler.sendMessage(msg);
										}else{//证件格式正确
											String lastNumber = DABHHSW.getText().toString().trim();
											// The suffix must be exactly four characters after
											// trimming, e.g. "123" or "12345" posts code 2.
											if (lastNumber.length() != 4) {
												msg.what = 2;
												handler.sendMessage(msg);
											} else {
												Map<String, String> mapData = new HashMap<String, String>();
												mapData.put("SFZMHM", number);
												mapData.put("DABH4W", lastNumber);
												mapData.put("deviceID", deviceID);
												mapData.put("functionName", "JSZWFCX");
												// 调用AsyncTask对象
												MyAsyncTask task = new MyAsyncTask(
														getApplicationContext(),MyConstant.driverMessageUrl, "",
														mapData);
												//创建数据库操作对象
												SearchDriverMessageDAO driverDAO = new SearchDriverMessageDAO(getApplicationContext());
												// The table is cleared once before the request, so
												// every returned DriverInfoMessageVO is stored, and an
												// empty list or a failed request leaves no old rows.
												driverDAO.deleteDriverInfoToLocal();
												try {
													String result = task
															.execute("").get();
													if (result != null) {
														System.out.println("驾驶证违法："+result);
														JsonToObjectUtil jsonUtil = new JsonToObjectUtil();
														//获得驾驶证信息的list
														List<DriverInfoMessageVO> driverList = jsonUtil.getDriverInfoByJsonString(result);
														// Each parsed record is written one row at a time
														// into the table emptied just before the request.
														for (int i = 0; i < driverList.size(); i++) {
															driverDAO.addDriverMessageToSqlite(driverList.get(i));
														}
													}
												}catch (InterruptedException e) {
													e.printStackTrace();
												} catch (ExecutionException e) {
													e.printStackTrace();
												}
												//启动显示界面
												Intent intent = new Intent(IllegalQueryByCar.this,DriverIllegalShowActivity.class);
												intent.putExtra("SFZMHM", number);
												intent.putExtra("mune", "驾驶证违法查询");
												startActivity(intent);//启动界面
												mDialog.dismiss();//结束对话框
											}
										}
									}
								}
							}
						}
					}
				});
				//启动此线程
				mThread.start();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		vc_image.setImageBitmap(Code.getInstance().getBitmap());
		getCode = Code.getInstance().getCode();
		vc_code.setText("");
	}
	@Override
	protected void onDestroy() {
		// Dismissing here keeps the progress dialog's window from outliving the activity if it is
		// still showing when the activity is destroyed.
		super.onDestroy();
		//cancle dialog
		mDialog.dismiss();
	}
	/**
	 * 判断是否有用户登录
	 * @return
	 */
	public boolean checkLogin() {
		// Counts as logged in only when the username held by ApplicationUtil is non-null and
		// non-empty; onCreate uses this to choose deviceID.
		String username = ((ApplicationUtil) getApplication()).getUsername();
		if (username != null && !username.equals("")) {
			return true;
		} else {
			return false;
		}
	}
}

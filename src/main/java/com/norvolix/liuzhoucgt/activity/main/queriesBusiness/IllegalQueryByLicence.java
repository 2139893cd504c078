/*
 * Collects an ID card number, the last four digits of the archive number and a verification code,
 * then checks them on a worker thread before querying the driver violation service. Each failed
 * check sends a numbered message to the handler, which cancels the progress dialog and shows a
 * toast. On success, the local driver table is cleared and filled from the parsed JSON, then
 * DriverIllegalShowActivity opens with SFZMHM. The getCode field and the shown bitmap are always
 * refreshed together from Code.getInstance(), so the typed code is compared against the image
 * currently on screen.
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
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.UserInfoActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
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
 * 驾驶证违法记录查询：通过身份证号码和档案编号后四位进行查询
 * 请求参数在Map集合中：SFZMHM（身份证号码）、DABH4W（档案编号后四位）、functionName＝JSZWFCX
 * 返回的数据转换为List<DriverInfoMessageVO>并存入本地数据库
 * */
public class IllegalQueryByLicence extends Activity {
	/**
	 * Sent as SFZMHM and must pass DataFormatUtil.isIDcard before any request is made.
	 */
	private EditText JSZHM;// 驾驶证号码

	/**
	 * Only the trimmed length is checked (it must be exactly 4), so "12a4" passes.
	 */
	private EditText LastNumber;// 档案编号后四位

	Button button_back,userinfo;

	private EditText vc_code = null;
	private ImageView vc_image = null;
	/**
	 * Expected verification text; it is replaced whenever a new bitmap is shown, and the
	 * lowercased input is compared to it.
	 */
	private String getCode = null;
	private Button search_carillegal_info = null;
	private ProgressDialog mDialog;

	/**
	 * The user-info button opens UserInfoActivity only when checkLogin returns true; otherwise the
	 * tap does nothing.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.userinfo:
				if(checkLogin()){
					Intent intent=new Intent();
					intent.setClass(IllegalQueryByLicence.this, UserInfoActivity.class);
					startActivity(intent);
				}
				break;
			default:
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The custom title must be requested before setContentView, and its layout set after it,
		// or the title bar is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.illegal_query_licence);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);

		JSZHM = (EditText) findViewById(R.id.JSZHM);
		mDialog = new ProgressDialog(this);
	
		LastNumber = (EditText) findViewById(R.id.lastNumber);

		vc_image = (ImageView) findViewById(R.id.vc_image);
		// The bitmap is read first and its code next, so the two stay a matching pair.
		vc_image.setImageBitmap(Code.getInstance().getBitmap());
		vc_code = (EditText) findViewById(R.id.vc_code);

		getCode = Code.getInstance().getCode();

		vc_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the image gives a new code and a new expected value.
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
			}

		});

		search_carillegal_info = (Button) findViewById(R.id.search_carillegal_info);
		search_carillegal_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog is shown before the thread starts; each failure message cancels it,
				// and the success path dismisses it.
				mDialog.setTitle("查询");
				mDialog.setMessage("正在查询服务器数据，请稍后...");
				mDialog.show();
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						Message msg = handler.obtainMessage();
						// The checks run in this order: empty code (3), wrong code (4), empty
						// number (5), invalid ID (1), length not 4 (2). Only the first failure is
						// reported; for example, with an empty code and an empty number, only
						// message 3 is sent.
						String v_code = vc_code.getText().toString().trim().toLowerCase();
						if (v_code == null || v_code.equals("")) {
							msg.what = 3;
							handler.sendMessage(msg);
						} else if (!v_code.equals(getCode)) {
							msg.what = 4;
							handler.sendMessage(msg);
						} else {// 验证码正确,进行数据获取跳入下一Activity
							String number = JSZHM.getText().toString()
									.trim();
							if (number == null || number.equals("")) {
								msg.what = 5;
								handler.sendMessage(msg);
							} else if (!DataFormatUtil.isIDcard(number)) {
								msg.what = 1;
								handler.sendMessage(msg);
							} else {
								String lastNumber = LastNumber.getText().toString().trim();
								if (lastNumber.length() != 4) {
									msg.what = 2;
									handler.sendMessage(msg);
								} else {
									// 传递参数SFZMHM值和DABH4W值,连接的URL
									Map<String, String> mapData = new HashMap<String, String>();
									mapData.put("SFZMHM", number);
									mapData.put("DABH4W", lastNumber);
									// The service selects the licence violation query from
									// functionName.
									mapData.put("functionName", "JSZWFCX");
									MyAsyncTask task = new MyAsyncTask(
											getApplicationContext(),
											MyConstant.driverMessageUrl,
											"", mapData);
									//将数据存储到数据库内（可以查询历史记录）
									SearchDriverMessageDAO driverDAO=new SearchDriverMessageDAO(getApplicationContext());
									// The table is cleared once before the request, so every
									// returned record is stored, and an empty list or a failed
									// request leaves no old rows.
									//先将数据库的信息删除
									driverDAO.deleteDriverInfoToLocal();
									// 通过JSON数据转换的POJO
									try {
										// get() blocks this worker thread until the task ends; a
										// null result skips storing, which leaves the table empty.
										String result = task.execute("").get();
										if(result!=null){
											System.out.println("驾驶证违法："+result);
											JsonToObjectUtil jsonUtil=new JsonToObjectUtil();
											List<DriverInfoMessageVO> driverList=jsonUtil.getDriverInfoByJsonString(result);
											
	   										// Each parsed record is inserted so it can be browsed
	   										// later as history.
	   										for(int i=0;i<driverList.size();i++){
	   											//向数据库添加服务器的信息
	   											driverDAO.addDriverMessageToSqlite(driverList.get(i));
	   										}
										}
									} catch (InterruptedException e) {
										e.printStackTrace();
									} catch (ExecutionException e) {
										e.printStackTrace();
									}
									
									// Reached after success, null result or a caught exception
									// alike, so the display activity always opens once the inputs
									// are valid.
									Intent intent = new Intent(
											IllegalQueryByLicence.this,
											DriverIllegalShowActivity.class);
									intent.putExtra("SFZMHM", number);
									intent.putExtra("mune", "驾驶证违法查询");
									startActivity(intent);
									mDialog.dismiss();

								}
							}
						}

					}
				});
				thread.start();
			}

		});

	}

	/**
	 * The handler is created during construction on the main thread, so its messages are handled
	 * there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			case 1:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByLicence.this, "身份证号码不正确",
						2).show();
				break;
			case 2:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByLicence.this, "档案编号后四位不正确",
						2).show();
				break;
			// Codes 3 and 4 also load a fresh code image and clear the input, so the next attempt
			// is checked against the new code.
			case 3:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByLicence.this, "没有填写验证码",
						2).show();
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				vc_code.setText("");
				break;
			case 4:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByLicence.this, "验证码填写不正确",
						2).show();
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				vc_code.setText("");
				break;
			case 5:
				mDialog.cancel();
				Toast.makeText(IllegalQueryByLicence.this, "没有填写驾驶证号码",
						2).show();
				break;
			default:
				break;
			}
		}
	};

	
	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen, for example from the result activity, always requires a
		// fresh code.
		vc_image.setImageBitmap(Code.getInstance().getBitmap());
		getCode = Code.getInstance().getCode();
		vc_code.setText("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDialog.dismiss();
	}

	/**
	 * The user counts as logged in when the application's username is non-null and non-empty.
	 */
	public boolean checkLogin(){
		boolean isLogin;
		String name=((ApplicationUtil)getApplication()).getUsername();
		if(name!=null&&!name.equals("")){
			isLogin=true;
		}else{
			isLogin=false;
		}
		return isLogin;
	}

}

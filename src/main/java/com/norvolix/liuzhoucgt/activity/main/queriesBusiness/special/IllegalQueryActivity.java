/*
 * Violation query form with two modes chosen by a spinner: vehicle mode uses a plate field and a
 * type spinner, licence mode an ID field. Search shows a progress dialog and starts a worker
 * thread that reads typeStr to pick the branch. Vehicle mode sends the prefixed plate and the type
 * ID through MyAsyncTask and replaces the IllegalInfoDAO store with the parsed records before
 * opening illegalListShowActivity. Licence mode mirrors the driver screen and opens
 * DriverIllegalShowActivity. Empty or invalid input goes to the handler as code 5, 6 or 1, which
 * cancels the dialog and shows a toast.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness.special;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.DriverIllegalShowActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.illegalListShowActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.IllegalInfoDAO;
import com.norvolix.liuzhoucgt.dao.driver.SearchDriverMessageDAO;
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

public class IllegalQueryActivity extends Activity {
	
	private Spinner queryType;
	/**
	 * linear2 is shown in vehicle mode and linear3 in licence mode; the spinner listener keeps
	 * exactly one of them visible.
	 */
	private LinearLayout linear2;
	private LinearLayout linear3;
	
	private EditText CPHM;
	private Spinner CLLX;
	
	private EditText JSZHM;
	
	/**
	 * Starts as the vehicle-mode label, so a search before any spinner callback takes the vehicle
	 * branch.
	 */
	private String typeStr = "机动车违法查询";
	
	private ProgressDialog mDialog;
	
	private Button search_carillegal_info = null;
	
	Button button_back;
	Button userinfo;
	
	TextView menu;
	
	View.OnClickListener titleListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.back:
					onBackPressed();
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.special_illegal_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("违法信息查询");
		menu.setVisibility(View.VISIBLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		queryType = (Spinner) findViewById(R.id.queryType);
		linear2 = (LinearLayout)findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		CPHM = (EditText)findViewById(R.id.cphm);
		mDialog = new ProgressDialog(this);
		CLLX = (Spinner) findViewById(R.id.cllx);
		JSZHM = (EditText) findViewById(R.id.JSZHM);
		queryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// A label matching neither mode updates typeStr but leaves both layouts as they
				// were, and the search then takes the licence branch.
				typeStr = queryType.getSelectedItem().toString();
				if(typeStr.equals("机动车违法查询")){
					linear2.setVisibility(View.VISIBLE);
					linear3.setVisibility(View.GONE);
				}else if(typeStr.equals("驾驶证违法查询")){
					linear3.setVisibility(View.VISIBLE);
					linear2.setVisibility(View.GONE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		search_carillegal_info = (Button) findViewById(R.id.search_carinfo);
		search_carillegal_info.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				mDialog.setTitle("查询");
				mDialog.setMessage("正在查询服务器数据，请稍后...");
				mDialog.show();
				// typeStr is written by the spinner listener on the main thread and read here, so
				// the branch follows the value in effect when the thread runs.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						IllegalInfoDAO illDAO = new IllegalInfoDAO(getApplicationContext());
						
						Message msg = handler.obtainMessage();
						if(typeStr.equals("机动车违法查询")){
							// toString() never returns null, and the text is not trimmed here, so
							// whitespace-only input passes and the plate becomes just the prefix.
							if(CPHM.getText().toString()==null||CPHM.getText().toString().equals("")){
								msg.what = 5;
								handler.sendMessage(msg);
							}else{
								// The plate sent as HPHM and passed to the list screen carries
								// this prefix; the list screen adds a further prefix character for
								// its lookup and display.
								String number = "B"+CPHM.getText().toString().trim();
								// The type spinner's visible name is mapped to the code sent as
								// HPZL and passed on as CLLX.
								String type = TypeUtil.getTypeIDByName(CLLX.getSelectedItem().toString());
								Map<String, String>mapData = new HashMap<String, String>();
								mapData.put("HPHM", number);
								mapData.put("HPZL", type);
								mapData.put("functionName", "JDCWFCX");
								MyAsyncTask task = new MyAsyncTask(getApplicationContext(),MyConstant.JDCWFCX,"",mapData);
								try {
									String result = task.execute("").get();
									if(result!=null){
										System.out.println("result:"+result);
										JsonToObjectUtil jsonUtil = new JsonToObjectUtil();
										List<IllegalInfoVO>illList = jsonUtil.getIllegalInfoVOByJsonString(result);
										// Deleting before adding leaves the store holding only
										// this query's records, which is what the list screen
										// reads.
										illDAO.DeleteAllInfo();
										illDAO.addIllagelInfo(illList);
								}else{
									// A null result also empties the store, so the list screen
									// shows the no-records notice.
									illDAO.DeleteAllInfo();
								}
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (ExecutionException e) {
									e.printStackTrace();
								} 
								// The list screen opens whatever the request's outcome, with plate
								// and type matching the ones used for the request.
								Intent intent = new Intent(IllegalQueryActivity.this,illegalListShowActivity.class);
								intent.putExtra("CPHM", number);
								intent.putExtra("CLLX", type);
								intent.putExtra("mune", "机动车违法查询");
								startActivity(intent);
								mDialog.cancel();
							}
						}else{
							String sfzh = JSZHM.getText().toString().trim();
							if(sfzh!=null&&!sfzh.equals("")){
								if(!DataFormatUtil.isIDcard(sfzh)){
									msg.what = 1;
									handler.sendMessage(msg);
								}else{
									Map<String, String>mapData = new HashMap<String, String>();
									mapData.put("SFZMHM", sfzh);
									mapData.put("functionName", "JSYCX");
									MyAsyncTask task = new MyAsyncTask(getApplicationContext(),MyConstant.JSYXXCX,"",mapData);
									// The driver table is filled here, but the next screen
									// receives only the ID number under "SFZMHM".
									SearchDriverMessageDAO driverDAO = new SearchDriverMessageDAO(getApplicationContext());
									// As in the driver screen, the table is cleared once before
									// the request, so every record is stored and none is stale.
									driverDAO.deleteDriverInfoToLocal();
									try {
										String result = task.execute("").get();
										if(result!=null){
											JsonToObjectUtil jsonUtil = new JsonToObjectUtil();
											List<DriverInfoMessageVO>driverList = jsonUtil.getDriverInfoByJsonString(result);
											for(int i=0;i<driverList.size();i++){
												driverDAO.addDriverMessageToSqlite(driverList.get(i));
											}
										}
									} catch (InterruptedException e) {
										e.printStackTrace();
									} catch (ExecutionException e) {
										e.printStackTrace();
									}
									Intent intent = new Intent(IllegalQueryActivity.this,DriverIllegalShowActivity.class);
									intent.putExtra("SFZMHM", sfzh);
									startActivity(intent);
									mDialog.cancel();
								}
							}else{
								// Code 6 is used for an empty ID so its toast differs from the
								// empty-plate message of code 5.
								msg.what = 6;
								handler.sendMessage(msg);
							}
						}
					}
				});
				thread.start();
			}
		});
	}
	/**
	 * The handler is created at field initialization on the main thread, so handleMessage runs
	 * there.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			System.out.println("msg.what----"+msg.what);
			switch(msg.what){
				case 1:
					mDialog.cancel();
					Toast.makeText(IllegalQueryActivity.this, "身份证号码不正确", 2).show();
					break;
				case 5:
					mDialog.cancel();
					Toast.makeText(IllegalQueryActivity.this, "没有填写车牌号码", 2).show();
					break;
				case 6:
					mDialog.cancel();
					Toast.makeText(IllegalQueryActivity.this, "没有填写驾驶证号码", 2).show();
					break;
			}
		};
	};
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the progress dialog if the screen is destroyed while a search is still showing
		// it.
		mDialog.dismiss();
	}
	/**
	 * Same rule as the list screen: a null or empty username on the application object means not
	 * logged in.
	 */
	public boolean checkLogin(){
		String userName = ((ApplicationUtil)getApplication()).getUsername();
		if(userName==null||userName.equals("")){
			return false;
		}else{
			return true;
		}
	}
}

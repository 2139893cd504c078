/*
 * Takes an ID number from the user and runs a driver lookup on a background thread while a
 * progress dialog is shown. Empty or invalid input is reported back through the handler as code 5
 * or 1. Otherwise the worker clears the local driver table and sends SFZMHM and functionName
 * through MyAsyncTask. It then parses the JSON reply into DriverInfoMessageVO records, stores each
 * with SearchDriverMessageDAO, and opens DriverMessageShowActivity with the number.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.DriverMessageShowActivity;
import com.norvolix.liuzhoucgt.dao.driver.SearchDriverMessageDAO;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.DriverInfoMessageVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class DriverMessageActivity extends Activity {
	
	private EditText JSZHM;
	private Button search_carillegal_info = null;
	
	private ProgressDialog mDialog;
	
	/**
	 * Created during field initialization, so it runs on the main thread and can touch the dialog
	 * and toasts; its codes match the ones the worker sets.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg){
			System.out.println("msg.what----"+msg.what);
			switch(msg.what){
			case 1:
				mDialog.cancel();
				Toast.makeText(DriverMessageActivity.this, "身份证号码不正确", 2).show();
				break;
			case 5:
				mDialog.cancel();
				Toast.makeText(DriverMessageActivity.this, "没有填写驾驶证号码", 2).show();
				break;
			}
		}
	};
	
	TextView menu;
	Button button_back;
	Button userinfo;
	
	/**
	 * Back goes through onBackPressed; userinfo matches no case and does nothing.
	 */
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
		setContentView(R.layout.special_driver_message);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("驾驶员信息查询");
		menu.setVisibility(View.VISIBLE);
		// The keyboard stays hidden when the screen opens, and the window pans rather than resizes
		// when it appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mDialog = new ProgressDialog(this);
		JSZHM = (EditText) findViewById(R.id.JSZHM);
		search_carillegal_info = (Button) findViewById(R.id.search_carillegal_info);
		search_carillegal_info.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog.setTitle("查询");
				mDialog.setMessage("正在查询服务器数据，请稍后...");
				mDialog.show();
				Thread thread = new Thread(new Runnable(){
					@Override
					public void run() {
						// Taken up front but sent only on the two error paths; on success, the
						// worker starts the next screen itself.
						Message msg = handler.obtainMessage();
						String sfzh = JSZHM.getText().toString().trim();
						// trim() never returns null, so this is in effect an emptiness test.
						if(sfzh!=null&&!sfzh.equals("")){
							if(!DataFormatUtil.isIDcard(sfzh)){
								msg.what = 1;
								handler.sendMessage(msg);
							}else{
								Map<String, String>mapData = new HashMap<String, String>();
								mapData.put("SFZMHM", sfzh);
								mapData.put("functionName", "JSYCX");
								MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
										MyConstant.JSYXXCX,"",mapData);
								SearchDriverMessageDAO driverDAO = new SearchDriverMessageDAO(getApplicationContext());
								// The local table is cleared once before the request, so every
								// driver in the list is stored and a failed request leaves none.
								driverDAO.deleteDriverInfoToLocal();
								try {
									// get() waits on this worker thread until the task finishes.
									// An interruption or execution failure is only printed, and
									// the table stays cleared.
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
								// The show screen opens even when the request fails or returns
								// null, and then shows no result.
								Intent intent = new Intent(DriverMessageActivity.this,DriverMessageShowActivity.class);
								// The show screen receives the trimmed ID number under "jszhm".
								intent.putExtra("jszhm", sfzh);
								startActivity(intent);
								mDialog.cancel();
							}
						}else{
							msg.what = 5;
							handler.sendMessage(msg);
						}
					}
				});
				thread.start();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}

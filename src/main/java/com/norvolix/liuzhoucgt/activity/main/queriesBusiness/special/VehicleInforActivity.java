/*
 * Lets the user look up vehicle records by plate number and plate type. A button press shows a
 * progress dialog and starts a worker thread, which builds a request map, runs MyAsyncTask and
 * waits for its JSON reply. Each vehicle parsed from the reply replaces any stored copy in the
 * local store kept by SearchCarInfoDAO, and then opens CarInfoShowActivity keyed by its XH value.
 * An empty or unusable reply is passed to the handler as message 4, and the handler closes the
 * dialog and shows a toast.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.CarInfoShowActivity;
import com.norvolix.liuzhoucgt.dao.car.SearchCarInfoDAO;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class VehicleInforActivity extends Activity{

	private EditText HPHM;
	private Spinner HPZL;
	private Button search_car_info=null;
	private ArrayList<CarInfoVO> carinfoList=null;

	SearchCarInfoDAO scifd;
	private ProgressDialog  mDialog;
	Button button_back;
	Button userinfo;
	TextView menu;

	/**
	 * Only the back button has a case here, so a click on the userinfo button, which also uses
	 * this listener, does nothing.
	 */
	View.OnClickListener titleListener=new View.OnClickListener() {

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
		// The custom title feature has to be requested before setContentView, and the title bar
		// layout is put in place after it, so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.special_vehicle_infor_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		
		mDialog = new ProgressDialog(this);
		
		button_back=(Button) findViewById(R.id.back);
		userinfo=(Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		
		menu=(TextView) findViewById(R.id.menu);
		menu.setText("车辆信息查询");
		menu.setVisibility(View.VISIBLE);
		
		// The keyboard stays hidden when the screen opens, and the window pans instead of resizing
		// when the keyboard appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				);

		carinfoList=new ArrayList<CarInfoVO>();
		scifd=new SearchCarInfoDAO(this.getApplicationContext());
		HPHM=(EditText) this.findViewById(R.id.cphm);
		HPZL=(Spinner) findViewById(R.id.cllx);
		search_car_info=(Button) findViewById(R.id.search_carinfo);
		search_car_info.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mDialog.setTitle("查询");
				mDialog.setMessage("正在查询服务器数据，请稍后...");
				mDialog.show();

				// The query runs on its own thread so that waiting on the task's result with get()
				// happens off the thread that handled the click.
				Thread thread = new Thread(new Runnable(){
					public void run(){
						Message msg=handler.obtainMessage();
						String number=null;
						String type=null;
						number=HPHM.getText().toString();
						// The typed plate text is sent with a "B" in front of it, so an empty
						// field is sent as just "B".
						number="B"+number;
						// TypeUtil turns the spinner's display name into the type ID that the
						// request expects.
						type=TypeUtil.getTypeIDByName(HPZL.getSelectedItem().toString());

						Map<String,String> mapData = new HashMap<>();
						mapData.put("actionType", "findVehicleInformationListByHPZlandHPHM");
						mapData.put("HPHM", number);
						mapData.put("HPZL", type);
						mapData.put("functionName", "JDCCX");

						MyAsyncTask myAsyncTask = new MyAsyncTask(VehicleInforActivity.this.getApplicationContext(),MyConstant.JDCXXCX,"",mapData);
						try {
							// get() blocks this worker thread until the task finishes; an
							// interruption or a task failure goes to the catch blocks below, which
							// only print the stack trace.
							String result = myAsyncTask.execute("CarQuery").get();

							// The reply counts as empty when it is null, has no "]" at all, or is
							// exactly "[]", and each of these sends message 4.
							if(result==null||!result.contains("]")||"[]".equals(result)){
								mDialog.cancel();
								msg.what=4;
								handler.sendMessage(msg);
							}else{
								System.out.println("result"+result);
								JsonToObjectUtil jtoUtil = new JsonToObjectUtil();
								List<CarInfoVO> carList= jtoUtil.getCarInfoVOByJsonString(result);

								// A parsed list with no entries also sends message 4, and the loop
								// below then runs zero times.
								if(carList.size()==0){
									mDialog.cancel();
									msg.what=4;
									handler.sendMessage(msg);
								}
								// Replace any cached copy of each vehicle before showing it
								for(CarInfoVO carinfo:carList){
									// Deleting an existing row before the insert keeps one stored
									// row per XH. One screen is started for each vehicle, so a
									// reply with three vehicles opens three CarInfoShowActivity
									// screens.
									CarInfoVO vo = scifd.SearchSingleCarInfoByXH(carinfo.getXH());
									if(vo!=null){
										scifd.deleteInfoByXH(carinfo.getXH());
									}
									scifd.addCarInfoToSqlite(carinfo);
									Intent intent=new Intent();
									intent.setClass(VehicleInforActivity.this, CarInfoShowActivity.class);
									intent.putExtra("XH", carinfo.getXH());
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
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}


	/**
	 * The handler is created when the activity is built on the main thread, so handleMessage runs
	 * there. Only message 4 is acted on, and any other value is just printed.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			System.out.println("msg.what----"+msg.what);
			switch(msg.what){
				case 4:
					mDialog.cancel();
					Toast.makeText(VehicleInforActivity.this, "查询失败，没有符合数据", 3000).show();
					break;
			}
		}
	};
}

/*
 * Lists the logged-in user's vehicles and opens a change screen for the one tapped, but only for a
 * user whose stored SQZT value is "2". onCreate looks up the user record and either offers a
 * dialog leading to PersonalInforVerify or calls getVehicleByYHDH, which waits for the server
 * reply and fills vehicleList. vehicleList then feeds the ListView rows, and later the item-click
 * worker thread. That thread queries the server for the tapped vehicle, replaces its SQLite record
 * through scifd and starts InformationChangeActivity. Empty or malformed replies post what=4 to
 * handler, which hides the progress dialog and shows a toast.
 */
package com.norvolix.liuzhoucgt.activity.main.business.updateInformation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.VehicleBondingMoreActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.car.SearchCarInfoDAO;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;
import com.norvolix.liuzhoucgt.vo.UserVO;
import com.norvolix.liuzhoucgt.vo.VehicleInforVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 机动车列表界面
 */
public class VehicleListActivity extends Activity {

	private RelativeLayout go_bonding_more;
	private TextView hasVehicle;
	private ListView vehicle_list;
	
	/**
	 * Shown on the UI thread when a row is tapped, and cancelled either from the worker thread or
	 * by handler on a failure message.
	 */
	private ProgressDialog mDialog;
	private TextView menu; 
	private Button button_back;
	private Button userinfo;
	/**
	 * Created in onCreate and used only inside the item-click worker thread, to delete and re-add
	 * car records in local SQLite.
	 */
	SearchCarInfoDAO scifd;
	
	/**
	 * Filled only by getVehicleByYHDH; it stays null when the query returns null, an empty string
	 * or a reply without ']', and the count of 0 then keeps the list-building branch from touching it.
	 */
	List<VehicleInforVO> vehicleList = null;
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView. setFeatureInt then runs after
		// it, so the custom titlebar layout is applied to the already-created window.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.vehicle_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		mDialog = new ProgressDialog(this);
		
		button_back=(Button)findViewById(R.id.back);
      	userinfo=(Button)findViewById(R.id.userinfo);
		
		button_back.setOnClickListener(titleListener);
      	userinfo.setOnClickListener(titleListener);
      	
      	menu=(TextView)findViewById(R.id.menu);
      	menu.setText("我的车辆");
      	menu.setVisibility(View.VISIBLE);
      	scifd = new SearchCarInfoDAO(getApplicationContext());
      	go_bonding_more = (RelativeLayout) findViewById(R.id.go_bonding_more);
      	hasVehicle = (TextView) findViewById(R.id.hasVehicle);
      	vehicle_list = (ListView) findViewById(R.id.vehicle_list);
      	
      	// Registered before the verification check, so this row opens VehicleBondingMoreActivity
      	// in both branches.
      	go_bonding_more.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent go = new Intent(VehicleListActivity.this.getApplication(),VehicleBondingMoreActivity.class);
				startActivity(go);
			}
		});
	
      	//查询当前用户的机动车前，先判断用户实名认证状态（通过用户账户查询）
      	SearchUserInfoDAO userDAO = new SearchUserInfoDAO(getApplicationContext());
		 ApplicationUtil appUtil=(ApplicationUtil)getApplication();
	     String username=appUtil.getUsername();
	     // The returned UserVO is dereferenced on the next line with no check, so a record must
	     // exist for the stored username.
	     UserVO user = userDAO.SearchUserInfoByTelOrIDCard(username);
	     System.out.println(user.getSQZT()+"有没有实名认证");
	     
	     //判断实名认证是否通过
	     if(user.getSQZT()==null||"".equals(user.getSQZT())||!"2".equals(user.getSQZT()))
	     {
	    	//未通过实名认证
	    	 AlertDialog alertDialog = new AlertDialog.Builder(VehicleListActivity.this)
	    	 .setTitle("温馨提示")
	    	 .setMessage("您登录的帐号未进过实名认证,现在去实名验证吗？")
	    	 .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	    		 @Override
	    		 public void onClick(DialogInterface dialog, int which) 
	    		 {
	    			 // finish() after starting the verification screen removes this list from the
	    			 // back stack, so Back does not return to an empty list.
	    			 Intent intent=new Intent(VehicleListActivity.this,PersonalInforVerify.class);
	    			 startActivity(intent);
	    			 finish();
	    		 }
	    	 })
	    	 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	    		 @Override
	    		 public void onClick(DialogInterface dialog, int which) 
	    		 {
					
	    			// Cancelling also closes this activity, because no vehicle list was built for
	    			// an unverified user.
	    			finish();
	    		 }
	    	 }).create();//创建AlertDialog对象  
	 
	   	 	 alertDialog.show();//显示AlertDialog
	   	 	 
	   	 	 // Back dismisses the dialog and also finishes the activity. Returning false leaves
	   	 	 // the key event unconsumed.
	   	 	 alertDialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() 
			 {  
	            public boolean onKey(DialogInterface dialog,
	                    int keyCode, KeyEvent event) {  
	                if (keyCode == KeyEvent.KEYCODE_BACK) {  
	                	System.out.println("dismiss  listener----------");	 
	                	alertDialog.dismiss();
	                	finish();	 
	                }  
	                  
	                return false;  
	            }  
	        });  
		 // With outside touches ignored, the only ways out are the two buttons or Back, and every
		 // one of them finishes the activity.
		 alertDialog.setCanceledOnTouchOutside(false);
	     }
	     else
	     {
	    	 //实名认证通过的情况,根据车主信息获取车辆信息 返回机动车列表
		     int count=getVehicleByYHDH(user.getYHDH());
		     
		     //查询结果（用户机动车）不为空
		     if(count>0)
		     {
		    	List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
		  	
		  		// Rows are built in vehicleList order, so a ListView position later indexes
		  		// vehicleList directly.
		  		for (int i = 0; i < vehicleList.size(); i++) 
		  		{
			 		HashMap<String,Object> item = new HashMap<String,Object>();
			 		item.put("CPHM", "桂"+vehicleList.get(i).getHPHM());
			 		item.put("CPZL", TypeUtil.getTypeNameByID(vehicleList.get(i).getHPZL()));
					data.add(item);
		  		}
					
				// The from-keys and to-ids pair by position, so "CPHM" fills R.id.CPHM and "CPZL"
				// fills R.id.CPZL in each vehicle_item row.
				SimpleAdapter simpleAdapter = new SimpleAdapter(this,data,R.layout.vehicle_item,new String[] {"CPHM","CPZL"},new int[] {R.id.CPHM,R.id.CPZL});
				vehicle_list.setAdapter(simpleAdapter);
		  		
				//为列表项添加单击事件
		      	vehicle_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position,
							long id) {
						System.out.println("position:"+position);
						//根据机动车类型，机动车号牌，发动机号 后4位 ，获取车辆信息，并跳到详细信息界面
				       	mDialog.setTitle("查询");
				        mDialog.setMessage("正在查询服务器数据，请稍后...");
				    	mDialog.show();
				    	//联网更新车辆信息
				    	if(vehicleList.size()>0)
				    	{
				    		// The request runs off the UI thread because myAsyncTask.get() below
				    		// waits for the reply. mDialog was already shown on the UI thread.
				    		Thread thread = new Thread(new Runnable() {
								@Override
								public void run() {
									Map<String, String> mapData = new HashMap<String, String>();
									mapData.put("actionType", "findVehicleInformationListByHPZlandHPHM");
									String number=vehicleList.get(position).getHPHM();
									number=number.substring(0, number.length());
									System.out.println("number:"+number);
									mapData.put("HPHM",number);
									mapData.put("HPZL", vehicleList.get(position).getHPZL());
									// Only the last four engine-number characters are sent. For
									// example, "AB123456" becomes "3456", while a value shorter
									// than four characters is sent whole.
									String str=vehicleList.get(position).getFDJH();
									if(str.length()>=4)
										str=str.substring(str.length()-4, str.length());
									System.out.println("fdjh4w:"+str);
									mapData.put("FDJH4W",str);
									mapData.put("functionName", "JDCCX");
									MyAsyncTask myAsyncTask = new MyAsyncTask(getApplicationContext(),MyConstant.vehicleQueryUrl, "", mapData);
									//将机动车查询（任务）加入任务队列
							    	String strResult;
										try {
											// get() waits on this worker thread until the task
											// returns its string.
											strResult = myAsyncTask.execute("CarQuery").get();
											//返回消息对象，进行消息的分支判断（存入数据库，成功，无数据，读取服务器异常）
											Message msg = handler.obtainMessage();
											//判断返回结果  
									    	if(strResult==null||"[]".equals(strResult)||!strResult.contains("]"))
									    	{
									    		mDialog.cancel();
									    		// 设置消息标志
												msg.what=4;
												handler.sendMessage(msg);
									    	}
									    	else
									    	{
									    		System.out.println("result"+strResult);
									    		//保存车辆信息
									    		JsonToObjectUtil jtoUtil=new JsonToObjectUtil();
									    		List<CarInfoVO> carList=jtoUtil.getCarInfoVOByJsonString(strResult);
									    		if(carList.size()==0)
									    		{
									    			mDialog.cancel();
									    			// 设置消息标志
													msg.what=4;
													handler.sendMessage(msg);
									    		}
									    		// Each returned car replaces any local record with
									    		// the same XH and then starts its own
									    		// InformationChangeActivity, carrying that XH as an
									    		// extra.
									    		for(CarInfoVO carinfo: carList)
									    		{	
									    			/***首先检查车辆是否已经存在，已经存在就删除掉旧的车辆信息*/
									    			CarInfoVO vo = scifd.SearchSingleCarInfoByXH(carinfo.getXH());
									    			if(vo!=null){
									    				scifd.deleteInfoByXH(carinfo.getXH());
									    			}
									    			
									    			scifd.addCarInfoToSqlite(carinfo);
									    			Intent intent = new Intent(VehicleListActivity.this,InformationChangeActivity.class);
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
					}
				});
		     }
		     //用户无机动车，显示此界面缺省提示语句
		     else
		     {
		    	 hasVehicle.setVisibility(View.VISIBLE);
		     }
	     }
	}
	/**
     * 根据用户（身份证号）获取车辆信息
     */
    private int getVehicleByYHDH(String IDCard)
    {
    	// Stays 0 on a null, empty or "]"-less reply and when get() throws, so callers cannot tell
    	// failure from an empty list.
    	int count=0;
    	Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("YHDH", IDCard);
		mapData.put("functionName", "JDCCX");
		
		MyAsyncTask myAsyncTask = new MyAsyncTask(getApplicationContext(),MyConstant.VehicleListByYHDHUrl, "", mapData);
			try {
				// get() waits for the task to finish, so onCreate reads count and vehicleList only
				// after the reply is in.
				String result =myAsyncTask.execute("").get();
				System.out.println("机动车结果："+result);
				if(result==null||"".equals(result)||!result.contains("]"))
				{
					
					System.out.println("查询结果为空");
				}
				else
				{
					 JsonToObjectUtil jtou = new JsonToObjectUtil();
					 vehicleList = jtou.getVehicleInforByJsonString(result);
				     // count mirrors the parsed list size, which is how onCreate decides between
				     // building rows and showing hasVehicle.
				     count=vehicleList.size();
				}
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
    	return count;
    }
    
	
	/**
	 * Shared by both title buttons, but only R.id.back has a case, so a userinfo click reaches no
	 * branch.
	 */
	View.OnClickListener titleListener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.back:
					finish();
					break;
			}
		}

	};
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * the dialog and show a Toast. Only what=4 is handled.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			System.out.println("msg.what----"+msg.what);
			switch(msg.what)
			{
				// 查询失败
				case 4:
					mDialog.cancel();
					Toast.makeText(VehicleListActivity.this, "查询失败，网络异常", 3000).show();
					break;
			}
		}
	};
    
}

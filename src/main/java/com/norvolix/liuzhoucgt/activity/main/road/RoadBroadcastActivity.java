/*
 * Shows a list of road broadcasts from the server, first under a loading layout and then under the
 * list layout once the data is in. onCreate sets up the custom title bar and starts a worker
 * thread that runs getDate. getDate requests the data, parses it into list and posts message 1 to
 * handler. The handler runs showDate on the main thread, which turns list into rows in data, binds
 * them to the ListView and opens RoadBroadcastDateShowActivity with the tapped row's URL.
 */
package com.norvolix.liuzhoucgt.activity.main.road;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.TrafficBroadcast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadBroadcastActivity extends Activity {
	Button userinfo,button_back;
	TextView menu;
	ListView activityList;
	//用于存放谁往数据的对象
	List<TrafficBroadcast> list=new ArrayList<>();
	//用于在listview上显示的数据
	List<HashMap<String, Object>> data=new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt comes after it,
		// for the custom title bar layout to be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_loading);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,  
	            R.layout.titlebar); //自定义标题栏
		button_back=(Button)findViewById(R.id.back);
		userinfo=(Button)findViewById(R.id.userinfo);
        button_back.setOnClickListener(titleListener);
        // Both buttons share titleListener, but only the back button has a case there, so a tap on
        // userinfo does nothing.
        userinfo.setOnClickListener(titleListener);
        menu=(TextView)findViewById(R.id.menu);
        menu.setText("路况播报");
        menu.setVisibility(View.VISIBLE);
        
      //开辟线程从服务器下载数据
  		new Thread(new Runnable() {
  			
  			@Override
  			public void run() {
  				// Runs off the main thread because getDate waits for the server reply before it
  				// returns.
  				getDate();
  			}
  		}).start();
	}
	
	
	/**
	 * 从服务器上获取出行播报数据
	 */
	private void getDate() {
		Map<String, String> mapData=new HashMap<>();
		mapData.put("functionName", "LKBB");
		MyAsyncTask task=new MyAsyncTask(getApplicationContext(), MyConstant.RoadBroadcast, "", mapData);
		try {
			// get() makes this worker thread wait for the task's reply string; a failure surfaces
			// as one of the exceptions caught below and is only printed.
			String result=task.execute("").get();
			if (result!=null && result.contains("]")) {
				System.out.println("路况播报:"+result);
				// Drops the first character and everything from the last ']' onward, then parses
				// the rest as one object. Example: "[{...}]" becomes "{...}". A reply with no ']'
				// is skipped above, like a null one, and the empty list is shown.
				result=result.substring(1, result.lastIndexOf("]"));
				JSONObject obj=new JSONObject(result);
				// The stripped text must be an object whose TrafficBroadcast key holds an array,
				// e.g. {"TrafficBroadcast":[{...}]}; any other shape throws JSONException and ends
				// the parse.
				JSONArray jsonList=obj.getJSONArray("TrafficBroadcast");
				for (int i = 0; i < jsonList.length(); i++) {
					// Each element is re-parsed from its string form, so each one must itself be a
					// JSON object.
					JSONObject jsonObj=new JSONObject(jsonList.get(i).toString());
					TrafficBroadcast infor=new TrafficBroadcast();
					infor.setTrafficBroadcastID(jsonObj.getString("trafficBroadcastID"));
					infor.setTrafficBroadcastTitle(jsonObj.getString("trafficBroadcastTitle"));
					// The server's trafficBroadcastDate value is stored through setTrafficMIDate,
					// and showDate reads it back under the row key trafficMIDate.
					infor.setTrafficMIDate(jsonObj.getString("trafficBroadcastDate"));
					infor.setTrafficBroadcastURL(jsonObj.getString("trafficBroadcastURL"));
					// getString throws when a key is missing, which stops parsing at that element;
					// items added before it stay in list and are still shown.
					list.add(infor);
				}
			}
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent after the try in every case, so the list layout replaces the loading layout even
		// when the request or parse failed, showing whatever list holds, possibly nothing.
		Message msg=handler.obtainMessage();
		msg.what=1;
		handler.sendMessage(msg);
		
	}
	
	/**
	 * 显示数据
	 */
	private void showDate(){
		// handler was created with the activity on the main thread, so this runs there, as
		// setContentView and the view calls need; the loading layout is swapped for the list
		// layout here.
		setContentView(R.layout.activity_road_broadcast);
		activityList=(ListView)findViewById(R.id.activityList);
		// Copies each parsed item into a map row in data; ID and URL are kept in the row but not
		// bound to any view.
		for (TrafficBroadcast infor : list) {
			HashMap<String, Object> item=new HashMap<>();
			item.put("trafficBroadcastTitle", infor.getTrafficBroadcastTitle());
			item.put("trafficMIDate",infor.getTrafficMIDate());
			item.put("trafficBroadcastID",infor.getTrafficBroadcastID());
			item.put("trafficBroadcastURL", infor.getTrafficBroadcastURL());
			data.add(item);
		}
		// Binds the title key to R.id.zt and the date key to R.id.sj, pairing the two arrays by
		// position.
		SimpleAdapter simpleAdapter=new SimpleAdapter(this, data, R.layout.newsitems,
				new String[]{"trafficBroadcastTitle","trafficMIDate"},
				new int[]{R.id.zt,R.id.sj});
		activityList.setAdapter(simpleAdapter);
		activityList.setOnItemClickListener(new OnItemClickListener(){
			/**
			 * parent : 发生onItemClick()的AdapterView
			 * view : 在AdapterView内所显示的视图
			 * position : 位置
			 * id : 在ListView中的id
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 // SimpleAdapter returns the data map at the clicked position, so the URL read
				 // here is the one stored for that row in showDate.
				 ListView listView=(ListView) parent;
			     //用listView.getItemAtPosition(position)得到HashMap对象，然后通过get()方法即可获得各自的值
			     @SuppressWarnings("unchecked")
				String trafficBroadcastURL=(String) ((HashMap<String, Object>)(listView.getItemAtPosition(position))).get("trafficBroadcastURL");
				 // The URL travels as the trafficBroadcastURL extra, which the detail screen uses
				 // before falling back to a lookup by pushMsgID.
				 Intent intent=new Intent(RoadBroadcastActivity.this, RoadBroadcastDateShowActivity.class);
				 intent.putExtra("trafficBroadcastURL", trafficBroadcastURL);
				 startActivity(intent);
			}
			
		});
	}
		
	//监听控件控件
    OnClickListener titleListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				RoadBroadcastActivity.this.finish();
				break;
			default:
				break;
			}
			
		}
	};
	//更新UI
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Only message 1, sent by getDate, triggers showDate; other codes are ignored.
			switch (msg.what) {
			case 1:
				showDate();
				break;

			default:
				break;
			}
		}
    	
    };
    
}

/*
 * Lists traffic management news from the server. Unlike the road broadcast list, onCreate does
 * everything on the main thread: it sends the JTGLZX request, waits for the reply and parses it
 * into TrafficManagementInformation items. It then turns them into rows for a SimpleAdapter and
 * wires item taps to TrafficManagerDateShowActivity with the row's URL. list and data are local,
 * so each onCreate starts from empty.
 */
package com.norvolix.liuzhoucgt.activity.main.road;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.norvolix.liuzhoucgt.vo.TrafficManagementInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficManageConsult extends Activity {
	Button userinfo,button_back;
	TextView menu;
	ListView activityList;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.activity_traffic_manager);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		            R.layout.titlebar); //自定义标题栏
			button_back=(Button)findViewById(R.id.back);
			userinfo=(Button)findViewById(R.id.userinfo);
	        button_back.setOnClickListener(titleListener);
	        userinfo.setOnClickListener(titleListener);
	        menu=(TextView)findViewById(R.id.menu);
	        menu.setText("交警资讯");
	        menu.setVisibility(View.VISIBLE);
			// The list layout is set directly, with no separate loading layout in between.
			activityList=(ListView)findViewById(R.id.activityList);
			//用于存放谁往数据的对象
			List<TrafficManagementInformation> list=new ArrayList<TrafficManagementInformation>();
			//用于在listview上显示的数据
			List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
			Map<String, String> mapData=new HashMap<String, String>();
			mapData.put("functionName", "JTGLZX");
			MyAsyncTask task=new MyAsyncTask(getApplicationContext(), 
					MyConstant.getTrafficManagerDataUrl, "",mapData);
			try {
				// get() blocks until the reply arrives; an InterruptedException or
				// ExecutionException skips the rest of the try, leaving the ListView with no
				// adapter and no click listener.
				String result=task.execute("").get();
				if (result!=null && result.contains("]")) {
					// Strips the leading character and everything from the last ']' onward before
					// parsing. A reply without ']' is skipped, like a null one.
					result=result.substring(1, result.lastIndexOf("]"));
					JSONObject obj=new JSONObject(result);
					// Expects {"TrafficManagementInformation":[...]} after stripping; a different
					// key or shape throws JSONException, which also skips the adapter setup.
					JSONArray jsonList=obj.getJSONArray("TrafficManagementInformation");
					for (int i = 0; i < jsonList.length(); i++) {
						JSONObject jsonObj=new JSONObject(jsonList.get(i).toString());
						TrafficManagementInformation infor=new TrafficManagementInformation();
						infor.setTrafficMIID(jsonObj.getString("trafficMIID"));
						infor.setTrafficMITitle(jsonObj.getString("trafficMITitle"));
						infor.setTrafficMIDate(jsonObj.getString("trafficMIDate"));
						// A missing key in any element makes getString throw, and then no rows are
						// shown at all, not even those parsed before it, because the adapter is
						// set only after the loop.
						infor.setTrafficMIURL(jsonObj.getString("trafficMIURL"));
						list.add(infor);
					}
				}
				// Reached with an empty list when the reply was null or lacked ']', in which case
				// the adapter is set over zero rows.
				for (TrafficManagementInformation infor : list) {
					HashMap<String, Object> item=new HashMap<String, Object>();
					item.put("trafficMITitle", infor.getTrafficMITitle());
					item.put("trafficMIDate",infor.getTrafficMIDate());
					item.put("trafficMIID",infor.getTrafficMIID());
					item.put("trafficMIURL", infor.getTrafficMIURL());
					data.add(item);
				}
				// Title goes to R.id.zt and date to R.id.sj; ID and URL are carried in each row
				// only for the click handler.
				SimpleAdapter simpleAdapter=new SimpleAdapter(this, data, R.layout.newsitems,
						new String[]{"trafficMITitle","trafficMIDate"},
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
						 // The adapter hands back the data map at that position, so the URL is the
						 // one copied from that item.
						 ListView listView=(ListView) parent;
					     //用listView.getItemAtPosition(position)得到HashMap对象，然后通过get()方法即可获得各自的值
					     @SuppressWarnings("unchecked")
						String trafficMIURL=(String) ((HashMap<String, Object>)(listView.getItemAtPosition(position))).get("trafficMIURL");
						 Intent intent=new Intent(TrafficManageConsult.this, TrafficManagerDateShowActivity.class);
						 // Sent as trafficMIURL, the extra the detail screen checks before any
						 // server lookup.
						 intent.putExtra("trafficMIURL", trafficMIURL);
						 startActivity(intent);
					}
					
				});
			} catch (InterruptedException | ExecutionException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}   
		}
		//监听控件控件
	    OnClickListener titleListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only back is handled; userinfo shares this listener and a tap on it does
				// nothing.
				switch (v.getId()) {
				case R.id.back:
					TrafficManageConsult.this.finish();
					break;
				default:
					break;
				}
				
			}
		};
}

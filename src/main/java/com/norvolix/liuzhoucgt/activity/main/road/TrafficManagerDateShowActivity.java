/*
 * Opens one traffic management news page in a WebView. The URL is the trafficMIURL extra when
 * present and non-empty; otherwise getServerMessage fetches the item whose ID is the pushMsgID
 * extra, and the first result's URL is taken. The WebView gets JavaScript, in-view navigation and
 * pinch zoom, and the title bar's back button closes the screen.
 */
package com.norvolix.liuzhoucgt.activity.main.road;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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

@SuppressLint("NewApi")
public class TrafficManagerDateShowActivity extends Activity {
	Button userinfo,button_back;
	TextView menu;
	private WebView webView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.vehicle_notice);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,  
	            R.layout.titlebar); //自定义标题栏
		button_back=(Button)findViewById(R.id.back);
		userinfo=(Button)findViewById(R.id.userinfo);
        button_back.setOnClickListener(titleListener);
        userinfo.setOnClickListener(titleListener);
        menu=(TextView)findViewById(R.id.menu);
        menu.setText("交警资讯");
        menu.setVisibility(View.VISIBLE);
        
        Intent it=getIntent();
        String trafficMIURL=it.getStringExtra("trafficMIURL");//进入当前页面的Intent的参数之一
        String url;//用于存放URL的字符串
        
      //如果之前URL在之前页面的条目对象中不存在，则说明是从推送消息打开的应用
        String pushMsgID=it.getStringExtra("pushMsgID");
        // Null and empty are both treated as absent, so a screen opened with just pushMsgID goes
        // to the server.
        if(trafficMIURL==null||trafficMIURL.equals("")){
        	//从服务器上获取相应的消息的完整数据（包括URL）
        	List<TrafficManagementInformation> msgList=getServerMessage(pushMsgID);
        	if (msgList!=null && msgList.size()>0) {
        		url=msgList.get(0).getTrafficMIURL();
        	}else{
        		// Covers both a null result (failed task, null reply or no ']') and an empty
        		// array.
        		url=null;
        	}
        }else{
        	//获取之前条目对象已经，直接传过来的URL
        	url=trafficMIURL;
        }
        
        System.out.println("url"+url);
        webView =(WebView)findViewById (R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // The zoom settings are applied after loadUrl is called; setDisplayZoomControls(false)
        // hides the buttons while pinch zoom keeps working.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        
	}
	
	/**
	 * Sends functionName LKBB with msgID as trafficMIID to MyConstant.getTrafficManagerDataByID
	 * and parses the TrafficManagementInformation array from the reply. Returns null when the task
	 * fails or the reply is null or lacks ']'. A JSONException mid-array returns the items already
	 * added, since msgList is created before parsing.
	 */
	public List<TrafficManagementInformation> getServerMessage(String msgID){
		List<TrafficManagementInformation> msgList = null;
			//对一个map的声明，同时对map集合进行了初始化
		   Map<String, String> mapData=new HashMap<String, String>();
			//在网络上获取数据
			mapData.put("functionName", "LKBB");
			// A null msgID is stored as is, since HashMap accepts null values.
			mapData.put("trafficMIID", msgID);
			MyAsyncTask task=new MyAsyncTask(getApplicationContext(),
					MyConstant.getTrafficManagerDataByID, "",mapData);
			try {
				String result=task.execute("").get();
				if (result!=null && result.contains("]")) {
					msgList = new ArrayList<TrafficManagementInformation>();
					// Same unwrapping as the other screens. A reply missing ']' is skipped, like a
					// null one.
					result=result.substring(1, result.lastIndexOf("]"));
					JSONObject obj=new JSONObject(result);
					// The stripped text must be an object holding this array key; each element is
					// then re-parsed as its own object.
					JSONArray jsonList=obj.getJSONArray("TrafficManagementInformation");
					for (int i = 0; i < jsonList.length(); i++) {
						JSONObject jsonObj=new JSONObject(jsonList.get(i).toString());
						TrafficManagementInformation infor =new TrafficManagementInformation();
						infor.setTrafficMIID(jsonObj.getString("trafficMIID"));
						infor.setTrafficMITitle(jsonObj.getString("trafficMITitle"));
						infor.setTrafficMIDate(jsonObj.getString("trafficMIDate"));
						infor.setTrafficMIURL(jsonObj.getString("trafficMIURL"));
						msgList.add(infor);
					}
					// An empty array returns an empty, non-null list.
					return msgList;
				}
			} catch (InterruptedException | ExecutionException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return msgList;
	}
	//监听控件
    OnClickListener titleListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only back is handled; userinfo shares this listener and a tap on it does nothing.
			switch (v.getId()) {
			case R.id.back:
				TrafficManagerDateShowActivity.this.finish();
				break;
			default:
				break;
			}
			
		}
	};
	
	@Override
	protected void onDestroy() {
		webView.setVisibility(View.GONE);//先去除可视
		super.onDestroy();
	}
}

/*
 * Opens one road broadcast page in a WebView. The URL comes from the trafficBroadcastURL extra set
 * by the list screen; when that is null or empty, getServerMessage asks the server for the
 * broadcast whose ID is the pushMsgID extra, and the first returned item's URL is used. The back
 * button in the custom title bar closes the screen.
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
import com.norvolix.liuzhoucgt.vo.TrafficBroadcast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RoadBroadcastDateShowActivity extends Activity {
	Button userinfo,button_back;
	TextView menu;
	private WebView webView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.road_broadcast_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,  
	            R.layout.titlebar); //自定义标题栏
		button_back=(Button)findViewById(R.id.back);
		userinfo=(Button)findViewById(R.id.userinfo);
        button_back.setOnClickListener(titleListener);
        userinfo.setOnClickListener(titleListener);
        menu=(TextView)findViewById(R.id.menu);
        menu.setText("路况播报");
        menu.setVisibility(View.VISIBLE);
        
        Intent it=getIntent();
        String pushMsgID=it.getStringExtra("pushMsgID");
		String trafficBroadcastURL=it.getStringExtra("trafficBroadcastURL");
		
		String url=null;
		// An empty string counts as missing, so an intent carrying only pushMsgID leads to the
		// server lookup.
		if (trafficBroadcastURL!=null && !"".equals(trafficBroadcastURL)) {
			//使用信息列表中条目构造的数据对象中的URL
			url= trafficBroadcastURL;
		}else{
			//使用消息推送过来的信息的ID查询出URL
			List<TrafficBroadcast> list=getServerMessage(pushMsgID);
			// getServerMessage returns null when no usable reply came and an empty list when the
			// array was empty; in both cases url stays null.
			if (list!=null && list.size()>0) {
				// Only the first match is used; any further items are ignored.
				url=list.get(0).getTrafficBroadcastURL();
			}else{
				System.out.println("没有数据");
			}
		}
		
        webView=(WebView)findViewById (R.id.webView1);
        // JavaScript is on, and setting a plain WebViewClient keeps link navigation inside this
        // WebView rather than handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        
        //设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        //设置出现缩放工具
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        
        
	}
	//监听控件控件
    OnClickListener titleListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				RoadBroadcastDateShowActivity.this.finish();
				break;
			default:
				break;
			}
			
		}
	};
	
	/**
	 * 根据服务器推送过来的消息的ID去服务器上抓取相应的消息
	 */
	public List<TrafficBroadcast> getServerMessage(String msgID){
		List<TrafficBroadcast> msgList = null;
		   Map<String, String> mapData=new HashMap<String, String>();//对一个map的声明，同时对map集合进行了初始化
		mapData.put("functionName", "LKBB");
		// msgID is sent as trafficBroadcastID, alongside the same functionName used by the list
		// request.
		mapData.put("trafficBroadcastID", msgID);
		MyAsyncTask task=new MyAsyncTask(getApplicationContext(),
				MyConstant.GetRoadBroadcastByID, "",mapData);
		try {
			String result=task.execute("").get();
			if (result!=null && result.contains("]")) {
				System.out.println(result);
				msgList = new ArrayList<TrafficBroadcast>();
				result=result.substring(1, result.lastIndexOf("]"));
				JSONObject obj=new JSONObject(result);
				JSONArray jsonList=obj.getJSONArray("TrafficBroadcast");
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject jsonObj=new JSONObject(jsonList.get(i).toString());
					TrafficBroadcast infor =new TrafficBroadcast();
					infor.setTrafficBroadcastID(jsonObj.getString("trafficBroadcastID"));
					infor.setTrafficBroadcastTitle(jsonObj.getString("trafficBroadcastTitle"));
					infor.setTrafficMIDate(jsonObj.getString("trafficBroadcastDate"));
					infor.setTrafficBroadcastURL(jsonObj.getString("trafficBroadcastURL"));
					msgList.add(infor);
				}
				return msgList;
			}
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgList;
	}
	
	@Override
	protected void onDestroy() {
		webView.setVisibility(View.GONE);//先去除可视
		super.onDestroy();
	}
	
}

/*
 * Handles broadcasts from the JPush library by switching on the intent action. Most actions are
 * only logged. When a notification is opened, the JSON after the last '#' in the alert text is
 * read for its module, name and ID fields. Those fields pick which activity to start, and the
 * activity gets the original extras plus the ID.
 */
package com.norvolix.liuzhoucgt.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.norvolix.liuzhoucgt.activity.main.TestActivity;
import com.norvolix.liuzhoucgt.activity.main.more.NewsShowActivity;
import com.norvolix.liuzhoucgt.activity.main.road.RoadBroadcastDateShowActivity;
import com.norvolix.liuzhoucgt.activity.main.road.TrafficManagerDateShowActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle walks every key of the extras to build this log text.
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			System.out.println("message:" + message + "extras:" + extras);
			System.out.println(" 所有自定义的消息才会进入这个方法里");

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String alert=  bundle.getString(JPushInterface.EXTRA_ALERT);
			// 取最后一个 # 之后的 json 字符串
			if(alert!=null){
				// lastIndexOf returns -1 when there is no '#', so adding 1 gives 0 and the whole
				// alert is kept; for "text#{...}" only "{...}" remains.
				alert=alert.substring(alert.lastIndexOf("#")+1);
			}
			System.out.println("推送截取："+alert);
			JSONObject obj;
			String functionName = "";
			String moudle = "";
			String pushMsgID = "";
			// Only a text check: if "name" is missing or parsing fails, functionName and moudle
			// stay "" and the switch below takes the default branch.
			if(alert!=null && alert.contains("name")){
				try {
					obj = new JSONObject(alert);
					// optString gives "" for a missing key, so none of these three values is ever
					// null and the string switches below are given a non-null value.
					functionName= obj.optString("name");
					moudle = obj.optString("module");
					pushMsgID = obj.optString("ID");
					String pushMsgDate = obj.optString("pushDate");
					String pushMsgTitle = obj.optString("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				System.out.println("字符串格式错误");
			} 
			
			Intent i;
			// Only GD/HDPT, LK/LKBB and LK/JTGLZX start a detail screen; a GD or LK module with
			// any other name starts nothing, and every other module opens TestActivity.
			switch(moudle){
			case "GD":
				switch(functionName){
				case "HDPT":
					i = new Intent(context, NewsShowActivity.class);
					i.putExtras(bundle);
					i.putExtra("fastNewsID",pushMsgID );
					// The context here is not an Activity, so NEW_TASK is needed to start one;
					// CLEAR_TOP drops any activities above an existing instance of the target.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
					break;
					
				} 	
				break;
			case "LK":
				switch(functionName){
				case "LKBB":
			    i = new Intent(context, RoadBroadcastDateShowActivity.class);
				i.putExtras(bundle);
				// The road screens get the ID under "pushMsgID", while the news screen gets it
				// under "fastNewsID".
				i.putExtra("pushMsgID",pushMsgID );
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(i);
					break;
				case "JTGLZX":
				i = new Intent(context, TrafficManagerDateShowActivity.class);
				i.putExtras(bundle);
				i.putExtra("pushMsgID",pushMsgID );
			    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(i);
					break;
									
				} 	
				break;	
			default:
		    i = new Intent(context, TestActivity.class);
			i.putExtras(bundle);
		    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
				break;
			}	
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// The connection flag is read with false as its default when the extra is absent.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The getter is chosen by key: the notification ID is stored as an int and the
			// connection flag as a boolean, while every other extra is read as a string.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}

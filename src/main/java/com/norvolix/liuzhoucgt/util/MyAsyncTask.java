/*
 * Runs one POST off the UI thread. When IntentUtil reports a connection, it posts mapData to
 * serverIP plus url_end through HttpUtils, decrypts the reply with DesUtil and DESKey's key, and
 * returns the text. With no connection it returns null.
 */
package com.norvolix.liuzhoucgt.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Map;

public class MyAsyncTask extends  AsyncTask<String, Integer, String>{
	
	  private String serverIP = null;
	  private String url_end = null;
	  private Map<String, String> mapData = null;
	  private Context context;

	  public MyAsyncTask(Context context,String serverIP, String url_end,
			  Map<String, String> mapData) {
		this.serverIP = serverIP;
		this.url_end = url_end;
		this.mapData = mapData;
		this.context = context;
	}
  	
	@Override
	protected String doInBackground(String... params) {
		
		String result = null;

		/*判断网络是否连接*/
		if (IntentUtil.isConnect(context)) {
		     String url = serverIP + url_end;
		     result = HttpUtils.requestByPost(url, mapData);
		     System.out.println("result"+result);
		     try {
		    	 //DES解密
			     result = DesUtil.decrypt(result, DESKey.getKey());
			     //按UTF-8重新转码
				 result= new String(result.getBytes("UTF-8"));
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}  	     
		}	
		else{
			result = null;
		}		
		
		return result;
	}



	  

}

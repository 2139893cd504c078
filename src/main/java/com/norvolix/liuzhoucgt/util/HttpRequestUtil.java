/*
 * Sends a form-encoded POST with the given key/value pairs and returns the response body as a
 * string when the server answers 200, or null otherwise. A new client is built for each call. It
 * gets a proxy when the network type is CMWAP, and 6-second connect and read timeouts. Any
 * exception is printed and also yields null.
 */
package com.norvolix.liuzhoucgt.util;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpRequestUtil {

	/**
	 * @param url 需要交互的网络地址
	 * @param map 网络入参是以键值对形式传递过去的，所以以map来封装参数
	 * @param mContext 用来判断用户网络类型的
	 * @return 响应内容，请求失败时返回null
	 */
	public static String getSourceResult(String url, Map<String, String> map,Context mContext) {

		try {			
			System.out.println("进入HttpRequestUtil");
			HttpPost httpPostRequest = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();//创建参数队列       
			// With a null or empty map the request is sent with no body.
			if (map != null && !map.isEmpty()) {
				Set<Entry<String, String>> entrySet = map.entrySet();
				for (Entry<String, String> entry: entrySet) {
					String key = entry.getKey();
					String value = entry.getValue();
					params.add(new BasicNameValuePair(key, value));
				}
				httpPostRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));//设置编码       
			}
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();   
			// A null network type would throw NullPointerException here, which the catch below
			// turns into a null result.
			if(IntentUtil.getNetType(mContext).equals("CMWAP")){//cmwap接入点需要走代理  
				HttpHost proxy = new HttpHost("10.0.0.172", 80);  
				defaultHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}		      

			defaultHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);//设置请求超时为6s  
			defaultHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);//设置响应超时为6s

			HttpResponse httpResponse = defaultHttpClient.execute(httpPostRequest);  
			// Any other status, such as 302 or 500, falls through to return null without reading
			// the body.
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				// Without an explicit charset, EntityUtils uses the charset the response declares,
				// falling back to ISO-8859-1.
				return EntityUtils.toString(httpResponse.getEntity());
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
}

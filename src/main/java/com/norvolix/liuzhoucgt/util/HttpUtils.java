/*
 * Sends a form as a UTF-8 URL-encoded POST and returns the response body as text.
 */
package com.norvolix.liuzhoucgt.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/**
	 * 以POST方式提交表单（UTF-8）
	 * @param url 服务器地址
	 * @param map 表单参数
	 * @return 响应内容，请求失败时返回null
	 */
	public static String requestByPost(String url, Map<String, String> map) {
		try {
			HttpPost request = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// A null map sends an empty form.
			if (map != null) {
				for (Entry<String, String> entry : map.entrySet()) {
					params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
			}
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// A new DefaultHttpClient is built for each call, so nothing is shared between
			// requests.
			HttpResponse response = new DefaultHttpClient().execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-200 status and any exception both give null, so callers cannot tell them apart.
		return null;
	}
}

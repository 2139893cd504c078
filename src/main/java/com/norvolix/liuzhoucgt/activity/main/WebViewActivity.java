/*
 * Displays one locally stored guide entry in a WebView. The caller passes the title as "menu",
 * plus "dataID" and "type". dataID is parsed as an int and, together with type, used to load a
 * DataVO from NewsDataDAO. The page is built as an h3 title, a paragraph with the update date, and
 * then the stored HTML content.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.NewsDataDAO;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.DataVO;

/**
 * 办事指南详情界面：显示列表界面已存入本地的条目
 */
public class WebViewActivity extends Activity {
	private Button button_back;//返回按钮
	private TextView menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.webview);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		button_back = (Button)findViewById(R.id.back);
		button_back.setOnClickListener(titleListener);
		menu=(TextView) findViewById(R.id.menu);
		Intent intent=this.getIntent();
		menu.setText(intent.getStringExtra("menu"));
		menu.setVisibility(View.VISIBLE);
		String dataID=intent.getStringExtra("dataID");
		String type=intent.getStringExtra("type");
		// dataID must be a decimal integer string; a null or non-numeric value makes parseInt
		// throw NumberFormatException before anything is shown.
		DataVO data=new NewsDataDAO(getApplicationContext()).getNewsDataByDataIDAndType(Integer.parseInt(dataID), type);
		WebView webView=(WebView) findViewById(R.id.news_body_webview_content);
		// Using MyConstant.ip as the base URL lets relative links and images inside the content
		// resolve against that address.
		webView.loadDataWithBaseURL(MyConstant.ip, "<h3>"+data.getTitle()+"</h3><p>"+data.getUpdateDate()+"</p>"+data.getContent(), "text/html", "UTF-8", null);
	}
	/**
	 * title监听器
	 */
	View.OnClickListener titleListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					finish();
				break;
				default:
					break;
			}
		}
	};
}

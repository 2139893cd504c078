/*
 * Displays a web page in a WebView under the custom title bar, whose text comes from the "menu"
 * extra. pageUrl() picks the page, and subclasses override it to show other pages on the same
 * screen.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness.webView;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.MyConstant;

/**
 * 机动车公告信息查询：在WebView中打开车辆公告网页(MyConstant.vehicleNoticeUrl)
 */
public class VehicleNoticeActivity extends Activity {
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
		menu.setText(getIntent().getStringExtra("menu"));
		menu.setVisibility(View.VISIBLE);

		webView =(WebView)findViewById (R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// pageUrl() is called here in onCreate, so an override in a subclass decides which page
		// loads.
		webView.loadUrl(pageUrl());
	}

	/** 要打开的网页 */
	protected String pageUrl() {
		return MyConstant.vehicleNoticeUrl;
	}

	/**
	 * Only R.id.back is handled; it closes the screen.
	 */
	OnClickListener titleListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}
	};
}

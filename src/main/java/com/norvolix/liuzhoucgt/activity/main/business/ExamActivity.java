/*
 * Opens the online exam site at MyConstant.examUrl in a WebView with JavaScript enabled. A
 * progress dialog stays up until a page finishes loading. The dialog is created and shown before
 * loading starts, and it is dismissed again in onDestroy, so it does not outlive the activity if
 * the user leaves before the page loads.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.MyConstant;

/**
 * 模拟考试：在WebView中打开在线考试系统
 */
public class ExamActivity extends Activity {

	Button button_back;
	Button userinfo;
	TextView menu;
	private WebView webView;
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.webview_exam);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText(getIntent().getStringExtra("menu"));
		menu.setVisibility(View.VISIBLE);

		mDialog = new ProgressDialog(this);
		mDialog.setMessage(getString(R.string.exam_progress));
		// The dialog is shown before loadUrl, so it covers the whole first load.
		mDialog.show();

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本WebView中打开，加载完成后关闭进度框
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished also fires for later pages; cancelling a dialog that is already
				// closed has no further effect.
				mDialog.cancel();
			}
		});
		webView.loadUrl(MyConstant.examUrl);
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here keeps it from leaking its window when the activity ends while
		// a page is still loading.
		mDialog.dismiss();
		super.onDestroy();
	}

	View.OnClickListener titleListener = new View.OnClickListener() {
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

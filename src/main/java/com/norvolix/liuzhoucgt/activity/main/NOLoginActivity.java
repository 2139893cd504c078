/*
 * Shown when a guest opens a feature that needs an account, and offers login, registration or
 * going back. The login and register buttons each start their screen and then finish this one, so
 * leaving login or registration does not land on this prompt again.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.register.TelIdentificationActivity;

/**
 * 未登录提示：需要登录的功能在游客状态下打开此界面，可去登录或注册
 */
public class NOLoginActivity extends Activity {

	Button button_back;
	Button userinfo;
	TextView menu;
	private Button btn_login;
	private Button btn_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout set with
		// setFeatureInt after it; changing this order breaks the title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.nologin);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(clickListener);
		// The titlebar layout is shared with other screens, and its user-info button is hidden
		// here because nobody is logged in.
		userinfo.setVisibility(View.GONE);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("请先登录");
		menu.setVisibility(View.VISIBLE);

		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_login.setOnClickListener(clickListener);
		btn_register.setOnClickListener(clickListener);
	}

	/**
	 * One listener serves the back, login and register buttons, branching on the clicked view id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_login:
				Intent login = new Intent();
				login.setClass(NOLoginActivity.this, LoginActivity.class);
				startActivity(login);
				finish();
				break;
			case R.id.btn_register:
				Intent register = new Intent();
				register.setClass(NOLoginActivity.this, TelIdentificationActivity.class);
				startActivity(register);
				finish();
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};
}

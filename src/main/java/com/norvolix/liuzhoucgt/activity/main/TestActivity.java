/*
 * Placeholder screen for features that are not open yet. It shows the shared title bar with a
 * working back button and uses the "menu" extra as the title; subclasses reuse it unchanged.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;

/**
 * 尚未开通的功能：显示菜单传入的标题和提示页
 */
public class TestActivity extends Activity {

	Button button_back;
	Button userinfo;
	TextView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.test);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The user-info button from the shared title bar has no role here, so it is hidden.
		userinfo.setVisibility(View.GONE);
		menu = (TextView) findViewById(R.id.menu);
		// The caller supplies the title in "menu"; if the extra is missing, getStringExtra returns
		// null and the title shows empty.
		menu.setText(getIntent().getStringExtra("menu"));
		menu.setVisibility(View.VISIBLE);
	}
}

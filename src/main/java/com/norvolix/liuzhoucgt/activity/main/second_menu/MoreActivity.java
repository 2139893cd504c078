/*
 * Shows a three-button "more" menu from second_menu_more, with one shared click listener that
 * opens a target activity per view id. The password button depends on the login state held in
 * ApplicationUtil: onCreate swaps its background to tab_null when no username is set, and the
 * listener checks login again at click time before opening ResetPassword.
 */
package com.norvolix.liuzhoucgt.activity.main.second_menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.ResetPassword;
import com.norvolix.liuzhoucgt.activity.main.more.ActivityPlatformActivity;
import com.norvolix.liuzhoucgt.activity.main.more.SystemSettingActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;

public class MoreActivity extends Activity {
	private ImageButton imageButton41 = null;
	private ImageButton imageButton42 = null;
	private ImageButton imageButton43 = null;

	/**
	 * 设置头部标题栏的点击监听
	 */
	private View.OnClickListener titlebacklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MoreActivity.this.finish();
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.second_menu_more);
		
		imageButton41 = (ImageButton) findViewById(R.id.imageButton41);
		imageButton42 = (ImageButton) findViewById(R.id.imageButton42);
		imageButton43 = (ImageButton) findViewById(R.id.imageButton43);
		
		// The button is only restyled, not disabled; it keeps the listener, and its click is gated
		// by the second checkLogin call.
		if (!checkLogin()) {
			imageButton42.setBackgroundResource(R.drawable.tab_null);
		}
		
		imageButton41.setOnClickListener(clickListener);
		imageButton42.setOnClickListener(clickListener);
		imageButton43.setOnClickListener(clickListener);
	}
	
	/**
	 * A null or empty username from the application object means not logged in.
	 */
	public boolean checkLogin() {
		String username = ((ApplicationUtil) getApplication()).getUsername();
		if (username == null || username.equals("")) {
			return false;
		}
		return true;
	}
	
	/**
	 * 设置监听接口
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton41:
				Intent intent41 = new Intent(MoreActivity.this,ActivityPlatformActivity.class);
				// Only this entry passes a "menu" title extra.
				intent41.putExtra("menu", "活动平台");
				startActivity(intent41);
				break;
			case R.id.imageButton42:
				// Checked again on click because login can change after onCreate; when it fails
				// the click does nothing, with no redirect to a login screen.
				if (checkLogin()) {
					Intent intent42
						= new Intent(MoreActivity.this,ResetPassword.class);
					startActivity(intent42);
				}
				break;
			case R.id.imageButton43:
				Intent intent43
					= new Intent(MoreActivity.this,SystemSettingActivity.class);
				startActivity(intent43);
				break;
			}
		}
	};
}

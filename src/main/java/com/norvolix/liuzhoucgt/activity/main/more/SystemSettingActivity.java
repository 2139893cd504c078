/*
 * Settings menu with password change, information binding, an about dialog and logout. Password
 * change and binding first check for a login and open NOLoginActivity when there is none. Logout
 * hands off to ApplicationUtil.logout.
 */
package com.norvolix.liuzhoucgt.activity.main.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.NOLoginActivity;
import com.norvolix.liuzhoucgt.activity.main.ResetPassword;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.util.IntentUtil;

/**
 * 系统设置：修改密码、信息绑定、关于（版本号）、退出登录
 */
public class SystemSettingActivity extends Activity {

	Button button_back;
	Button userinfo;
	TextView menu;
	private Button resetpassword;// 修改密码
	private Button binding;// 信息绑定
	private Button softabout;// 关于
	private Button out;// 退出登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(clickListener);
		// userinfo is hidden on this screen, so only back uses the title-bar handling in
		// clickListener.
		userinfo.setVisibility(View.GONE);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("系统设置");
		menu.setVisibility(View.VISIBLE);

		resetpassword = (Button) findViewById(R.id.resetpassword);
		binding = (Button) findViewById(R.id.binding);
		softabout = (Button) findViewById(R.id.softabout);
		out = (Button) findViewById(R.id.out);
		resetpassword.setOnClickListener(clickListener);
		binding.setOnClickListener(clickListener);
		softabout.setOnClickListener(clickListener);
		out.setOnClickListener(clickListener);
	}

	/**
	 * 判断用户是否已经登陆
	 */
	public boolean checkLogin() {
		// Logged in means ApplicationUtil holds a non-null, non-empty username. Logout sets it
		// back to null, so this turns false after logging out.
		String username = ((ApplicationUtil) getApplication()).getUsername();
		if (username == null || username.equals("")) {
			return false;
		}
		return true;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.resetpassword:
				// With no login, the user is sent to NOLoginActivity instead of the requested
				// screen.
				if (checkLogin()) {
					startActivity(new Intent(SystemSettingActivity.this, ResetPassword.class));
				} else {
					startActivity(new Intent(SystemSettingActivity.this, NOLoginActivity.class));
				}
				break;
			case R.id.binding:
				if (checkLogin()) {
					Intent bonding = new Intent(SystemSettingActivity.this, PersonalInforVerify.class);
					// The "menu" extra carries the text 信息绑定 to the binding screen.
					bonding.putExtra("menu", "信息绑定");
					startActivity(bonding);
				} else {
					startActivity(new Intent(SystemSettingActivity.this, NOLoginActivity.class));
				}
				break;
			case R.id.softabout:
				// 关于：显示当前版本号
				View about = getLayoutInflater().inflate(R.layout.softabout, null);
				TextView versionName = (TextView) about.findViewById(R.id.versionName);
				versionName.setText("版本号：" + IntentUtil.getCurrentVersionName(SystemSettingActivity.this));
				new AlertDialog.Builder(SystemSettingActivity.this).setTitle("关于")
						.setView(about).setPositiveButton("确定", null).create().show();
				break;
			case R.id.out:
				((ApplicationUtil) getApplication()).logout(SystemSettingActivity.this);
				break;
			default:
				break;
			}
		}
	};
}

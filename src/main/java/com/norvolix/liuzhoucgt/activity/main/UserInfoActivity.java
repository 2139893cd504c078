/*
 * Shows the logged-in user's details and lets them change their password or log out. onCreate
 * looks up the user record by the username held in the application object. It fills one text view
 * with the name, username, phone number and an ID-number display form produced by
 * DataFormatUtil.IdCardShow. One click listener handles going back, opening ResetPassword, and
 * logging out through the application object.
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
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.vo.UserVO;

/**
 * 用户信息：显示登录时保存的用户信息，可修改密码或退出登录
 */
public class UserInfoActivity extends Activity {

	Button button_back;
	Button userinfo;
	TextView menu;
	private TextView userInfo;// 用户信息
	private Button resetPassword;// 修改密码
	private Button out;// 退出登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_userinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(clickListener);
		userinfo.setVisibility(View.GONE);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("用户信息");
		menu.setVisibility(View.VISIBLE);

		userInfo = (TextView) findViewById(R.id.userInfo);
		resetPassword = (Button) findViewById(R.id.resetPassword);
		out = (Button) findViewById(R.id.out);
		resetPassword.setOnClickListener(clickListener);
		out.setOnClickListener(clickListener);

		// 当前用户的信息
		String username = ((ApplicationUtil) getApplication()).getUsername();
		// The record is fetched through SearchUserInfoDAO, keyed by the username stored in
		// ApplicationUtil.
		UserVO user = new SearchUserInfoDAO(getApplicationContext()).SearchUserInfoByTelOrIDCard(username);
		// The ID number is passed through IdCardShow before display, instead of being shown as
		// stored.
		userInfo.setText("姓名：" + user.getXM()
				+ "\n用户名：" + user.getYHDH()
				+ "\n手机号码：" + user.getSJHM()
				+ "\n身份证号码：" + DataFormatUtil.IdCardShow(user.getSFZMHM()));
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.resetPassword:
				// ResetPassword is started without finishing this screen, so going back returns
				// here.
				Intent reset = new Intent(UserInfoActivity.this, ResetPassword.class);
				startActivity(reset);
				break;
			case R.id.out:
				((ApplicationUtil) getApplication()).logout(UserInfoActivity.this);
				break;
			default:
				break;
			}
		}
	};
}

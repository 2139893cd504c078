package com.norvolix.liuzhoucgt.appliaction;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.norvolix.liuzhoucgt.activity.main.LoginActivity;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;

/**
 * The app's Application (AndroidManifest android:name). It holds the name the user logged in
 * with; null or empty means nobody is logged in.
 */
public class ApplicationUtil extends Application {

	/**
	 * This is held in memory only. A new process starts with null, which means logged out.
	 */
	private String username;//登录用户名

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * 退出登录：清除用户，回到登录界面
	 */
	public void logout(Activity from) {
		// The login name and the locally stored users are cleared before the login screen starts.
		username = null;
		new SearchUserInfoDAO(this).deleteAllUser();
		Intent login = new Intent(from, LoginActivity.class);
		// CLEAR_TASK removes every activity in the task, so back cannot return to screens that
		// needed the login. It needs NEW_TASK alongside it.
		login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		from.startActivity(login);
		from.finish();
	}
}

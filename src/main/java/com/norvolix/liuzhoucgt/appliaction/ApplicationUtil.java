package com.norvolix.liuzhoucgt.appliaction;

import android.app.Application;

/**
 * The app's Application (AndroidManifest android:name). It holds the name the user logged in
 * with; null or empty means nobody is logged in.
 */
public class ApplicationUtil extends Application {

	private String username;//登录用户名

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

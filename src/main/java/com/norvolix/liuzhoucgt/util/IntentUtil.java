/*
 * Static helpers for network state and the app's own version. The connection checks read the
 * active network from ConnectivityManager, and the version getters read this package's
 * PackageInfo.
 */
package com.norvolix.liuzhoucgt.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.norvolix.liuzhoucgt.activity.R;

/**
 * 网络状态与应用版本
 */
public class IntentUtil {

	/** 判断网络是否连接 */
	public static boolean isConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network counts as not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 没有网络时提示用户打开网络设置 */
	public static void CheckNetworkState(final Context context) {
		// The dialog appears only when offline. context must be able to show a dialog, such as an
		// Activity.
		if (isConnect(context)) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.dialog_name_network)
				.setMessage(R.string.dialog_network_content)
				.setPositiveButton(R.string.dialog_btn_setting, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens the system wireless settings page.
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				})
				.setNegativeButton(R.string.dialog_btn_cancel, null)
				.show();
	}

	/**
	 * 网络类型
	 * @return "WIFI"，移动网络的接入点（"CMWAP"、"CMNET"等，大写），无网络时为""
	 */
	public static String getNetType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// On a mobile network the APN from getExtraInfo is returned in upper case; a null value
		// gives "".
		String apn = info.getExtraInfo();
		return apn == null ? "" : apn.toUpperCase();
	}

	/** 当前版本号（versionCode），取不到时为0 */
	public static int getCurrentVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 0 and "" are the fallbacks when the package lookup fails.
			return 0;
		}
	}

	/** 当前版本名称（versionName），取不到时为"" */
	public static String getCurrentVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}

/*
 * Posts a notification that opens the system wireless settings when tapped, and removes it by id.
 * The constructor caches the context and NotificationManager, which both methods use. Each send
 * builds a new Notification and posts it under Constant.NOTIFICATIO_NETWORK_NOT_OPEN, so a repeat
 * send replaces the one already shown.
 */
package com.norvolix.liuzhoucgt.util.netUtil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norvolix.liuzhoucgt.activity.R;

/**
 * 通知。用于打开网络选择界面
 * 
 * 
 */
public class NotificationUtil {
	private Context mContext;
	private NotificationManager mNotificationManager;
	private Notification mNotification;

	public NotificationUtil(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 发出无网络链接通知
	 */
	public void sendNetworkNotification() {
		// The second argument is the ticker text shown as the notification arrives. The title and
		// body shown in the panel come from setLatestEventInfo further down.
		mNotification = new Notification(R.drawable.ic_launcher, // 图标
				mContext.getString(R.string.notification_network_title), // 标题
				System.currentTimeMillis());
		mNotification.flags = Notification.FLAG_AUTO_CANCEL; // 点击通知栏后自动取消
		mNotification.defaults = Notification.DEFAULT_SOUND; // 手机默认声音

		Intent intent = new Intent();
		// Above API 10 the platform settings action is used. Older releases target the wireless
		// settings activity by its explicit component name.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			ComponentName comp = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent mContentIntent = PendingIntent.getActivity(mContext, 0,
				intent, 0);
		mNotification.setLatestEventInfo(mContext, mContext
				.getString(R.string.notification_network_name), mContext
				.getString(R.string.notification_network_content), mContentIntent);
		mNotificationManager.notify(Constant.NOTIFICATIO_NETWORK_NOT_OPEN,
				mNotification);
	}

	/**
	 * 取消网络设置提示框
	 */
	public void cancelNotification(int NOTIFICATIO_NETWORK_NOT_OPEN) {
		// Pass the id used when posting, Constant.NOTIFICATIO_NETWORK_NOT_OPEN, to remove the
		// network notification. The parameter only shares that constant's name.
		mNotificationManager.cancel(NOTIFICATIO_NETWORK_NOT_OPEN);
	}
}

/*
 * Starts the three message services under Robolectric and reads what they post through the shadow
 * notification manager, against the server's fastNews and trafficMI tables. The services poll on
 * their own threads, so await sleeps until a given notification ID has the expected title and then
 * idles the main looper. pollers counts the live threads of a service's thread class by scanning
 * all threads. Tests that change server rows undo the change in finally, because later tests share
 * the same server data.
 */
package com.norvolix.liuzhoucgt.service;

import com.norvolix.liuzhoucgt.ServerTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.MessageActivity;
import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.more.NewsShowActivity;
import com.norvolix.liuzhoucgt.activity.main.road.TrafficManagerDateShowActivity;
import com.norvolix.liuzhoucgt.util.MyConstant;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.ReplacementServer;

/** The services post one notification per item newer than the last seen, each opening its own item. */
public class MessageServicesTest extends ServerTest {
	static NotificationManager manager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static ShadowNotificationManager notifications() {
		return shadowOf(manager());
	}

	/**
	 * Null while nothing has been posted under that ID, which keeps await looping.
	 */
	static String title(int id) {
		Notification n = notifications().getNotification(id);
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	/** Waits until notification id has the title; the services post in ID order, so all before it are there. */
	static void await(int id, String title) throws Exception {
		// Checks up to 100 times, 100 ms apart (about ten seconds). The final assertEquals then
		// reports the title last seen if it never matched.
		for (int i = 0; i < 100 && !title.equals(title(id)); i++) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(title, title(id));
	}

	/** The live polling threads of one service class. */
	static int pollers(Class<? extends Thread> poller) {
		int n = 0;
		// Compares the exact runtime class and counts only live threads, so a subclass or a
		// finished thread is not counted.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			n += t.getClass() == poller && t.isAlive() ? 1 : 0;
		}
		return n;
	}

	static Intent opens(int id) {
		// The pending intent's saved intent is the one the notification opens when tapped.
		return shadowOf(notifications().getNotification(id).contentIntent).getSavedIntent();
	}

	@Test
	public void activePlatformPostsNewItemsOnlyOnce() throws Exception {
		// This service's notifications start at ID 1000, one per item, so the second item is under
		// 1001.
		Robolectric.buildService(ActivePlatformMessageService.class).create().startCommand(0, 1);
		await(1001, "驾驶人满分学习报名");
		assertEquals(2, notifications().size());
		assertEquals("交通安全宣传进社区", title(1000));
		assertEquals(NewsShowActivity.class.getName(), opens(1000).getComponent().getClassName());
		assertEquals("1", opens(1000).getStringExtra("fastNewsID"));
		assertEquals("2", opens(1001).getStringExtra("fastNewsID"));

		// a later start (a new service) sees only the item added since
		manager().cancelAll();
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("fastNewsID", "3");
		row.put("title", "驾驶人体检须知");
		row.put("content", "体检可在指定医院办理。");
		row.put("updateDate", "2014-06-01");
		ReplacementServer.running.data.add("fastNews", row);
		try {
			Robolectric.buildService(ActivePlatformMessageService.class).create().startCommand(0, 1);
			await(1000, "驾驶人体检须知");
			assertEquals(1, notifications().size());
			assertEquals("3", opens(1000).getStringExtra("fastNewsID"));
		} finally {
			// Removed in finally so the shared table is back to what later tests expect, even when
			// an assertion fails.
			ReplacementServer.running.data.rows("fastNews").remove(row);
		}
	}

	@Test
	public void policeNewsNotificationsOpenTheirPages() throws Exception {
		// This service numbers its notifications from 2000, and its intents carry the page URL in
		// trafficMIURL.
		Robolectric.buildService(PoliceOfficerConsultMessageService.class).create().startCommand(0, 1);
		await(2001, "酒驾集中整治行动通报");
		assertEquals("五一假期交通管制公告", title(2000));
		assertEquals(TrafficManagerDateShowActivity.class.getName(), opens(2000).getComponent().getClassName());
		assertEquals(MyConstant.ip + "/JingMinTongServer/page/jtglzx1.html", opens(2000).getStringExtra("trafficMIURL"));
		assertEquals(MyConstant.ip + "/JingMinTongServer/page/jtglzx2.html", opens(2001).getStringExtra("trafficMIURL"));
	}

	@Test
	public void newsNotificationOpensMessageActivity() throws Exception {
		// The news service's second item lands in 101. Its intent is fed straight into
		// MessageActivity to check the screen it opens.
		Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
		await(101, "驾驶人满分学习报名");
		MessageActivity message = Robolectric.buildActivity(MessageActivity.class, opens(101)).setup().get();
		assertEquals("通知推送", ((TextView) message.findViewById(R.id.menu)).getText().toString());
		assertEquals("驾驶人满分学习报名", ((TextView) message.findViewById(R.id.ZT)).getText().toString());
		assertTrue(((TextView) message.findViewById(R.id.NR)).getText().toString().startsWith("每月第一周"));
	}

	/** A service started again (MainActivity shown again) keeps its one polling thread. */
	@Test
	public void aSecondStartAddsNoPollingThread() throws Exception {
		// Each call pairs a service class with the thread class it polls with.
		startTwice(ActivePlatformMessageService.class, ActivePlatformMessageService.MessageThread.class);
		startTwice(MessageService.class, MessageService.MessageThread.class);
		startTwice(PoliceOfficerConsultMessageService.class, PoliceOfficerConsultMessageService.MessageThread.class);
		// the polls end before the next test
		await(1001, "驾驶人满分学习报名");
		await(101, "驾驶人满分学习报名");
		await(2001, "酒驾集中整治行动通报");
	}

	static void startTwice(Class<? extends Service> service, Class<? extends Thread> poller) {
		// Counts the pollers after the first start, then starts again with startId 2; the count
		// must stay the same. The service's name is the assertion message, so a failure names the
		// service.
		ServiceController<? extends Service> started = Robolectric.buildService(service).create().startCommand(0, 1);
		int running = pollers(poller);
		started.startCommand(0, 2);
		assertEquals(service.getSimpleName(), running, pollers(poller));
	}

	/** A stopped service ends its polling thread; the app (this test's process) lives on. */
	@Test
	public void destroyEndsThePollingThread() throws Exception {
		ServiceController<ActivePlatformMessageService> active = Robolectric
				.buildService(ActivePlatformMessageService.class).create().startCommand(0, 1);
		await(1001, "驾驶人满分学习报名");
		// The count may include live pollers from earlier tests, so the check is that it drops by
		// exactly one.
		int running = pollers(ActivePlatformMessageService.MessageThread.class);
		active.destroy();
		// The thread ends on its own after destroy returns, so this waits up to about ten seconds
		// for the count to change.
		for (int i = 0; i < 100 && pollers(ActivePlatformMessageService.MessageThread.class) == running; i++) {
			Thread.sleep(100);
		}
		assertEquals(running - 1, pollers(ActivePlatformMessageService.MessageThread.class));
	}

	/** A server that lists the news newest first: every new item is posted, not only the first. */
	@Test
	public void newsListedNewestFirstAreAllPosted() throws Exception {
		// Reverses both tables in place so the newest item comes first. Normally 1001 holds the
		// later item; now it must hold the earlier one, which shows that every new item is posted,
		// not only the first in the list.
		Collections.reverse(ReplacementServer.running.data.rows("fastNews"));
		Collections.reverse(ReplacementServer.running.data.rows("trafficMI"));
		try {
			Robolectric.buildService(ActivePlatformMessageService.class).create().startCommand(0, 1);
			Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
			Robolectric.buildService(PoliceOfficerConsultMessageService.class).create().startCommand(0, 1);
			await(1001, "交通安全宣传进社区");
			await(101, "交通安全宣传进社区");
			await(2001, "五一假期交通管制公告");
			assertEquals("驾驶人满分学习报名", title(1000));
			assertEquals("酒驾集中整治行动通报", title(2000));
		} finally {
			// Reversing again restores the original order for later tests.
			Collections.reverse(ReplacementServer.running.data.rows("fastNews"));
			Collections.reverse(ReplacementServer.running.data.rows("trafficMI"));
		}
	}
}

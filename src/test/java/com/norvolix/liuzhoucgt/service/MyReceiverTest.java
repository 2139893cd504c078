/*
 * Sends the broadcast that a tapped push notification produces, then checks which activity the
 * receiver starts and what that screen shows. open builds the alert text, idles the main looper so
 * the receiver runs, asserts the started class and builds that activity from the recorded intent.
 */
package com.norvolix.liuzhoucgt.service;

import com.norvolix.liuzhoucgt.ServerTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.TestActivity;
import com.norvolix.liuzhoucgt.activity.main.more.NewsShowActivity;
import com.norvolix.liuzhoucgt.activity.main.road.RoadBroadcastDateShowActivity;
import com.norvolix.liuzhoucgt.activity.main.road.TrafficManagerDateShowActivity;
import com.norvolix.liuzhoucgt.util.MyConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** An opened push notification, broadcast as JPush does, opens the screen of its module and item. */
public class MyReceiverTest extends ServerTest {
	static Activity open(String module, String name, String id, Class<? extends Activity> screen) {
		Application app = RuntimeEnvironment.getApplication();
		// The alert is a prefix, a '#', then a JSON object. For example, module GD, name HDPT and
		// ID 2 give {"module":"GD","name":"HDPT","ID":"2"} after the '#'.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_ALERT,
						"柳州车管通#{\"module\":\"" + module + "\",\"name\":\"" + name + "\",\"ID\":\"" + id + "\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	static String page(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void openedPushShowsItsItem() {
		Activity news = open("GD", "HDPT", "2", NewsShowActivity.class);
		assertEquals("驾驶人满分学习报名", ((TextView) news.findViewById(R.id.ZT)).getText().toString());
		// Road broadcast 1 and traffic news 2 must load the page of exactly that item.
		assertEquals(MyConstant.ip + "/JingMinTongServer/page/lkbb1.html",
				page(open("LK", "LKBB", "1", RoadBroadcastDateShowActivity.class)));
		assertEquals(MyConstant.ip + "/JingMinTongServer/page/jtglzx2.html",
				page(open("LK", "JTGLZX", "2", TrafficManagerDateShowActivity.class)));
		// For this module only the started class is checked.
		open("YW", "YYTX", "5", TestActivity.class);
	}
}

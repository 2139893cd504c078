/*
 * Walks the road tab from MainActivity and the traffic menu, building each next screen with
 * Robolectric from the intent the previous one started. It checks list rows and the page URLs that
 * the detail screens load. row and page rely on the row layout's zt and sj views and on the
 * screen's webView1.
 */
package com.norvolix.liuzhoucgt.activity.main.road;

import com.norvolix.liuzhoucgt.ServerTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.DataShowActivity;
import com.norvolix.liuzhoucgt.activity.main.MainActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.TrafficMainActivity;
import com.norvolix.liuzhoucgt.util.MyConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The road tab's menu: its broadcasts, the traffic-police news and the work-guide detail. */
public class RoadScreensTest extends ServerTest {
	/**
	 * Asks the adapter for a fresh row view, with no recycled view, and joins its title and time
	 * text with a space. For example, a title followed by " 2014-05-13".
	 */
	static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.zt)).getText() + " " + ((TextView) row.findViewById(R.id.sj)).getText();
	}

	static String page(android.app.Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	/** The list loads behind the loading screen; a row opens the broadcast's page. */
	@Test
	public void roadTabListsBroadcastsAndOpensOne() throws Exception {
		// Clicking the second radio button opens the road tab. Every next screen is built by hand
		// from the recorded intent, because Robolectric records started activities without
		// launching them.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.radio_button2).performClick();
		Activity tab = next(main);
		tab.findViewById(R.id.imageButton21).performClick();
		RoadBroadcastActivity road = Robolectric
				.buildActivity(RoadBroadcastActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		// The list view only appears once loading has finished, so this polls up to 100 rounds of
		// 100 ms, idling the main looper each time so posted results are applied. If the list
		// never appears, the next lines fail on null.
		for (int i = 0; i < 100 && road.findViewById(R.id.activityList) == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView list = (ListView) road.findViewById(R.id.activityList);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second broadcast, and clicking it must open that same item's page, lkbb2.
		assertEquals("潭中大道早高峰车流量大 2014-05-13", row(list, 1));
		shadowOf(list).performItemClick(1);
		Intent open = shadowOf(road).getNextStartedActivity();
		RoadBroadcastDateShowActivity show = Robolectric.buildActivity(RoadBroadcastDateShowActivity.class, open)
				.setup().get();
		assertEquals(MyConstant.ip + "/JingMinTongServer/page/lkbb2.html", page(show));
	}

	/** Traffic-police news: the list and a row's page; a guide's detail by its ID. */
	@Test
	public void trafficNewsAndGuideDetailShowTheirItems() {
		// Opens the traffic menu and clicks the news button. This list is read at once, with no
		// polling.
		Activity news = menu(TrafficMainActivity.class, R.id.imageButton22);
		ListView list = (ListView) news.findViewById(R.id.activityList);
		assertEquals("五一假期交通管制公告 2014-04-28", row(list, 0));
		shadowOf(list).performItemClick(0);
		TrafficManagerDateShowActivity show = Robolectric
				.buildActivity(TrafficManagerDateShowActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
		assertEquals(MyConstant.ip + "/JingMinTongServer/page/jtglzx1.html", page(show));

		// The detail screen takes its title from the "menu" extra and loads the item whose ID is
		// in "dataID". Its content field shows the stored HTML as raw text.
		Intent guide = new Intent().putExtra("menu", "考试指南").putExtra("dataID", "23");
		DataShowActivity detail = Robolectric.buildActivity(DataShowActivity.class, guide).setup().get();
		assertEquals("考试指南", ((TextView) detail.findViewById(R.id.menu)).getText().toString());
		assertEquals("科目一考试须知", ((TextView) detail.findViewById(R.id.ZT)).getText().toString());
		assertEquals("2014-05-02", ((TextView) detail.findViewById(R.id.SJ)).getText().toString());
		assertEquals("<p>考生须携带身份证，提前30分钟到达考场。</p>", ((TextView) detail.findViewById(R.id.NR)).getText().toString());
	}
}

/*
 * Opens three entries of the query tab and checks only what each screen starts with. For the two
 * web screens that is the title text and the URL their WebView last loaded, taken from MyConstant;
 * button 07 must start TestActivity with its own title.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.MyConstant;

import org.junit.Test;

/** Buttons 04, 05 and 07 of the query tab: the two web pages and the available-numbers entry. */
public class QueryPagesTest extends QueryTestBase {

	@Test
	public void webPagesLoadTheirAddressesAndAvailableNumbersOpensTestActivity() {
		Activity notice = menu(R.id.imageButton04);
		assertEquals("机动车公告信息查询", text(notice, R.id.menu));
		// The shadow WebView records the last URL handed to it, so the test checks the address
		// chosen without fetching any page.
		assertEquals(MyConstant.vehicleNoticeUrl, shadowOf((WebView) notice.findViewById(R.id.webView1)).getLastLoadedUrl());
		Activity state = menu(R.id.imageButton05);
		assertEquals("车检计算器", text(state, R.id.menu));
		assertEquals(MyConstant.vehicleStateUrl, shadowOf((WebView) state.findViewById(R.id.webView1)).getLastLoadedUrl());
		Activity numbers = menu(R.id.imageButton07);
		// Compared by class name, so TestActivity need not be imported.
		assertEquals("com.norvolix.liuzhoucgt.activity.main.TestActivity", numbers.getClass().getName());
		assertEquals("机动车可用号码查询", text(numbers, R.id.menu));
	}
}

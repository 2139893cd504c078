package com.norvolix.liuzhoucgt.activity.main.convenience;

import com.norvolix.liuzhoucgt.ServerTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.MainActivity;
import com.norvolix.liuzhoucgt.activity.main.WebViewActivity;
import com.norvolix.liuzhoucgt.activity.main.convenience.guide.GuideProcessesActivity;
import com.norvolix.liuzhoucgt.dao.NewsDataDAO;
import com.norvolix.liuzhoucgt.vo.DataVO;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The convenience tab: the work-guide menu, its banner, the guide lists and a guide's page. */
public class GuideActivityTest extends ServerTest {
	/**
	 * Polls up to 100 times at 100 ms, which is about 10 s, running main-looper tasks in between;
	 * a condition still false then fails the test.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** MainActivity syncs the app images into SQLite; its convenience tab opens GuideActivity. */
	static GuideActivity guideTab() {
		// Setting up MainActivity runs the image sync. The tab click only records an intent, so
		// GuideActivity is built from it.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.radio_button3).performClick();
		Intent tab = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(GuideActivity.class, tab).setup().get();
	}

	/** The banner shows the server's images and turns by itself; a button opens its guide type. */
	@Test
	public void bannerShowsSyncedImagesAndTurns() throws Exception {
		GuideActivity guide = guideTab();
		final ViewPager pager = (ViewPager) guide.findViewById(R.id.myviewPager);
		// The banner always has five pages, whether or not images were synced.
		assertEquals(5, pager.getAdapter().getCount());
		final ImageView first = (ImageView) pager.getChildAt(0);
		// the server's banner is 320 px wide, the fallback title_* 300 px
		await(() -> ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 320);
		// Reaching page 1 without any input shows that the banner turns by itself.
		await(() -> pager.getCurrentItem() == 1);

		guide.findViewById(R.id.examGuide).performClick();
		Intent exam = shadowOf(guide).getNextStartedActivity();
		assertEquals(GuideProcessesActivity.class.getName(), exam.getComponent().getClassName());
		// The exam-guide button passes type "2" and its title to the list.
		assertEquals("2", exam.getStringExtra("type"));
		assertEquals("考试指南", exam.getStringExtra("menu"));
	}

	/** Laws: the first 20 guides, the next page on request, the end, and one guide opened. */
	@Test
	public void guideListPagesAndOpensAGuide() throws Exception {
		GuideActivity guide = guideTab();
		guide.findViewById(R.id.lawsRegulations).performClick();
		GuideProcessesActivity list = Robolectric
				.buildActivity(GuideProcessesActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		assertEquals("法律法规", ((TextView) list.findViewById(R.id.menu)).getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.processesList);
		// A page holds 20 guides; the next request adds the last 2 of 22, and one more hides the
		// button and shows the end text.
		assertEquals(20, rows.getAdapter().getCount());
		View next = list.findViewById(R.id.showNext);
		next.performClick();
		assertEquals(22, rows.getAdapter().getCount());
		next.performClick();
		assertEquals(View.GONE, next.getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.noNext).getVisibility());

		// Position 21 is the 22nd row, whose dataID is "22".
		shadowOf(rows).performItemClick(21);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("22", open.getStringExtra("dataID"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
		WebView web = (WebView) page.findViewById(R.id.news_body_webview_content);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("危险化学品道路运输安全管理办法"));
	}

	/** The 20 laws the list stored, read back a page at a time, the newest first. */
	@Test
	public void storedGuidesComeBackAPageAtATime() throws Exception {
		GuideActivity guide = guideTab();
		guide.findViewById(R.id.lawsRegulations).performClick();
		Robolectric.buildActivity(GuideProcessesActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
		// With 20 stored guides, newest first, skipping 5 starts at ID 15 and takes 10; skipping
		// 15 leaves only 5.
		List<DataVO> page = new NewsDataDAO(guide).getScrollData(5, 10);
		assertEquals(10, page.size());
		assertEquals(15, page.get(0).getDataID());
		assertEquals(5, new NewsDataDAO(guide).getScrollData(15, 10).size());
	}

	/** First run without a network: no image is synced, the banner shows its own five pictures. */
	@Test
	public void bannerShowsItsOwnPicturesBeforeAnySync() {
		// Going offline before MainActivity means no image is synced.
		offline();
		GuideActivity guide = guideTab();
		assertEquals(5, ((ViewPager) guide.findViewById(R.id.myviewPager)).getAdapter().getCount());
	}

	/** The network gone: a guide list opens empty. */
	@Test
	public void guideListOpensEmptyWithoutANetwork() {
		GuideActivity guide = guideTab();
		// Going offline after the tab opened means only the list's own request fails.
		offline();
		guide.findViewById(R.id.lawsRegulations).performClick();
		GuideProcessesActivity list = Robolectric
				.buildActivity(GuideProcessesActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		assertEquals(0, ((ListView) list.findViewById(R.id.processesList)).getAdapter().getCount());
	}
}

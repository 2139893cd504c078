/*
 * Follows the more tab into the activity platform list and opens an item in NewsShowActivity,
 * which lays out the item's content as text views and image views inside ll_content. platform()
 * starts each screen from the intent the previous one fired, so each test begins from a fresh
 * MainActivity. Images arrive later, so the first test runs the main looper until the loaded
 * bitmap replaces the placeholder. The extra server row that one test adds through data() is
 * removed in a finally block, so the other tests see the usual two items.
 */
package com.norvolix.liuzhoucgt.activity.main.more;

import com.norvolix.liuzhoucgt.ServerTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.MainActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.MoreActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Data;

/** More tab → activity platform list → one item with its text and images inline. */
public class ActivityPlatformTest extends ServerTest {
	/**
	 * Each step builds the next activity from the intent the previous one started, since
	 * Robolectric only records started intents.
	 */
	static ActivityPlatformActivity platform() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.radio_button_more).performClick();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		more.findViewById(R.id.imageButton41).performClick();
		return Robolectric.buildActivity(ActivityPlatformActivity.class, shadowOf(more).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void platformListsItemsAndShowsOneWithImages() throws Exception {
		ActivityPlatformActivity platform = platform();
		ListView list = (ListView) platform.findViewById(R.id.activityList);
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		NewsShowActivity news = Robolectric
				.buildActivity(NewsShowActivity.class, shadowOf(platform).getNextStartedActivity()).setup().get();
		assertEquals("交通安全宣传进社区", ((TextView) news.findViewById(R.id.ZT)).getText().toString());
		assertEquals("2014-05-10", ((TextView) news.findViewById(R.id.SJ)).getText().toString());
		LinearLayout content = (LinearLayout) news.findViewById(R.id.ll_content);
		// The content makes four children, with text at 0 and 2 and an image at 3.
		assertEquals(4, content.getChildCount());
		assertEquals("本周六上午在城中区开展交通安全宣传活动。", ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals("现场设有交通安全知识有奖问答。", ((TextView) content.getChildAt(2)).getText().toString());
		ImageView image = (ImageView) content.getChildAt(3);
		// news2.png is 240 px wide, the placeholder mr 200 px
		for (int i = 0; i < 100 && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 240; i++) {
			// The loop polls up to 100 times, 100 ms apart, running the main looper so the image
			// result can be applied.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240);
	}

	@Test
	public void itemEndingWithAnImageShowsIt() throws Exception {
		// Images are marked in the content as ${path}$; this item opens and ends with an image and
		// has text in between.
		Map<String, String> row = Data.row("fastNewsID", "3", "title", "文明交通志愿者招募", "content",
				"${/JingMinTongServer/upload/news/news1.png}$欢迎报名。${/JingMinTongServer/upload/news/news2.png}$",
				"updateDate", "2014-06-01");
		data().add("fastNews", row);
		try {
			ActivityPlatformActivity platform = platform();
			// The added row is the third item, at position 2.
			shadowOf((ListView) platform.findViewById(R.id.activityList)).performItemClick(2);
			NewsShowActivity news = Robolectric
					.buildActivity(NewsShowActivity.class, shadowOf(platform).getNextStartedActivity()).setup().get();
			LinearLayout content = (LinearLayout) news.findViewById(R.id.ll_content);
			// Child 0 holds the text between the images and child 2 is an empty text view, with
			// the closing image at 3, so an item ending with an image still shows it.
			assertEquals(4, content.getChildCount());
			assertEquals("欢迎报名。", ((TextView) content.getChildAt(0)).getText().toString());
			assertEquals("", ((TextView) content.getChildAt(2)).getText().toString());
			assertTrue(content.getChildAt(3) instanceof ImageView);
		} finally {
			// Removing the row in finally restores the server data even when an assertion fails.
			data().rows("fastNews").remove(row);
		}
	}

	/** The network gone after the list showed: the item opens empty. */
	@Test
	public void itemOpensEmptyWithoutANetwork() {
		ActivityPlatformActivity platform = platform();
		// The network goes off after the list has shown, so only the item's own request fails and
		// its title ZT stays empty.
		offline();
		shadowOf((ListView) platform.findViewById(R.id.activityList)).performItemClick(0);
		NewsShowActivity news = Robolectric
				.buildActivity(NewsShowActivity.class, shadowOf(platform).getNextStartedActivity()).setup().get();
		assertEquals("", ((TextView) news.findViewById(R.id.ZT)).getText().toString());
	}
}

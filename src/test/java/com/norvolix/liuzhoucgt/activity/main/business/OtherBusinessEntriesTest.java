/*
 * Checks the business tab's remaining entries: each button opens its own activity, and that
 * activity shows its title in the menu view. The mock exam is also checked to load
 * MyConstant.examUrl into its WebView, read back through Robolectric's shadow.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.TestActivity;
import com.norvolix.liuzhoucgt.util.MyConstant;

import org.junit.Test;

/** The business tab's mock exam, number application, violation handling and full-score study. */
public class OtherBusinessEntriesTest extends AppointmentTestBase {

	@Test
	public void mockExamOpensTheExamSiteInItsWebView() {
		Activity exam = menu(R.id.imageButton19);
		assertTrue(exam instanceof ExamActivity);
		assertEquals("模拟考试", text(exam, R.id.menu));
		// getLastLoadedUrl reports loadUrl calls, so this pins that the exam page is loaded by
		// URL.
		assertEquals(MyConstant.examUrl, shadowOf((WebView) exam.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void otherEntriesOpenWithTheirTitles() {
		Activity numbers = menu(R.id.imageButton11);
		assertTrue(numbers instanceof NumberApplicationActivity);
		assertEquals("号码申请", text(numbers, R.id.menu));
		Activity violations = menu(R.id.imageButton14);
		assertTrue(violations instanceof SettlingIllegalActivity);
		assertEquals("交通违法处理", text(violations, R.id.menu));
		Activity study = menu(R.id.imageButton17);
		// imageButton17 leads to TestActivity, titled as the full-score study booking.
		assertTrue(study instanceof TestActivity);
		assertEquals("驾驶证满分学习预约", text(study, R.id.menu));
	}
}

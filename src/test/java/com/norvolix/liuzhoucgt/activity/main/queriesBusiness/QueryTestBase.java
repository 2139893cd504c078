package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norvolix.liuzhoucgt.ServerTest;
import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.second_menu.QueriresMainActivity;
import com.norvolix.liuzhoucgt.util.Code;

import org.robolectric.shadows.ShadowToast;

/** The query tab against the replacement server: log in as the app does, click, wait for the next screen. */
public abstract class QueryTestBase extends ServerTest {

	/** The query tab, then a click on one of its buttons: the screen it opens. */
	static Activity menu(int button) {
		return menu(QueriresMainActivity.class, button);
	}

	/** Clicks and waits (the query runs on a thread) until a screen starts or a toast shows; null when a toast showed. */
	static Activity submit(Activity a, int button) throws InterruptedException {
		// Without the reset, a toast from an earlier submit would read as this click's refusal.
		ShadowToast.reset();
		a.findViewById(button).performClick();
		// 200 rounds of 50 ms give up after about 10 s.
		for (int i = 0; i < 200; i++) {
			// Idling runs the work the query thread posted to the main looper, which starts the
			// screen or shows the toast.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(a).getNextStartedActivity();
			if (intent != null) {
				return start(intent);
			}
			// A started screen is checked before the toast, so a click that does both counts as a
			// screen.
			if (ShadowToast.getTextOfLatestToast() != null) {
				return null;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing happened");
	}

	/** Types the code of the captcha on screen. */
	static void captcha(Activity a) {
		// Reads the code of the current captcha, so call it again after anything draws a new one.
		type(a, R.id.vc_code, Code.getInstance().getCode());
	}
}

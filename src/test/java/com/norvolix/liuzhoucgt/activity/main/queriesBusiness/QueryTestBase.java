package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.second_menu.QueriresMainActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.Code;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.ReplacementServer;

/** The query tab against the replacement server: log in as the app does, click, wait for the next screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class QueryTestBase {

	@BeforeClass
	public static void server() throws Exception {
		ReplacementServer.startDefault();
	}

	/** The user as LoginActivity leaves it: the name in ApplicationUtil, the server's user row in userInfo. */
	static void login(String key, String name) {
		((ApplicationUtil) RuntimeEnvironment.getApplication()).setUsername(name);
		SearchUserInfoDAO dao = new SearchUserInfoDAO(RuntimeEnvironment.getApplication());
		dao.deleteAllUser();
		dao.addUserInfoToLocal(new JsonToObjectUtil().getUserVOListByJsonString(
				Json.wrap("HLWFWPTZCYHXX", ReplacementServer.running.data.first("user", key, name))).get(0));
	}

	/** The query tab, then a click on one of its buttons: the screen it opens. */
	static Activity menu(int button) {
		Activity menu = Robolectric.buildActivity(QueriresMainActivity.class).setup().get();
		menu.findViewById(button).performClick();
		return next(menu);
	}

	static Activity next(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks and waits (the query runs on a thread) until a screen starts or a toast shows; null when a toast showed. */
	static Activity submit(Activity a, int button) throws InterruptedException {
		ShadowToast.reset();
		a.findViewById(button).performClick();
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(a).getNextStartedActivity();
			if (intent != null) {
				return start(intent);
			}
			if (ShadowToast.getTextOfLatestToast() != null) {
				return null;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing happened");
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types the code of the captcha on screen. */
	static void captcha(Activity a) {
		type(a, R.id.vc_code, Code.getInstance().getCode());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

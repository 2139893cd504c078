package com.norvolix.liuzhoucgt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;
import stubserver.Json;
import stubserver.ReplacementServer;

/** The jobs against the replacement server: log in as the app does, start screens, type, wait. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	/**
	 * Runs once per test class, before its first test. data() and the screens' server calls use
	 * the server it leaves running.
	 */
	@BeforeClass
	public static void server() throws Exception {
		ReplacementServer.startDefault();
	}

	/**
	 * The server's rows, shared by every test while the server runs. Tests that change a row put
	 * it back in a finally block so later tests see the default.
	 */
	protected static Data data() {
		return ReplacementServer.running.data;
	}

	/** The user as LoginActivity leaves it: the name in ApplicationUtil, the server's user row in userInfo. */
	protected static void login(String key, String name) {
		((ApplicationUtil) RuntimeEnvironment.getApplication()).setUsername(name);
		// The local table is emptied first, so after the add it holds exactly this one user.
		SearchUserInfoDAO dao = new SearchUserInfoDAO(RuntimeEnvironment.getApplication());
		dao.deleteAllUser();
		// The first "user" row whose key column equals name, wrapped as the server would reply.
		// get(0) takes the only user parsed from it.
		dao.addUserInfoToLocal(new JsonToObjectUtil().getUserVOListByJsonString(
				Json.wrap("HLWFWPTZCYHXX", data().first("user", key, name))).get(0));
	}

	/** Logged in with a phone number. */
	protected static void login(String phone) {
		// Phone numbers are looked up in the "SJHM" column.
		login("SJHM", phone);
	}

	/** A menu screen (tab), then a click on one of its buttons: the screen it opens. */
	protected static Activity menu(Class<? extends Activity> tab, int button) {
		// setup() takes the tab through create, start and resume. The click only records the
		// intent, so next() has to start the screen itself.
		Activity menu = Robolectric.buildActivity(tab).setup().get();
		menu.findViewById(button).performClick();
		return next(menu);
	}

	/** The screen a screen started. */
	protected static Activity next(Activity from) {
		// Taking the intent consumes it, so a second call returns the next started screen or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Screens refuse with a toast instead of starting anything, so the latest toast is put in
		// the failure message.
		assertNotNull("no screen started, toast " + ShadowToast.getTextOfLatestToast(), intent);
		return start(intent);
	}

	/**
	 * Builds the class named in the intent's component and passes the intent along, so the
	 * screen's getIntent() carries the extras. An intent without a component fails here.
	 */
	protected static Activity start(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until c holds (server calls run on threads). */
	protected static void waitFor(BooleanSupplier c) throws InterruptedException {
		// 300 rounds of 50 ms sleep make about 15 s, plus idle time, before "timed out".
		for (int i = 0; i < 300; i++) {
			// Idling first runs what the server threads posted, and checking before sleeping lets
			// a condition that already holds return at once.
			shadowOf(Looper.getMainLooper()).idle();
			if (c.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** The device off the network, so that the app's server calls get no reply: the network it had. */
	protected static NetworkInfo offline() {
		return online(null);
	}

	/** The device on the given network (null: none): the network it had. */
	protected static NetworkInfo online(NetworkInfo net) {
		// Returns the previous network so a test can put it back with online(had).
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo had = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(net);
		return had;
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		// Works for EditText fields too, since EditText is a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

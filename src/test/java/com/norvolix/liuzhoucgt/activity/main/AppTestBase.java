package com.norvolix.liuzhoucgt.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norvolix.liuzhoucgt.activity.R;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Area A's jobs from the login screen against the replacement server: start screens, click, wait. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void server() throws Exception {
		ReplacementServer.startDefault();
	}

	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until c holds (server calls and the login run on threads). */
	static void waitFor(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Clicks and waits until a screen starts (its intent) or a toast shows (null). */
	static Intent click(Activity a, int id) throws InterruptedException {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null || toast() != null);
		return next[0];
	}

	/** Clicks a button that must open cls; returns the started screen. */
	static Activity open(Activity a, int id, Class<?> cls) throws InterruptedException {
		Intent next = click(a, id);
		assertNotNull("no screen, toast " + toast(), next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(next);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Presses a dialog's positive button (its listener runs from the looper). */
	static void press(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The login screen once its update check answered. */
	static LoginActivity loginScreen() throws InterruptedException {
		ShadowToast.reset();
		LoginActivity a = start(LoginActivity.class);
		waitFor(() -> toast() != null || upgradeDialog() != null);
		return a;
	}

	/** DownloadManager's dialog offering a newer version, if it shows. */
	static AlertDialog upgradeDialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() && "版本更新".equals(shadowOf(d).getTitle().toString()) ? d : null;
	}

	/** Logs in on the login screen: the started screen's intent, or null (a toast). */
	static Intent logIn(String name, String password) throws InterruptedException {
		LoginActivity a = loginScreen();
		type(a, R.id.inputUserName, name);
		type(a, R.id.inputPassword, password);
		return click(a, R.id.buttonLogin);
	}

	/** The last code the replacement's SMS service sent to tel. */
	static String smsCode(String tel) {
		List<Map<String, String>> sent = ReplacementServer.running.data.find("captcha", "SJHM", tel);
		return sent.get(sent.size() - 1).get("captchaNum");
	}
}

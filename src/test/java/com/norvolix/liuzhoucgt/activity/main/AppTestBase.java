package com.norvolix.liuzhoucgt.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.norvolix.liuzhoucgt.ServerTest;
import com.norvolix.liuzhoucgt.activity.R;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Area A's jobs from the login screen against the replacement server: start screens, click, wait. */
public abstract class AppTestBase extends ServerTest {

	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/** Clicks and waits until a screen starts (its intent) or a toast shows (null). */
	static Intent click(Activity a, int id) throws InterruptedException {
		// Clears earlier toasts so toast() only sees one this click brings.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// The array lets the lambda keep the intent it consumed. Asking again would return null.
		final Intent[] next = new Intent[1];
		// A started screen is checked first, so if both a screen and a toast come, the intent is
		// returned.
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null || toast() != null);
		return next[0];
	}

	/** Clicks a button that must open cls; returns the started screen. */
	static Activity open(Activity a, int id, Class<?> cls) throws InterruptedException {
		Intent next = click(a, id);
		assertNotNull("no screen, toast " + toast(), next);
		// Compares class names, so cls must be the exact class and not a superclass.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(next);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Presses a dialog's positive button (its listener runs from the looper). */
	static void press(AlertDialog d) {
		// getButton works only on a dialog that has been shown.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The login screen once its update check answered. */
	static LoginActivity loginScreen() throws InterruptedException {
		// Cleared so the wait below sees this screen's own update toast and not an older one.
		ShadowToast.reset();
		LoginActivity a = start(LoginActivity.class);
		// The update check ends in either a toast (up to date, or failed) or the "版本更新" dialog.
		waitFor(() -> toast() != null || upgradeDialog() != null);
		return a;
	}

	/** DownloadManager's dialog offering a newer version, if it shows. */
	static AlertDialog upgradeDialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The title separates the update offer from other alert dialogs. A closed dialog counts as
		// none.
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
		// The last row for tel is the latest code. If tel never got a code, this throws.
		return sent.get(sent.size() - 1).get("captchaNum");
	}
}

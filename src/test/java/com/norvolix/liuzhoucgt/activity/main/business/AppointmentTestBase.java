package com.norvolix.liuzhoucgt.activity.main.business;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.ServerTest;
import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.second_menu.BusinessMainActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Area D's jobs from the business tab for 13800000001 (张三, verified) against the replacement server. */
public abstract class AppointmentTestBase extends ServerTest {
	/**
	 * The id number of 13800000001.
	 */
	static final String ZHANG = "450202198001011232";

	/**
	 * Before every test: stores the user as LoginActivity would, without going through the login
	 * screen.
	 */
	@Before
	public void logIn() {
		login("13800000001");
	}

	/** The business tab, then a click on one of its buttons: the screen it opens. */
	static Activity menu(int button) {
		return menu(BusinessMainActivity.class, button);
	}

	/** A screen that shows its loading layout first, once its list view is there. */
	static <T extends Activity> T loaded(T a, int list) throws InterruptedException {
		// findViewById stays null until the screen swaps its loading layout for the one with the
		// list.
		waitFor(() -> a.findViewById(list) != null);
		return a;
	}

	/** Clicks a view: the toast it shows, or null. */
	static String click(Activity a, int id) {
		// Clears old toasts and started screens so that only this click's results count.
		ShadowToast.reset();
		shadowOf(a).clearNextStartedActivities();
		a.findViewById(id).performClick();
		// Runs only what is already posted and does not wait for server threads. A toast that
		// comes from a reply needs answer().
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** "确定" in the confirm dialog: the toast it brings. */
	static String confirm() {
		ShadowToast.reset();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of a list's rows, field ids joined by "|". */
	static List<String> rows(Activity a, int list, int... ids) {
		ListView lv = (ListView) a.findViewById(list);
		List<String> out = new ArrayList<String>();
		// A list with no adapter gives no rows.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			// Each row is built fresh, with no recycled view, for reading its texts only.
			android.view.View row = lv.getAdapter().getView(i, null, lv);
			StringBuilder sb = new StringBuilder();
			for (int id : ids) {
				// Every id must be a TextView in the row layout.
				sb.append(sb.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
			}
			out.add(sb.toString());
		}
		return out;
	}

	/** Clicks the list's row whose text (as rows gives it) starts with prefix: the screen it opens. */
	static Activity open(Activity a, int list, String prefix, int... ids) {
		int i = 0;
		for (String row : rows(a, list, ids)) {
			if (row.startsWith(prefix)) {
				ListView lv = (ListView) a.findViewById(list);
				shadowOf(a).clearNextStartedActivities();
				// The position is passed as the row id too, not the adapter's item id.
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				return next(a);
			}
			i++;
		}
		throw new AssertionError("no row " + prefix + " in " + rows(a, list, ids));
	}

	static void choose(Activity a, int id, String item) {
		Spinner s = (Spinner) a.findViewById(id);
		for (int i = 0; i < s.getCount(); i++) {
			// Matches the item's toString() exactly.
			if (s.getItemAtPosition(i).toString().equals(item)) {
				s.setSelection(i);
				// Idling lets the selection listener run, since the Spinner posts it.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == android.view.View.VISIBLE;
	}

	/** Today plus n days, as the date fields hold it. */
	static String day(int n) {
		// ISO form, yyyy-MM-dd, from the system clock and time zone. day(0) is today.
		return LocalDate.now().plusDays(n).toString();
	}

	static Map<String, String> row(String table, String key, String value) {
		return data().first(table, key, value);
	}

	/** The query form filled with a start and end date and sent: the toast, or null. */
	static String query(Activity form, int start, int end) {
		// Both dates are offsets in days from today, so a test can give dates in the past or
		// future.
		type(form, R.id.testDate, day(start));
		type(form, R.id.testDate1, day(end));
		return click(form, R.id.btn_submit);
	}

	/** The toast that a server call's reply brings, once its thread has it. */
	static String answer() throws InterruptedException {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * What a click (or confirm) that sends to the server brings on a slow network, where the call goes
	 * out a second late: meanwhile the screen has come back with its progress dialog showing.
	 */
	static String slowly(Runnable action) throws InterruptedException {
		// Each AsyncTask started while this is set runs on a new thread one second late. The
		// action therefore returns before any reply.
		ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			task.run();
		}).start());
		action.run();
		// Reset right after the action, so only the tasks it started are delayed.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// No toast yet and the progress dialog still showing: the screen came back before the
		// reply.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
		String toast = answer();
		// The reply closes the progress dialog.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		return toast;
	}
}

package com.norvolix.liuzhoucgt.activity.main.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.ServerTest;
import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.SelectPicActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.BusinessMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Area C's jobs from the business tab against the replacement server: the user logged in as LoginActivity
 * leaves it, real clicks, photos through SelectPicActivity with the camera and gallery answered here.
 */
public abstract class BindingTestBase extends ServerTest {

	/** The business tab, then a click on one of its buttons: the screen it opens. */
	static Activity menu(int button) {
		return menu(BusinessMainActivity.class, button);
	}

	/** Runs the main looper (the jobs answer from threads) until a toast shows or a screen starts: the toast. */
	static String await(Activity a) throws InterruptedException {
		// 300 rounds of 50 ms give the job about 15 seconds before the test fails.
		for (int i = 0; i < 300; i++) {
			// The jobs answer from other threads by posting to the main looper, and idling runs
			// those posts.
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.getTextOfLatestToast() != null) {
				return ShadowToast.getTextOfLatestToast();
			}
			// A started screen with no toast ends the wait with null.
			if (shadowOf(a).peekNextStartedActivity() != null) {
				return null;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing happened");
	}

	static String submit(Activity a, int button) throws InterruptedException {
		// Resetting before the click stops an older toast or started screen from passing for this
		// submit's answer.
		ShadowToast.reset();
		shadowOf(a).clearNextStartedActivities();
		a.findViewById(button).performClick();
		return await(a);
	}

	/** A submit that must send nothing: its toast, read again when a request would have been answered. */
	static String refused(Activity a, int button) throws InterruptedException {
		submit(a, button);
		// The wait lets a late reply replace the first toast, so the toast returned is the last
		// one shown.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** A photo for the screen's button: SelectPicActivity takes it (camera) or picks it (gallery); the file. */
	static File photo(Activity screen, int button, boolean camera) throws IOException {
		// The provider is registered again for every photo, so the camera path's call to the media
		// authority gets the file's address back.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		screen.findViewById(button).performClick();
		IntentForResult forPhoto = shadowOf(screen).getNextStartedActivityForResult();
		// The screen's click starts SelectPicActivity for a result, and that intent is built into
		// a real activity here.
		Activity select = Robolectric.buildActivity(SelectPicActivity.class, forPhoto.intent).setup().get();
		select.findViewById(camera ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
		Intent system = shadowOf(select).getNextStartedActivityForResult().intent;
		File file;
		Intent answer = null;
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, system.getAction());
			// The camera writes to the path in EXTRA_OUTPUT, and its folder is created here first.
			// The gallery path instead gets a temp file whose uri is the pick's answer.
			file = new File(((Uri) system.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			file.getParentFile().mkdirs();
		} else {
			assertEquals(Intent.ACTION_PICK, system.getAction());
			file = File.createTempFile("gallery", ".jpg");
			answer = new Intent().setData(Uri.fromFile(file));
		}
		// A 40 by 30 JPEG, red from the camera and blue from the gallery, so two photos on one
		// form never have equal bytes.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(camera ? Color.RED : Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Results go back in order: the system's to SelectPicActivity, then SelectPicActivity's
		// code and data to the screen.
		shadowOf(select).receiveResult(system, Activity.RESULT_OK, answer);
		shadowOf(screen).receiveResult(forPhoto.intent, shadowOf(select).getResultCode(),
				shadowOf(select).getResultIntent());
		// Clearing keeps the photo intents from being taken as the next screen by await or next.
		shadowOf(screen).clearNextStartedActivities();
		return file;
	}

	/** The device's media scanner, asked when a camera intent carries a file: it answers the file's own address. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Answers any method with EXTRA_STREAM holding a file uri of arg. The other overrides
			// only fill in the abstract provider.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** SelectPicActivity cancelled: the screen gets no data. */
	static void cancelPhoto(Activity screen, int button) {
		screen.findViewById(button).performClick();
		IntentForResult forPhoto = shadowOf(screen).getNextStartedActivityForResult();
		Activity select = Robolectric.buildActivity(SelectPicActivity.class, forPhoto.intent).setup().get();
		// The screen receives whatever code and data SelectPicActivity set on cancel.
		select.findViewById(R.id.btn_cancel).performClick();
		shadowOf(screen).receiveResult(forPhoto.intent, shadowOf(select).getResultCode(),
				shadowOf(select).getResultIntent());
		shadowOf(screen).clearNextStartedActivities();
	}

	/** The photo shown in a gallery row. */
	static View shown(Activity screen, int gallery) {
		// Only the gallery's first child is read, so the photo must already be shown; an empty
		// gallery has no child 0.
		return ((ViewGroup) screen.findViewById(gallery)).getChildAt(0).findViewById(R.id.id_index_gallery_item_image);
	}

	/** Long click on the shown photo, then "确定" in the remove dialog. */
	static void remove(Activity screen, int gallery) {
		shown(screen, gallery).performLongClick();
		// press idles after the click, so the photo is gone before this returns.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}

package com.norvolix.liuzhoucgt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.main.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * The start: the launcher activity (LoginActivity) under Robolectric against the replacement server. It
 * prints the screen's visible texts and writes a screenshot to the build directory (liuzhoucgt-login.png).
 * Run: mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * This class does not extend ServerTest, so it starts the server itself.
	 */
	@Test
	public void start() throws Exception {
		ReplacementServer.startDefault();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Up to 200 rounds of 50 ms, about 10 s, for the update check's toast. The loop ends
		// without failing, so the toast printed may be null.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) { // the update check
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		View root = login.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		visibleTexts(root, texts);
		System.out.println("screen: " + texts);
		// The only check: the screen must show "登录". The screenshot below is written either way.
		assertTrue(texts.contains("登录"));

		// Needs a laid-out decor view: a width or height of 0 makes createBitmap throw. NATIVE
		// graphics mode makes draw() render real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The grandparent of robolectric.properties on the test classpath. Under Maven that is
		// target/test-classes → target. toURI() only works while the resource is a plain file on
		// disk.
		File dir = new File(StartApp.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
		File png = new File(dir, "liuzhoucgt-login.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument 100 is ignored.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png);
	}

	/** The texts (or, for empty fields, the hints) of the shown text views, in screen order. */
	private static void visibleTexts(View v, List<String> into) {
		// isShown() is false if this view or any ancestor is hidden, so a hidden subtree is
		// skipped as a whole.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty field counts by its hint, and a field with neither text nor hint adds
			// nothing.
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.length() > 0) {
				into.add(s.toString());
			}
		}
		// Depth first, each parent before its children in child index order.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				visibleTexts(((ViewGroup) v).getChildAt(i), into);
			}
		}
	}
}

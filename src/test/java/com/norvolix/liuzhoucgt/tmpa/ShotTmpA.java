package com.norvolix.liuzhoucgt.tmpa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpA {
	void shot(Class<? extends Activity> c, String name) throws Exception {
		View root = Robolectric.buildActivity(c).setup().get().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		FileOutputStream o = new FileOutputStream("/tmp/build-a/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
	}
	@Test public void shots() throws Exception {
		stubserver.ReplacementServer.startDefault();
		shot(com.norvolix.liuzhoucgt.activity.main.second_menu.BusinessMainActivity.class, "biz");
		shot(com.norvolix.liuzhoucgt.activity.main.second_menu.MoreActivity.class, "more");
		shot(com.norvolix.liuzhoucgt.activity.main.MainActivity.class, "main");
		shot(com.norvolix.liuzhoucgt.activity.main.more.SystemSettingActivity.class, "setting");
		shot(com.norvolix.liuzhoucgt.activity.main.register.TelIdentificationActivity.class, "tel");
	}
}

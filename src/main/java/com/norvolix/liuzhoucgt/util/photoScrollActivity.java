/*
 * Viewer for one local picture: the caller passes a file path in the "path" extra, and the
 * activity decodes that file into an ImageView under a custom title bar whose back button closes
 * it.
 */
package com.norvolix.liuzhoucgt.util;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;

/**
 * 查看大图：显示 "path" 指定的本地照片
 */
public class photoScrollActivity extends Activity {
	private ImageView imag1;
	private TextView menu;
	private Button button_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.photoscroll);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("查看照片");

		// The starting intent must carry extras with "path"; decodeFile gives null for a file it
		// cannot read, which leaves the image empty.
		String path = getIntent().getExtras().getString("path");
		imag1 = (ImageView) findViewById(R.id.imag1);
		imag1.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}

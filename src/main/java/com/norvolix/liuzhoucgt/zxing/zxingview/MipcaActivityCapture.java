/*
 * Reads a code from a still photo: on creation it asks the system camera for a picture, and on
 * return it takes the thumbnail bitmap from the "data" extra, decodes it with the ZXing
 * MultiFormatReader, and hands the text back in the "result" extra with RESULT_OK. Every return
 * from the camera ends in finish(); when nothing is found a toast appears and no result is set, so
 * the caller gets RESULT_CANCELED. The title bar's back button also closes it without a result.
 */
package com.norvolix.liuzhoucgt.zxing.zxingview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.norvolix.liuzhoucgt.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描二维码：用系统相机拍下二维码，解码后以extra "result"返回（RESULT_OK）
 */
public class MipcaActivityCapture extends Activity {

	/**
	 * Request code used to recognise the camera's answer in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 1;
	TextView menu;
	Button button_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_capture);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		button_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		// The camera is launched at the end of onCreate, so the title bar is already set up behind
		// it.
		menu.setText("扫描二维码");
		// 打开相机拍照
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or a missing intent skips decoding and goes straight to finish with
		// no result.
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && data != null) {
			// A capture intent without an output location returns a small thumbnail Bitmap under
			// "data".
			String text = decode((Bitmap) data.getExtras().get("data"));
			if (text != null) {
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("result", text);
				resultIntent.putExtras(bundle);
				setResult(RESULT_OK, resultIntent);
			} else {
				Toast.makeText(this, "没有识别到二维码", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs on every path, including request codes other than TAKE_PICTURE.
		finish();
	}

	/**
	 * 解码图片中的二维码（或条形码），没有找到时返回null
	 */
	private String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One ARGB int per pixel, row after row with a stride of width; a 160x120 thumbnail gives
		// 19200 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
		// TRY_HARDER makes the reader spend more time searching the image for a code.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			// The luminance source turns the ARGB pixels into grey levels, HybridBinarizer
			// thresholds them into black and white, and the reader tries each format it supports.
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))), hints).getText();
		} catch (NotFoundException e) {
			// Failing to find a code returns null, which onActivityResult turns into the toast.
			return null;
		}
	}
}

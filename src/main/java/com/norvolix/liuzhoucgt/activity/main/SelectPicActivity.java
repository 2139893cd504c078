/*
 * Lets the user take a new photo or pick one from the gallery, then returns that photo's file path
 * to the caller. Taking a photo first chooses a target file in the public pictures directory and
 * keeps its path in picPath. Picking fills picPath later from the URI the gallery returns. Both
 * routes end in onActivityResult, which passes control to doPhoto. doPhoto returns the path under
 * KEY_PHOTO_PATH, on the intent that started this activity, only when the path looks like a file
 * name with an extension.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;

import java.io.File;

/**
 * 选择照片：拍照或从相册选取，把照片的本地路径放在 "photo_path" 中返回；取消时不返回数据
 */
public class SelectPicActivity extends Activity implements OnClickListener {

	/** 拍照 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	/** 从相册中选取 */
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/** 返回的照片路径 */
	public static final String KEY_PHOTO_PATH = "photo_path";

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private String picPath;
	private Intent lastIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_pic_layout);
		btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_take_photo.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// Keeping the starting intent lets the result go back to the caller with its original
		// extras plus the photo path.
		lastIntent = getIntent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			takePhoto();
			break;
		case R.id.btn_pick_photo:
			pickPhoto();
			break;
		// The cancel button, or any other view, closes the screen without setting a result, so the
		// caller receives RESULT_CANCELED.
		default:
			finish();
			break;
		}
	}

	/**
	 * 拍照获取图片，照片存到手机的图片目录
	 */
	private void takePhoto() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Creates the pictures directory if it is missing; an existing directory is left as it is.
		dir.mkdirs();
		// A name built from the current time in milliseconds gives each photo its own file, such
		// as a long number followed by .jpg.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		picPath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the image into this file, so on success picPath
		// already holds the right path and nothing is read from the returned data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
	}

	/**
	 * 从相册中取图片
	 */
	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK leaves this screen open, so the user can try again.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
				picPath = getPath(data.getData());
			}
			doPhoto();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 相册返回的地址转成文件路径
	 */
	private String getPath(Uri uri) {
		// A file URI already carries the path. Any other URI is resolved through the media store's
		// DATA column, and the method returns null if the cursor is null or has no rows.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 带着照片路径返回
	 */
	private void doPhoto() {
		// Accepts the path only if its last dot comes after its last slash. "/x/Pictures/12.jpg"
		// passes, while "/x/a.b/photo" fails because its dot comes before the slash. A null path
		// fails, and so does one with neither character, since both indexes are -1.
		if (picPath != null && picPath.lastIndexOf(".") > picPath.lastIndexOf("/")) {
			lastIntent.putExtra(KEY_PHOTO_PATH, picPath);
			setResult(Activity.RESULT_OK, lastIntent);
			finish();
		} else {
			Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
		}
	}
}

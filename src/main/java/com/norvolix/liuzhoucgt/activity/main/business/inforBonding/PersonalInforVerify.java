/*
 * Collects the two identity-card photos for real-name verification and submits them with the
 * user's password. onCreate loads the logged-in user's record and branches on its SQZT status: a
 * non-empty status ends the screen, and an empty one builds the form. Each photo button starts
 * SelectPicActivity, and onActivityResult stores the returned path and shows a preview. Submit
 * runs a background thread that uploads both files, keeps the server-side paths the uploads
 * return, and then posts the verification data. The thread reports each outcome to the main-thread
 * handler as a numeric message code.
 */
package com.norvolix.liuzhoucgt.activity.main.business.inforBonding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.SelectPicActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.DESKey;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.DesUtil;
import com.norvolix.liuzhoucgt.util.HttpUtils;
import com.norvolix.liuzhoucgt.util.MD5Util;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.photoScrollActivity;
import com.norvolix.liuzhoucgt.vo.PicturePathVO;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields below are shared across threads. path_a and path_b are written by onActivityResult
 * and the preview remove dialog, and the submit thread reads them. service_path_a, service_path_b
 * and uploadPicture are written by uploadPicture() on that thread and read after it returns.
 */
public class PersonalInforVerify extends Activity {
	private TextView menu;
	private Button userinfo;
	private Button button_back;
	// 输入框
	private EditText ET_password; // 密码
	private TextView ET_IDCard; // 身份证号码
	private TextView tel;
	/**
	 * uploadPicture() rebuilds this list on every call, so it only holds the front and back
	 * entries of the current submission.
	 */
	List<PicturePathVO> picList = new ArrayList<PicturePathVO>();

	// 证件照正面选择标示
	private ImageButton button_sfzzm;
	// 证件照反面选择标示
	private ImageButton button_sfzfm;
	// 提交
	private Button btn_submit;

	private LinearLayout SFZZM;
	private LinearLayout SFZFM;
	/**
	 * Local paths of the chosen front (a) and back (b) photos. Null means no photo is chosen,
	 * which checkInputDate rejects.
	 */
	private String path_a;
	private String path_b;
	/**
	 * 定义接收传递值 to_select_photo
	 */
	public static final int TO_SELECT_ZMPHOTO = 3;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
	 * side the returned photo belongs to.
	 */
	public static final int TO_SELECT_FMPHOTO = 4;

	private LayoutInflater mInflater;

	String username;
	UserVO user;
	/**
	 * Set by uploadPicture() to true only when both uploads in one call succeed; the submit thread
	 * reads it straight after that call.
	 */
	boolean uploadPicture = false;
	private ProgressDialog mDialog;

	/**
	 * First comma-separated field of each upload response, sent to the server as ZJZMLJ and ZJFMLJ
	 * in the verification request.
	 */
	private String service_path_a;
	private String service_path_b;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.personal_info);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);

		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("个人信息实名验证");
		menu.setVisibility(android.view.View.VISIBLE);
		// 设置软键盘不自动弹出
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mInflater = LayoutInflater.from(PersonalInforVerify.this);
		mDialog = new ProgressDialog(PersonalInforVerify.this);
		// 获取当前登录用户的信息
		username = ((ApplicationUtil) getApplication()).getUsername();
		SearchUserInfoDAO searchUser = new SearchUserInfoDAO(
				this.getApplicationContext());
		// The user record is looked up by the stored login name, which this DAO method matches
		// against phone number or ID card number.
		user = searchUser.SearchUserInfoByTelOrIDCard(username);

		// 判断用户是否通过实名认证，根据用户返回的状态进行判断
			System.out
			.println(user.getSQZT() + "有没有实名认证");
			// A null or empty SQZT shows the form. Any other value closes this screen: "1" does so
			// through a blocking dialog, and every other value opens MyBondingInforActivity first.
			if (user.getSQZT() != null && !"".equals(user.getSQZT())) {
				// The dialog can't be dismissed by touching outside it. Both its button and the
				// back key call finish(), so the user can't reach the form.
				if(user.getSQZT().equals("1")){
					final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("温馨提示").setMessage("您登录的帐号已经提交实名信息正在确认...")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create();
					alertDialog.show();
					alertDialog.setOnKeyListener(new OnKeyListener(){  
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
							if (keyCode == KeyEvent.KEYCODE_BACK) { 
								System.out.println("dismiss  listener----------");
								alertDialog.dismiss();
								finish();
							} 
							return false; 
						} 
					}); 
					alertDialog.setCanceledOnTouchOutside(false);
				}else {
					Intent intent =new Intent(getApplicationContext(), MyBondingInforActivity.class);
					startActivity(intent);
					finish();
				}

			} else {
				ET_password = (EditText) findViewById(R.id.password1);
				tel = (TextView) findViewById(R.id.tel);
				// Phone number and ID card are read-only here; the ID card is shown through
				// DataFormatUtil.IdCardShow, while the raw SFZMHM is what gets submitted.
				tel.setText(user.getSJHM());
				ET_IDCard = (TextView) findViewById(R.id.idcard);
				ET_IDCard.setText(DataFormatUtil.IdCardShow(user
						.getSFZMHM()));

				button_sfzzm = (ImageButton) findViewById(R.id.button_sfzzm);
				SFZZM = (LinearLayout) findViewById(R.id.SFZZM);

				button_sfzfm = (ImageButton) findViewById(R.id.button_sfzfm);
				SFZFM = (LinearLayout) findViewById(R.id.SFZFM);

				// Both photo buttons open the same picker and differ only in request code, which
				// routes the result to path_a or path_b.
				button_sfzzm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转至多选页面
						Intent intent = new Intent(PersonalInforVerify.this,
								SelectPicActivity.class);
						startActivityForResult(intent, TO_SELECT_ZMPHOTO);
					}
				});

				button_sfzfm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转至多选页面
						Intent intent = new Intent(PersonalInforVerify.this,
								SelectPicActivity.class);
						startActivityForResult(intent, TO_SELECT_FMPHOTO);

					}
				});
				btn_submit = (Button) findViewById(R.id.btn_submit);
				btn_submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (checkInputDate()) {
							// This check repeats the status test for "2", although onCreate only
							// builds this listener when SQZT is null or empty.
							if (!"2".equals(user.getSQZT())) {
								// 第一步：照片上传
								mDialog.setTitle("验证");
								mDialog.setMessage("正在提交数据，请稍后...");
								mDialog.show();

								// Network work runs off the main thread, so every UI change goes
								// back through handler messages rather than touching views here.
								Thread thread = new Thread(new Runnable() {

									@Override
									public void run() {
										picList.clear();
										uploadPicture();
										System.out
												.println("uploadPicture"
														+ uploadPicture);

										Message msg = handler
												.obtainMessage();
										// The verification request is only sent when both photos
										// have uploaded, because it needs both server paths.
										if (uploadPicture) {//照片上传成功，第二步更新数据库
											Map<String, String> mapData = new HashMap<String, String>();
											mapData.put("SJHM", tel.getText()
													.toString());
											mapData.put("SFZHM", user.getSFZMHM());
											// The password is sent as an MD5 hash of the typed
											// text, never in plain form.
											mapData.put("MM", MD5Util.md5(ET_password
													.getText().toString()));
											mapData.put("ZJZMLJ", service_path_a);
											mapData.put("ZJFMLJ", service_path_b);
											mapData.put("functionName", "YHSMRZ");
											// The reply is DES-decrypted with the shared key and
											// then compared with fixed status strings. If
											// decryption throws, the raw reply is compared
											// instead.
											String result = HttpUtils.requestByPost(
													MyConstant.personalInfoDataVerify, mapData);
											try {
												result = DesUtil.decrypt(result, DESKey
														.getKey());
												result = new String(result.getBytes("UTF-8"));
											} catch (IOException e1) {
												e1.printStackTrace();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
											if ("success".equals(result)) {
												msg.what = 1;
												handler.sendMessage(msg);
											} else if ("failed1".equals(result)) {
												msg.what = 2;
												handler.sendMessage(msg);
											} else if ("failed2".equals(result)) {
												msg.what = 8;
												handler.sendMessage(msg);
											} else if ("failed3".equals(result)) {
												msg.what = 9;
												handler.sendMessage(msg);
											} else {
												// Any reply that matches none of the known strings
												// is reported with the same code 3 message as a
												// failed photo upload.
												msg.what = 3;
												handler.sendMessage(msg);
											}
										} else {
											msg.what = 3;
											handler.sendMessage(msg);
										}
									}
								});
								thread.start();

							} else {
								Toast.makeText(PersonalInforVerify.this,
										"你已经实名认证，不需要再次绑定",
										2000).show();
							}

						}
					}
				});
			}

	}

	/**
	 * 上传多张图片
	 */

	protected void uploadPicture() {
		// The front photo is always index 0 (type "Z") and the back photo index 1 (type "F"). The
		// loop below relies on this order when it picks which service path to set.
		picList.clear();
		PicturePathVO pic1 = new PicturePathVO();
		pic1.setPicPath(path_a);
		pic1.setPictureType("Z");
		pic1.setPicture_relation(username + "sfzzm");
		picList.add(pic1);
		PicturePathVO pic2 = new PicturePathVO();
		pic2.setPicPath(path_b);
		pic2.setPictureType("F");
		pic2.setPicture_relation(username + "sfzfm");
		picList.add(pic2);

		// Only the path checks can trigger code 6 here, because the two adds above leave the list
		// with two entries.
		if (path_a == null || path_a.equals("") || path_b == null
				|| path_b.equals("") || picList.size() <= 0) {
			System.out.println("照片为空 ");
			Message msg = handler.obtainMessage();
			msg.what = 6;
			handler.sendMessage(msg);
		} else {
			for (int i = 0; i < 2; i++) {
				String picturepath = picList.get(i).getPicPath();// 文件路径
				// The server file name is ID number + type letter + 17-digit timestamp + the
				// extension taken from the last '.' of the local path. For example, a local path
				// "/s/p.jpg" becomes ID + "Z" + timestamp + ".jpg".
				String photoname = user.getSFZMHM()// 存放在服务器的文件名称
						+ picList.get(i).getPictureType() + getCurrentTime()
						+ picturepath.substring(picturepath.lastIndexOf("."));
				String relation = picList.get(i).getPicture_relation();
				String pictureType = picList.get(i).getPictureType();
				String result = uploadFile(picturepath, photoname, relation,
						pictureType);
				// A reply counts as a failure if it is null, equals "failed", or has no '}' after
				// its first character.
				if (result == null || result.equals("failed")
						|| result.lastIndexOf("}") < 1) {
					uploadPicture = false;
					System.out.println("照片上传失败！");
				} else {
					// The text between the first character and the last '}' is split on commas,
					// and the first field is kept. For example, "{a,b}" yields "a,b", so arr[0] is
					// "a".
					String[] arr = result.substring(1, result.lastIndexOf("}"))
							.split(",");
					if (i == 0) {
						service_path_a = arr[0];
					} else {
						service_path_b = arr[0];
					}
					// At i == 0 a success sets the flag true. At i == 1 the flag keeps its earlier
					// value, so it ends true only when both succeed. For example, a front failure
					// sets false, and a later back success computes false || false, which stays
					// false.
					uploadPicture = i == 0 || uploadPicture;// 前一张上传失败则仍算失败
					System.out.println("照片上传成功！");
				}
			}
		}
	}

	/**
	 * Sends one photo as a multipart POST and returns the server's reply after DES decryption. If
	 * the request throws, result keeps whatever it held and decryption is still attempted.
	 */
	private String uploadFile(String srcPath, String photoname,
			String photo_relation, String pictureType) {
		String result = "";
		String uploadUrl = MyConstant.personalInfoPicVerify;
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "******";
			URL url = new URL(uploadUrl);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);
			// The body is written by hand: three text parts (name, relation, type) and then the
			// file part, each opened by "--" plus the boundary. A final "--" marker closes the
			// body.
			DataOutputStream dos = new DataOutputStream(
					httpURLConnection.getOutputStream());
			dos.writeBytes(twoHyphens + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\" picName "
					+ "\"\r\n");
			dos.writeBytes("\r\n");
			dos.writeBytes(URLEncoder.encode(photoname, "UTF-8") + "\r\n");
			dos.writeBytes(twoHyphens + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\" picture_relation "
					+ "\"\r\n");
			dos.writeBytes("\r\n");
			dos.writeBytes(URLEncoder.encode(photo_relation, "UTF-8") + "\r\n");
			dos.writeBytes(twoHyphens + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\" picType  "
					+ "\"\r\n");
			dos.writeBytes("\r\n");
			dos.writeBytes(URLEncoder.encode(pictureType, "UTF-8") + "\r\n");
			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ photoname + "\"" + end);
			dos.writeBytes(end);
			// The file is streamed into the request in 8 KB chunks, so the whole photo is never
			// held in memory at once.
			FileInputStream fis = new FileInputStream(srcPath);
			byte[] buffer = new byte[8192]; // 8k
			int count = 0;
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			fis.close();
			dos.writeBytes(end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();

			// getInputStream() is what actually waits for the response. The whole body is buffered
			// and decoded as UTF-8 before decryption.
			InputStream is = httpURLConnection.getInputStream();
			if (is == null) {
				return null;
			}
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				bout.write(buf, 0, len);
			}
			byte[] b = bout.toByteArray();
			result = new String(new String(b, "UTF-8"));

			dos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("解密前：" + result);
		try {
			result = DesUtil.decrypt(result, DESKey.getKey());
			result = new String(result.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("解密后：" + result);
		return result;
	}

	/**
	 * The photo checks are the only validation. Either missing photo shows a toast and returns
	 * false, and the msg built here is never sent.
	 */
	public boolean checkInputDate() {
		boolean data_flag = true;

		Message msg = handler.obtainMessage();
		if (path_a == null || "".equals(path_a)) {
			data_flag = false;
			msg.what = 6;
			Toast.makeText(this, "必须选择照片", 2000).show();
		}
		if (path_b == null || "".equals(path_b)) {
			data_flag = false;
			msg.what = 6;
			Toast.makeText(this, "必须选择照片", 2000).show();
		}

		/**
		 * 数据合法，提交
		 */
		return data_flag;
	}

	/**
	 * resultCode is not checked, so any reply that carries data, for example one whose photo_path
	 * extra is absent, overwrites the stored path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		/**
		 * 从多选页面回来的
		 */
		case TO_SELECT_ZMPHOTO:
			if (data != null) {
				path_a = data.getStringExtra("photo_path");
				initView(path_a, "正");
			}
			break;
		case TO_SELECT_FMPHOTO:
			if (data != null) {
				path_b = data.getStringExtra("photo_path");
				initView(path_b, "反");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化图片选择页面
	 */
	private void initView(String path, String type) {
		// Replaces the front or back preview container with a single thumbnail of the chosen
		// photo. Tapping the thumbnail opens it full-size, and a long press offers to remove it.
		LinearLayout mGallery;

		if (type.equals("正")) {
			mGallery = (LinearLayout) findViewById(R.id.SFZZM);
		} else {
			mGallery = (LinearLayout) findViewById(R.id.SFZFM);
		}
		// Clearing first keeps one preview per side when the user picks a photo again.
		mGallery.removeAllViewsInLayout();
		final View view = mInflater.inflate(
				R.layout.activity_index_gallery_item, mGallery, false);
		final ImageView img = (ImageView) view
				.findViewById(R.id.id_index_gallery_item_image);
		img.setVisibility(android.view.View.VISIBLE);
		mGallery.setVisibility(android.view.View.VISIBLE);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 decodes at a quarter of the width and height, for example 4000x3000
		// becomes 1000x750. This keeps the preview small in memory.
		options.inSampleSize = 4;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		img.setImageBitmap(bm);
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInforVerify.this,
						photoScrollActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("path", path);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		final LinearLayout layout = mGallery;
		// Confirming removal hides the preview and nulls the matching path, so checkInputDate will
		// block submit until a new photo is chosen.
		img.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				AlertDialog alert = new AlertDialog.Builder(
						PersonalInforVerify.this).create();
				alert.setIcon(R.drawable.goh);
				alert.setTitle("移除？");
				alert.setMessage("确定要移除照片吗？");
				alert.setButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								layout.removeAllViewsInLayout();
								img.setVisibility(android.view.View.GONE);
								layout.setVisibility(android.view.View.GONE);
								if (type.equals("正")) path_a = null; else path_b = null;

							}
						});
				alert.show();
				return false;
			}
		});
		mGallery.addView(view);
	}

	/**
	 * The pattern gives a 17-digit millisecond timestamp that makes each uploaded file name
	 * distinct per upload.
	 */
	private String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");// 设置要生成的日期格式
																			// 当前时间到毫秒级别
		return sdf.format(new Date());
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there. Codes
	 * 1, 2 and 9 close the screen after the toast, while codes 3, 5, 6 and 8 only close the
	 * progress dialog and leave the form open for another try.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			case 1:
				mDialog.cancel();
				Toast.makeText(PersonalInforVerify.this, "提交成功，我们会在一周内给你短信提醒",
						2000).show();
				finish();
				break;
			case 2:
				mDialog.cancel();
				Toast.makeText(PersonalInforVerify.this, "该用户已实名认证",
						3000).show();
				finish();
				break;
			case 3:
				mDialog.cancel();
				Toast.makeText(PersonalInforVerify.this, "照片文件上传失败",
						2000).show();
				break;
			case 5:
				mDialog.cancel();
				Toast.makeText(PersonalInforVerify.this, "邮箱格式不正确",
						2000).show();
				break;
			case 6:
				mDialog.cancel();
				Toast.makeText(PersonalInforVerify.this, "必须选择照片",
						2000).show();
				break;
			case 8:
				mDialog.cancel();
				Toast.makeText(PersonalInforVerify.this, "提交的用户信息有误",
						3000).show();
				break;
			case 9:
				mDialog.cancel();
				Toast.makeText(PersonalInforVerify.this, "传了空值，没有查到该用户数据",
						3000).show();
				finish();
				break;
			}
		}
	};

	/**
	 * Only the back button is handled. Clicks on userinfo fall to default and do nothing.
	 */
	OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
			}

		}
	};

}

/*
 * Lets a user pick a vehicle registration photo, upload it, and then submit a vehicle-binding form
 * for the account found by the stored username. Submitting shows a progress dialog and starts a
 * worker thread. That thread runs checkInputData, then uploadPicture, then posts the form through
 * MyAsyncTask. uploadPicture must finish before the form is built, because it sets the
 * uploadPicture flag and CLDJZSLJ, which the form reads. Every outcome, error or success, goes
 * back to the UI as a numeric code sent to handler, which dismisses the dialog and shows a toast.
 */
package com.norvolix.liuzhoucgt.activity.main.business.inforBonding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.SelectPicActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.DESKey;
import com.norvolix.liuzhoucgt.util.DesUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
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
import java.util.concurrent.ExecutionException;

public class VehicleBondingMoreActivity extends Activity {
	private LinearLayout cldjzs;
	private Spinner YHLX, cllx;
	private EditText cphm, fdjhm;
	private TextView yhdh;
	private Button btn_submit;
	private ProgressDialog mDialog;
	private ImageButton button_cldjzs;
	
	/**
	 * Only TO_SELECT_DJPHOTO is passed to SelectPicActivity and matched in onActivityResult.
	 */
	public static final int TO_SELECT_ZMPHOTO = 3,
			TO_SELECT_FMPHOTO = 4,TO_SELECT_DJPHOTO=5;

	/**
	 * Rebuilt on every upload, so it holds exactly one entry while uploadPicture runs.
	 */
	List<PicturePathVO> picList = new ArrayList<PicturePathVO>();
	/**
	 * Written by uploadPicture and read by the submit thread right after that call; false means
	 * the form is not sent.
	 */
	boolean uploadPicture = false;

	/**
	 * Set from the picker result and set back to null by the long-press removal; a null or empty
	 * value makes uploadPicture post code 17.
	 */
	private String path_dj;

	/**
	 * First comma-separated field of the decrypted upload reply, sent as the form's CLDJZSLJ
	 * value.
	 */
	private String CLDJZSLJ;

	Button button_back;
	TextView menu;
	Button userinfo;
	
	private LayoutInflater mInflater;
	String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.vehicle_bonding_more);
		getWindow().setFeatureInt (Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		
		menu =  (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("车辆信息绑定");
		
		 // 设置软键盘模式
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | 
        		WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ); 
		
		mInflater = LayoutInflater.from(this);
		
		mDialog = new ProgressDialog(this);

		username = ((ApplicationUtil) getApplication()).getUsername();
		//查询个人信息
		SearchUserInfoDAO dao=new SearchUserInfoDAO(this.getApplicationContext());
		// The returned user supplies YHDH for display and both SFZMHM and YHDH for the submitted
		// form.
		UserVO user=dao.SearchUserInfoByTelOrIDCard(username);
		
		yhdh = (TextView)findViewById(R.id.yhdh);
		yhdh.setText(user.getYHDH());
		cllx=(Spinner)findViewById(R.id.cllx);
		cphm=(EditText)findViewById(R.id.cphm);
		fdjhm=(EditText)findViewById(R.id.fdjhm);
		YHLX = (Spinner) findViewById(R.id.sp_yhlx);
		
		
	    //机动车上传车辆登记照片
		button_cldjzs = (ImageButton) findViewById(R.id.button_cldjzs);
		cldjzs= (LinearLayout) findViewById(R.id.cldjzs);
		button_cldjzs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VehicleBondingMoreActivity.this, SelectPicActivity.class);
				// The chosen path comes back through onActivityResult with this request code.
				startActivityForResult(intent, TO_SELECT_DJPHOTO);
			}
		});
		
		btn_submit=(Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.setTitle("验证");
				mDialog.setMessage("正在验证数据是否正确，请稍后...");
				mDialog.show();
				// uploadFile and myAsyncTask.get() both block, so the work runs off the UI thread
				// and reports through handler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// When validation fails, checkInputData has already posted code 11 or 12,
						// which closes the dialog.
						if(checkInputData())
						{
							// Must run before the map is built, since it fills CLDJZSLJ; on
							// failure it has already posted code 3 or 17.
							uploadPicture();
							Message msg = handler.obtainMessage();
							if (uploadPicture) 
							{
								String yhlxStr="";
								// A selection of "个人" is sent as "1"; any other selection is sent
								// as "2".
								if(YHLX.getSelectedItem().toString().equals("个人"))
								{
									yhlxStr="1";
								}else{
									yhlxStr="2";
								}
								String vehicleType =TypeUtil.getTypeIDByName(cllx.getSelectedItem().toString());
								String vehicleNumber =cphm.getText().toString();
								String engineNumber =fdjhm.getText().toString();
								
								Map<String, String> mapData = new HashMap<String,String>();
								// The entered text is sent with a "B" prefix, so an input of 12345
								// goes out as "B12345".
								mapData.put("HPHM", "B"+vehicleNumber);
								mapData.put("HPZL", vehicleType);
								mapData.put("FDJH", engineNumber);
								mapData.put("SFZMHM", user.getSFZMHM());
								mapData.put("YHDH", user.getYHDH());
								mapData.put("YHLX", yhlxStr);
								mapData.put("CLDJZSLJ", CLDJZSLJ);
								mapData.put("functionName", "CLXXBD");
								MyAsyncTask myAsyncTask = new MyAsyncTask(VehicleBondingMoreActivity.this.getApplicationContext(), MyConstant.VehicleBondingMoreUrl, "", mapData);
								String data;
								try {
									// get() waits on this worker thread for the task's result
									// string.
									data=myAsyncTask.execute("").get();
									System.out.println("机动车绑定返回结果"+data);
									// success maps to 1, failed1 to 4, failed2 to 5, failed3 to 6,
									// and any other reply, null included, maps to 3.
									if ((data != null)&&data.equals("success")) 
									{
										msg.what = 1;
										handler.sendMessage(msg);
									}
									else if ("failed1".equals(data)) 
									{
										msg.what = 4;
										handler.sendMessage(msg);
									}else if ("failed2".equals(data)) 
									{
										msg.what = 5;
										handler.sendMessage(msg);
									}else if ("failed3".equals(data)) {
										msg.what = 6;
										handler.sendMessage(msg);
									}else{
										msg.what = 3;
										handler.sendMessage(msg);
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (ExecutionException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}).start();
			}
		});
	}

	protected void uploadPicture() 
	{
		picList.clear();
		
		PicturePathVO m = new PicturePathVO();
		m.setPicPath(path_dj);
		m.setPictureType("CLDJZSLJ");
		m.setPicture_relation(username+"djzs");
		picList.add(m);
		
		// Only a non-null, non-empty photo path leads to an upload; otherwise code 17 asks the
		// user to choose a photo.
		if(path_dj != null && !path_dj.equals("") && picList.size()>0)
		{
			String picturepath =picList.get(0).getPicPath();
			// The name joins the type id, "B", the entered text, the 17-digit timestamp and the
			// path's extension from its last dot, e.g. "<id>B12345<timestamp>.jpg".
			String photoname = TypeUtil.getTypeIDByName(cllx.getSelectedItem().toString()) + "B"+cphm.getText().toString() +getCurrentTime()
			+ picturepath.substring(picturepath.lastIndexOf("."));
			
			System.out.println("车辆绑定照片名："+photoname);
       
			String photo_relation = picList.get(0).getPicture_relation();
			String photo_Type = picList.get(0).getPictureType();
			
			String data = uploadFile(picturepath, photoname, photo_relation, photo_Type);
			// A reply counts as failed if it is null, equals "failed", or has no "}" after index
			// 0; the empty string returned on a network exception fails through the "}" check.
			if (data == null || data.equals("failed") || data.lastIndexOf("}") < 1)
			{
				uploadPicture = false;
				System.out.println("照片上传失败！");
				handler.sendEmptyMessage(3);
			}else{
				uploadPicture = true;
				// Drops the first character and everything from the last "}" on, then splits on
				// commas, e.g. "{abc,def}" gives "abc,def", so CLDJZSLJ becomes "abc".
				String[] arr=data.substring(1,data.lastIndexOf("}")).split(",");	
				CLDJZSLJ=arr[0];
				System.out.println("照片上传成功！");
				}
		}else{
			uploadPicture = false;
			System.out.println("照片为空 ");
			Message msg = handler.obtainMessage();
			msg.what = 17;
			handler.sendMessage(msg);
		}
	}
	
	

	/**
	 * Builds a multipart/form-data body by hand: three URL-encoded text parts (name, relation,
	 * type), then the raw file bytes. It reads the whole reply as UTF-8 and decrypts it with
	 * DesUtil using DESKey's key.
	 */
	private String uploadFile(String srcPath, String photoname,String photo_relation,String photo_Type) {
		String result="";
		String uploadUrl = MyConstant.VehicleBondingPicUrl;
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			// Each part begins with "--" plus this boundary, and the body ends with "--" plus the
			// boundary plus "--"; the value must match the one in the Content-Type header.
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
			httpURLConnection.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
			DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());

			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\" picName \""
					+ end);
			dos.writeBytes(end);
			dos.writeBytes((URLEncoder.encode(photoname,"UTF-8") + end));

			// 照片关联对象
			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\" picture_relation \""
					+ end);
			dos.writeBytes(end);
			dos.writeBytes((URLEncoder.encode(photo_relation,"UTF-8") + end));
			
			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\" picType  \""
					+ end);
			dos.writeBytes(end);
			dos.writeBytes((URLEncoder.encode(photo_Type,"UTF-8") + end));
			
			// 文件
			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ photoname + "\"" + end);
			dos.writeBytes(end);

			// The file is copied into the request in chunks of up to 8192 bytes.
			FileInputStream fis = new FileInputStream(srcPath);
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			fis.close();
			dos.writeBytes(end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();
		    // Reading the input stream is what sends the request and waits for the server's reply.
		    InputStream is = httpURLConnection.getInputStream();
		    if (is != null)
		    {
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) != -1) {
					bout.write(buf, 0, len);
				}
				byte[] data = bout.toByteArray();
				result = new String(new String(data,"UTF-8"));
				dos.close();
				is.close();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		
		// If decryption throws, result keeps the undecrypted reply text.
		try {
			result=DesUtil.decrypt(result, DESKey.getKey());
			result = new String(result.getBytes("UTF-8"));	
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) 
		{
		case TO_SELECT_DJPHOTO:
			if (data != null) 
			{
				// A null Intent, for example when the picker returns none, leaves path_dj and the
				// thumbnail unchanged.
				path_dj = data.getStringExtra("photo_path");
				initView(path_dj,"CLDJZSLJ");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Clears the container and shows one thumbnail of the file at str, so only one photo is ever
	 * shown. A tap opens it full-size; a long press offers removal.
	 */
	private void initView(final String str, final String type) {
		final LinearLayout mGallery = (LinearLayout) findViewById(R.id.cldjzs);
		mGallery.removeAllViewsInLayout();

		View view = mInflater.inflate(R.layout.activity_index_gallery_item,
				mGallery, false);
		final ImageView img = (ImageView) view
				.findViewById(R.id.id_index_gallery_item_image);
		img.setVisibility(View.VISIBLE);
		mGallery.setVisibility(View.VISIBLE);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at one quarter of the width and height, one sixteenth of the pixels, to keep the
		// thumbnail's memory small.
		options.inSampleSize = 4;
		Bitmap bm = BitmapFactory.decodeFile(str, options);
		img.setImageBitmap(bm);
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VehicleBondingMoreActivity.this,
						photoScrollActivity.class);

				Bundle bundle = new Bundle();
				// photoScrollActivity receives the file path under the key "path".
				bundle.putString("path", str);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		img.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				AlertDialog alert = new AlertDialog.Builder(
						VehicleBondingMoreActivity.this).create();
				alert.setIcon(R.drawable.goh);
				alert.setTitle("移除？");
				alert.setMessage("确定要移除照片吗？");
				alert.setButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mGallery.removeAllViewsInLayout();
						img.setVisibility(View.GONE);
						mGallery.setVisibility(View.GONE);
						// 从绑定列表删掉
						path_dj = null;
					}
				});
				alert.show();
				return false;
			}
		});
		mGallery.addView(view);
	}
	 /**
	  * Only the back button id has a case; it closes the activity.
	  */
	 View.OnClickListener titleListener = new View.OnClickListener() {  
			public void onClick(View v) {  
				switch(v.getId()){  
				case R.id.back: 
					finish();
					break;  
				}  
			}  
		};
		
    /**
     * Created when the activity is constructed on the UI thread, so handleMessage runs there even
     * for messages posted by the worker thread. Every case cancels the progress dialog before
     * showing its toast.
     */
    Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			case 1:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"提交成功，我们会在一周内给你短信提醒",3000).show();
				// Only a successful binding closes the screen; every other code leaves the form
				// open for another try.
				finish();
				break;
			case 3:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"照片文件上传失败",2000).show();
				break;
			case 4:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"车辆已绑定，不能重复绑定",3000).show();
				break;
			case 5:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"提交的车辆信息有误",3000).show();
				break;
			case 6:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"传人空的值",3000).show();
				break;
			
			case 11:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"车牌号码为空",2000).show();
				break;
			case 12:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"发动机号为空",2000).show();
				break;
			case 13:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"顺序号为空",2000).show();
				break;
			case 14:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"机动车序号为空",2000).show();
				break;
			case 15:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"发证机关为空",2000).show();
				break;
			case 16:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"所有人为空",2000).show();
				break;
			case 17:
				mDialog.cancel();
				Toast.makeText(VehicleBondingMoreActivity.this,"必须选择照片",2000).show();
				break;
			}
		}
	};
	/**
	 * Checks the text read as vehicleNumber first, then the one read as engineNumber. Only the
	 * first empty field is reported, with code 11 or 12, and the result is true only when both are
	 * non-empty.
	 */
	protected boolean checkInputData() 
	{
		 boolean inputCorrect;
		 
		 String vehicleNumber =cphm.getText().toString();
		 String engineNumber =fdjhm.getText().toString();
		 Message msg = handler.obtainMessage();
		 
		 if(vehicleNumber.equals(""))
		 {
			 inputCorrect =false;
			 msg.what =11;
			 handler.sendMessage(msg);
		 }else{
			 if(engineNumber.equals(""))
			 {
				 inputCorrect =false;
				 msg.what =12;
				 handler.sendMessage(msg);
			 }else{
				 inputCorrect=true;
			 }
		 }
		return inputCorrect;
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getCurrentTime()
	{
	    // A millisecond-precision stamp of 17 digits, which keeps photo names distinct for the
	    // same vehicle.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	    return sdf.format(new Date());
	}
}

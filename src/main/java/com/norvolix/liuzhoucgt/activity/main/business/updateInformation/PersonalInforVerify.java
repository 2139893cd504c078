/*
 * Collects a user's verification data (ID number, address, optional email, password and two
 * photos) and sends it to the server. onActivityResult receives the two photos from
 * SelectPicActivity, stores their local paths and shows a preview through initView. On submit a
 * worker thread runs checkInputDate, uploads both photos with uploadFile, and then posts the form
 * fields plus the server paths the uploads returned. Each outcome goes back as a numbered Message
 * to handler, which closes the progress dialog and shows a toast on the UI thread. path_a/path_b
 * and service_path_a/service_path_b carry state between these steps.
 */
package com.norvolix.liuzhoucgt.activity.main.business.updateInformation;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInforVerify extends Activity {
	private Button button_back;
	private Button userinfo;
	private ImageButton button_sfzzm, button_sfzfm;
	private LinearLayout SFZZM, SFZFM;
	private Button btn_submit;
	private EditText ET_password;
	private EditText ET_IDCard;
	private EditText ET_address;
	private EditText ET_email;
	private TextView tel;
	private TextView menu;
	private LayoutInflater mInflater;
	private ProgressDialog mDialog;
	/**
	 * Login name from ApplicationUtil; it is used to look up the user record and, with a suffix,
	 * as each photo's relation tag.
	 */
	String username;
	/**
	 * Local file paths of the two chosen photos, set in onActivityResult; checkInputDate requires
	 * both to be non-empty before any upload.
	 */
	private String path_a, path_b;
	/**
	 * Request codes that let onActivityResult tell which of the two photo slots a picked image
	 * belongs to.
	 */
	public static final int TO_SELECT_ZMPHOTO = 3;
	public static final int TO_SELECT_FMPHOTO = 4;
	UserVO user;
	/**
	 * Server-side paths parsed from each upload reply and sent as ZJZMLJ and ZJFMLJ in the final
	 * post.
	 */
	private String service_path_a, service_path_b;
	List<PicturePathVO> picList = new ArrayList<PicturePathVO>();
	/**
	 * Written by uploadPicture and read by the submit thread to choose between posting the form
	 * and reporting code 3.
	 */
	boolean uploadPicture = false;

	/**
	 * Created during construction on the UI thread, so messages sent from the submit thread are
	 * handled there. Codes: 1 accepted (closes the activity), 2 rejected by the server, 3 photo
	 * upload failed, 4 bad ID number, 5 bad email, 6 photo missing. Each code first dismisses the
	 * dialog shown by the submit button.
	 */
	Handler handler = new Handler() {
		@Override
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
				Toast.makeText(PersonalInforVerify.this, "提交失败",
						3000).show();
				break;
			case 3:
				mDialog.cancel();
				Toast.makeText(PersonalInforVerify.this, "照片文件上传失败",
						2000).show();
				break;
			case 4:
				mDialog.cancel();
				Toast.makeText(PersonalInforVerify.this, "身份证格式不对",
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
			}

		}

	};
	OnClickListener titleListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}
	};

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
		menu.setVisibility(View.VISIBLE);
		mInflater = LayoutInflater.from(this);
		mDialog = new ProgressDialog(this);
		// The record found for this login name supplies the phone number shown below and the
		// prefix of the uploaded photo names.
		username = ((ApplicationUtil) this.getApplication()).getUsername();

		SearchUserInfoDAO dao = new SearchUserInfoDAO(
				getApplicationContext());
		UserVO us = dao.SearchUserInfoByTelOrIDCard(username);
		this.user = us;

		ET_password = (EditText) findViewById(R.id.password1);

		tel = (TextView) findViewById(R.id.tel);
		tel.setText(us.getSJHM());

		ET_IDCard = (EditText) findViewById(R.id.idcard);
		ET_address = (EditText) findViewById(R.id.address);
		ET_email = (EditText) findViewById(R.id.email);

		button_sfzzm = (ImageButton) findViewById(R.id.button_sfzzm);
		SFZZM = (LinearLayout) findViewById(R.id.SFZZM);
		button_sfzfm = (ImageButton) findViewById(R.id.button_sfzfm);
		SFZFM = (LinearLayout) findViewById(R.id.SFZFM);

		button_sfzzm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInforVerify.this,
						SelectPicActivity.class);
				startActivityForResult(intent, TO_SELECT_ZMPHOTO);
			}
		});
		button_sfzfm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInforVerify.this,
						SelectPicActivity.class);
				startActivityForResult(intent, TO_SELECT_FMPHOTO);
			}
		});
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.setTitle("验证");
				mDialog.setMessage("正在提交数据，请稍后...");
				mDialog.show();
				// Network work runs off the UI thread and all results return through handler; when
				// checkInputDate fails it has already sent its own message, so nothing more
				// happens here.
				Thread thread = new Thread(new Runnable() {  
		            @Override  
		            public void run() {  
		            	if(checkInputDate()){
    						// Fills service_path_a/b and the uploadPicture flag that decide the
    						// branch below.
    						uploadPicture();
    						System.out.println("uploadPicture"+uploadPicture);
    						Message msg = handler.obtainMessage();
    						if(uploadPicture){
	    						// post到服务器的数据 
	    						Map<String, String> mapData = new HashMap<String, String>();
	    						mapData.put("SJHM", tel.getText().toString());
	    						mapData.put("SFZHM", ET_IDCard.getText().toString());
	    						mapData.put("address", ET_address.getText().toString());
	    						mapData.put("email", ET_email.getText().toString());
	    						
	    						// 加上密码MD5
	    						mapData.put("MM", MD5Util.md5(ET_password.getText().toString()));
	    						
	    						// 加上增加的两个图片信息
	    						mapData.put("ZJZMLJ", service_path_a);
	    						mapData.put("ZJFMLJ", service_path_b);
	    						
	    						mapData.put("functionName", "YHSMRZ");
	    						String result=HttpUtils.requestByPost(MyConstant.personalInfoDataVerify,mapData);
								
								try {
									// If decryption throws, the assignment is skipped and result
									// keeps the undecrypted reply for the check below.
									result = DesUtil.decrypt(result, DESKey.getKey());
									result = new String(result.getBytes("UTF-8"));
									System.out.println("result:"+result);
								} catch (IOException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								} 
	    						// Any other text, or null, counts as a rejected submission and
	    						// sends code 2.
	    						if(result!=null&&result.equals("success")){
		    						msg.what = 1;
		    						handler.sendMessage(msg);
	    						}else{
		    						msg.what = 2;  
		    						handler.sendMessage(msg);  
	    						}  
    						}else{
    							// When either photo upload fails, the form post is skipped
    							// entirely.
    							msg.what = 3;
    							handler.sendMessage(msg);
    						}

		            	}  
		            }  
		        });  
		        thread.start();  
			}
			
		});
	}
	
    /**
     * Relies on checkInputDate having confirmed that both paths are set, since each path's
     * extension is cut out with substring below.
     */
    protected void uploadPicture() {
        // 重新提交时只上传当前选择的两张照片
        picList.clear();
        PicturePathVO pic1 = new PicturePathVO();
        pic1.setPicPath(path_a);
        pic1.setPictureType("Z");
        pic1.setPicture_relation(username+"sfzzm");
        picList.add(pic1);
        PicturePathVO pic2 = new PicturePathVO();
        pic2.setPicPath(path_b);
        pic2.setPictureType("F");
        pic2.setPicture_relation(username+"sfzfm");
        picList.add(pic2);
        for (int i=0;i<2;i++) {
            String picturepath = picList.get(i).getPicPath();
            // The server file name is the user's getSFZMHM() value, the type letter and the local
            // extension; for example, path /sdcard/a.jpg with type Z gives that value followed by
            // "Z.jpg".
            String photoname = user.getSFZMHM()+picList.get(i).getPictureType()+picturepath.substring(picturepath.lastIndexOf("."));
            String relation = picList.get(i).getPicture_relation();
            String pictureType = picList.get(i).getPictureType();
            String result = uploadFile(picturepath,photoname,relation,pictureType);
            // A null reply, the literal "failed", or a reply with no closing brace counts as a
            // failure for this photo.
            if(result == null || result.equals("failed") || !result.contains("}")){
                uploadPicture = false;
                System.out.println("照片上传失败！");
            }else{
            	// Drops the first character and everything from the last '}', then keeps the text
            	// before the first comma; for example, "{abc,def}" yields "abc".
            	String[] arr = result.substring(1, result.lastIndexOf("}")).split(",");
            	if(i == 0){
            		service_path_a = arr[0];
            	}else{
            		service_path_b = arr[0];
            	}
                // 两张照片都上传成功才算成功
                uploadPicture = i == 0 || uploadPicture;
                System.out.println("照片上传成功！");
            }
        }
    }
    /**
     * Builds a multipart/form-data POST by hand: three URL-encoded text parts (name, relation,
     * type), then the file part copied from srcPath, then the closing boundary. The response body
     * is read as UTF-8 and passed through DesUtil.decrypt before being returned.
     */
    private String uploadFile(String srcPath,String photoname,String photo_relation,String pictureType) {
    	String result = "";
        String uploadUrl = MyConstant.personalInfoPicVerify;
        String end = "\r\n";
        String twoHyphens = "--";
        // Every part starts with two hyphens plus this boundary, and the body ends with the same
        // boundary followed by two more hyphens; the Content-Type header must carry the same
        // value.
        String boundary = "******";
         try {
             URL url = new URL(uploadUrl);
             HttpURLConnection httpURLConnection = (HttpURLConnection) url
                     .openConnection();
             
             // 允许输入流
             httpURLConnection.setDoInput(true);
             // 允许输出流
             httpURLConnection.setDoOutput(true);
             // 不允许使用缓存
             httpURLConnection.setUseCaches(false);
             // 使用POST方式
             httpURLConnection.setRequestMethod("POST");
             httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
             httpURLConnection.setRequestProperty("Charset", "UTF-8");
             httpURLConnection.setRequestProperty("Content-Type",
                     "multipart/form-data;" + "boundary=" + boundary);
             DataOutputStream dos = new DataOutputStream(httpURLConnection
                     .getOutputStream());
 
             dos.writeBytes(twoHyphens + boundary + end);
             dos.writeBytes("Content-Disposition: form-data; "
                     + "name=\" picName \"" + end);
             dos.writeBytes(end);
             dos.writeBytes(URLEncoder.encode(photoname, "UTF-8") + end);
             dos.writeBytes(twoHyphens + boundary + end);
             dos.writeBytes("Content-Disposition: form-data; "
         			+ "name=\" picture_relation \"" + end);
             dos.writeBytes(end);
             dos.writeBytes(URLEncoder.encode(photo_relation, "UTF-8") + end);
             dos.writeBytes(twoHyphens + boundary + end);
             dos.writeBytes("Content-Disposition: form-data; "
         			+ "name=\" picType  \"" + end);
             dos.writeBytes(end);
             dos.writeBytes(URLEncoder.encode(pictureType, "UTF-8") + end);
             
             dos .writeBytes(twoHyphens + boundary + end);
             dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                     + srcPath.substring(srcPath.lastIndexOf("/") + 1) + "\"" + end);
             dos.writeBytes(end);
             
             FileInputStream fis = new FileInputStream(srcPath);
             //=========分批传输=========
             byte[] buffer = new byte[8192]; // 8k
             int count = 0;
             // Copies the file in chunks of up to 8 KB; read returns -1 at end of file.
             while ((count = fis.read(buffer)) != -1) {
                 dos.write(buffer, 0, count);
             }
             //=========分批传输=========

            fis.close();
             dos.writeBytes(end);
             dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
             
             dos.flush();
 			// Fetching the input stream completes the request and waits for the server's reply.
 			InputStream is = httpURLConnection.getInputStream();

 			// 接收服务器返回信息
 			if (is == null)
 				return null;
 			ByteArrayOutputStream bout = new ByteArrayOutputStream();
 			byte[] buf = new byte[1024];
 			int len = -1;
 			
 			while ((len = is.read(buf)) != -1) {
 				bout.write(buf, 0, len);
 			}
 			byte[] b = bout.toByteArray();
 			result = new String(new String(b, "UTF-8"));
 			// 关闭流
 			dos.close();
 			is.close(); 

         } catch (Exception e) {

             // Any I/O failure is only logged; result keeps whatever was assigned before the
             // failure and still goes through decryption below.
             e.printStackTrace();
         }
         
		try {
			// If decryption throws, the assignment is skipped and the undecrypted text is
			// returned.
			result = DesUtil.decrypt(result, DESKey.getKey());
			result = new String(result.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
         
 		return result;
    }
	
	/**
	 * Runs on the submit thread. msg.what starts at 0 from obtainMessage, and each later failing
	 * check overwrites it, so only the last failure is reported. For example, a missing photo plus
	 * a bad email sends 5, not 6, and a value of 0 means every check passed.
	 */
	public boolean checkInputDate() {
		Message msg = handler.obtainMessage();
		if (path_a == null || "".equals(path_a)){
			msg.what = 6;
		}
		if (path_b == null || "".equals(path_b)){
			msg.what = 6;
		}
		if (ET_IDCard.getText().toString() == null
				|| DataFormatUtil.isIDcard(ET_IDCard.getText().toString()) == false) {
			msg.what = 4;
			// Views may only be changed on the UI thread, so clearing the field is posted there.
			runOnUiThread(new Runnable() {
				public void run() {
					ET_IDCard.setText("");
				}
			});
		}
		// An empty email is accepted; only non-empty text is format-checked.
		if (!"".equals(ET_email.getText().toString()) && (ET_email.getText().toString() == null
				|| DataFormatUtil.isEmail(ET_email.getText().toString()) == false)) {
			msg.what = 5;
			runOnUiThread(new Runnable() {
				public void run() {
					ET_email.setText("");
				}
			});
		}
		if (msg.what != 0) {
			handler.sendMessage(msg);
			return false;
		}
		return true;
	}

	/**
	 * resultCode is not checked; a reply without data leaves the earlier path and preview
	 * unchanged.
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {
        	case TO_SELECT_ZMPHOTO:  
	            if (data != null) {  
	                path_a = data.getStringExtra("photo_path");
	                initView(path_a,"正");  
	            }  
	            break;
            case TO_SELECT_FMPHOTO:  
	            if (data != null) {  
	                path_b = data.getStringExtra("photo_path");  
	                initView(path_b,"反");  
	            }  
	            break; 
        }  
    }
	 /**
	  * Replaces the preview in the 正 or 反 container with the image at path. Tapping the preview
	  * opens photoScrollActivity with the full path, and a long press asks whether to hide the
	  * container.
	  */
	 private void initView(final String path, String type) {
	     //获取已经拍摄到的图片设置到imageview 中 
	    LinearLayout mGallery;
        if(type.equals("正")){
        	mGallery = (LinearLayout) findViewById(R.id.SFZZM);
        }else{
        	mGallery = (LinearLayout) findViewById(R.id.SFZFM);
        }
        // Clears any earlier preview so that picking again shows a single image per side.
        mGallery.removeAllViewsInLayout();
	    View view = mInflater.inflate(R.layout.activity_index_gallery_item,
	            mGallery,
	            false);
	    final ImageView img = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // For example, a 4000x3000 photo decodes as 1000x750, so about one sixteenth of the pixels
	    // are held.
	    options.inSampleSize = 4;//图片大小为原始大小的4分之1
	    Bitmap bm = BitmapFactory.decodeFile(path, options);
	    img.setImageBitmap(bm);
	    img.setOnClickListener(new OnClickListener() {
	        
	    	@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PersonalInforVerify.this, photoScrollActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("path", path);
				intent.putExtras(bundle);
				startActivity(intent);
			}
	        });
	    // A final copy so the dialog callback can clear this same container.
	    final LinearLayout layout = mGallery;
	    img.setOnLongClickListener(new OnLongClickListener(){
		    public boolean onLongClick(View v){
		        AlertDialog alert = new AlertDialog.Builder(PersonalInforVerify.this).create();
		        alert.setIcon(R.drawable.goh);
		        alert.setTitle("移除？");
		        alert.setMessage("确定要移除照片吗？");
		        alert.setButton("确定", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                layout.removeAllViewsInLayout();
		                img.setVisibility(View.GONE);
		                layout.setVisibility(View.GONE);
		            }
		        });
		        alert.show();
		        return false;
		    }
		});
	    mGallery.addView(view);
	}
}

/*
 * Collects a vehicle's binding details from a form, uploads one registration-certificate photo,
 * then submits the form fields together with the reference the server returned for that photo.
 * Pressing submit starts a worker thread that runs checkInputData, then uploadPicture (which calls
 * uploadFile), then posts the fields through MyAsyncTask. Each outcome goes back to the UI thread
 * as a message code, and the handler turns it into a toast and closes the progress dialog. The
 * photo path arrives from SelectPicActivity in onActivityResult, is previewed by initView and is
 * cleared again by long-press removal. path_dj, uploadPicture and CLDJZSLJ carry state between
 * these steps.
 */
package com.norvolix.liuzhoucgt.activity.main.business.updateInformation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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
import com.norvolix.liuzhoucgt.util.VehicleTypeUtil;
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
import java.util.concurrent.ExecutionException;

public class VehicleBondingMoreActivity extends Activity {

	Button button_back;// 返回按钮

	Button userinfo;
	TextView menu;
	private LayoutInflater mInflater;
	private TextView yhdh;
	private Spinner cllx;
	private EditText cphm;
	private EditText fdjhm;
	private EditText SYR;
	private Spinner YHLX;
	private EditText SXH;
	private EditText JDCXH;
	private EditText FZJG;
	private ImageButton button_cldjzs;
	private LinearLayout cldjzs;
	private Button btn_submit;
	/**
	 * Set by uploadPicture to the first comma-separated field of the decrypted upload response,
	 * then sent as the CLDJZSLJ form field on submit.
	 */
	private String CLDJZSLJ;
	
	/**
	 * Shown when submit is pressed; every non-default handler case cancels it.
	 */
	private ProgressDialog mDialog;
	
	/**
	 * Rebuilt on each upload attempt with exactly one entry for the certificate photo.
	 */
	List<PicturePathVO> picList = new ArrayList<PicturePathVO>();
	/**
	 * Outcome of the latest upload attempt, read by the submit thread right after uploadPicture
	 * returns.
	 */
	boolean uploadPicture = false;
	String username;
	/**
	 * Absolute path of the chosen certificate photo; null means no photo, which makes the upload
	 * step fail and post code 3.
	 */
	private String path_dj;

	
	 /**
	  * Created while the activity is constructed, so it handles messages on the main thread.
	  * Codes: 1 means submitted and closes the screen, 2 means the submit was rejected, 3 means
	  * the photo was missing or its upload failed, and 11 to 16 name the first empty field found
	  * by checkInputData.
	  */
	 Handler handler = new Handler() {   
		  
         @Override   
         public void handleMessage(Message msg) {   
        	 System.out.println("msg.what----"+msg.what);
             switch (msg.what) {   
             case 1:   
            	 mDialog.cancel();
            	 Toast.makeText(VehicleBondingMoreActivity.this,"提交成功，我们会在一周内给你短信提醒",3000).show();
            	 finish();
                 break;   
             case 2:   
            	 mDialog.cancel();
                 Toast.makeText(VehicleBondingMoreActivity.this,"提交失败",3000).show();   
                 break; 
                 
             case 3:   
            	 mDialog.cancel();
                 Toast.makeText(VehicleBondingMoreActivity.this,"照片文件上传失败",2000).show();   
                 break; 
             case 11:
            	 mDialog.cancel();
            	 Toast.makeText(VehicleBondingMoreActivity.this, "车牌号码为空", 2000).show();
            	 break;
             case 12:
            	 mDialog.cancel();
            	 Toast.makeText(VehicleBondingMoreActivity.this, "发动机号为空", 2000).show();
            	 break;
             case 13:
            	 mDialog.cancel();
            	 Toast.makeText(VehicleBondingMoreActivity.this, "顺序号为空", 2000).show();
            	 break;
             case 14:
            	 mDialog.cancel();
            	 Toast.makeText(VehicleBondingMoreActivity.this, "机动车序号为空", 2000).show();
            	 break;
             case 15:
            	 mDialog.cancel();
            	 Toast.makeText(VehicleBondingMoreActivity.this, "发证机关为空", 2000).show();
            	 break;
             case 16:
            	 mDialog.cancel();
            	 Toast.makeText(VehicleBondingMoreActivity.this, "所有人为空", 2000).show();
            	 break;
             default:   
                 break;   
             }   
          // 在这里更新UI   
             
         };   
     };
	
	 /**
	  * Runs on the submit worker thread and blocks on the network; its only outputs are the
	  * uploadPicture flag and CLDJZSLJ.
	  */
	 protected void uploadPicture() {
			// 尚未选择照片
			if (path_dj == null) {
				uploadPicture = false;
				return;
			}
			PicturePathVO pic1 = new PicturePathVO();
			pic1.setPicPath(path_dj);
			pic1.setPictureType("CLDJZSLJ");
			// The relation value is the logged-in username with the fixed suffix "djzs" appended.
			pic1.setPicture_relation(username + "djzs");
			picList.clear();
			picList.add(pic1);

			// The list was just filled with one entry, so this branch is taken whenever path_dj
			// was set.
			if (picList.size() > 0) {
				String picturepath = picList.get(0).getPicPath();//获得图片存放的绝对路径
				// Keeps only the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
				// "/a.jpg" and then "a.jpg" once slashes are removed.
				String photoname = picturepath.substring(
						picturepath.lastIndexOf("/")).replaceAll("/", "");
				String relation = picList.get(0).getPicture_relation();
				String pictureType = picList.get(0).getPictureType();

					// 上传文件
					String result = uploadFile(picturepath, photoname, relation, pictureType);
					// An empty result, the text "failed", or a response without a closing brace
					// all count as failure, so CLDJZSLJ keeps its previous value.
					if(result == null || result.equals("") || result.equals("failed") || !result.contains("}")){
						uploadPicture = false;
						System.out.println("照片上传失败！");
					}else{
						uploadPicture = true;
						// The first character and everything from the last brace on are dropped,
						// then the text is split on commas, e.g. "{abc,def}" gives "abc,def" and
						// CLDJZSLJ becomes "abc".
						result = result.substring(1, result.lastIndexOf("}"));
						String[] arr=result.split(",");
						CLDJZSLJ = arr[0];
						System.out.println("照片上传成功！");
					}
				}
			}

		/**
		 * Builds a multipart/form-data POST by hand: three text parts, then the file part, then
		 * the closing boundary. It returns the response body after decryption. If the request
		 * throws, it returns result as it stood at that point (empty unless the body was already
		 * read) and skips decryption.
		 */
		private String uploadFile(String srcPath,String photoname,String photo_relation,String pictureType) {
			String result = new String();
			String uploadUrl = MyConstant.VehicleBondingPicUrl;
			String end = "\r\n";
			String twoHyphens = "--";
			// The same boundary must appear in the Content-Type header and in every part delimiter
			// written below.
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
				// 使用POST方法
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
				httpURLConnection.setRequestProperty("Charset", "UTF-8");
				httpURLConnection.setRequestProperty("Content-Type",
						"multipart/form-data;" + "boundary=" + boundary);

				//获得输出   流路径
				DataOutputStream dos = new DataOutputStream(httpURLConnection
						.getOutputStream());

				// 写图片名称
				dos.writeBytes(twoHyphens + boundary + end);
				dos.writeBytes("Content-Disposition: form-data; name=\" picName "
						+ "\"" + end);
				dos.writeBytes(end);
				// writeBytes keeps only the low byte of each char, so the values are URL-encoded
				// first so that non-ASCII characters reach the server intact.
				dos.writeBytes(URLEncoder.encode(photoname, "UTF-8") + end);
				// 写图片相关信息关系
				dos.writeBytes(twoHyphens + boundary + end);
				dos.writeBytes("Content-Disposition: form-data; name=\" picture_relation "
						+ "\"" + end);
				dos.writeBytes(end);
				dos.writeBytes(URLEncoder.encode(photo_relation, "UTF-8") + end);
				// 写图片种类
				dos.writeBytes(twoHyphens + boundary + end);
				dos.writeBytes("Content-Disposition: form-data; name=\" picType  "
						+ "\"" + end);
				dos.writeBytes(end);
				dos.writeBytes(URLEncoder.encode(pictureType, "UTF-8") + end);

				dos.writeBytes(twoHyphens + boundary + end);
				// The file part's filename is the text after the last slash of the source path.
				dos
						.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
								+ srcPath.substring(srcPath.lastIndexOf("/") + 1)
								+ "\"" + end);
				dos.writeBytes(end);

				FileInputStream fis = new FileInputStream(srcPath);// 把图片用流读到内存里
				// The file is streamed in 8 KB chunks, so the whole image is never held in memory.
				byte[] buffer = new byte[8192]; // 8k
				int count = 0;
				// 读取文件
				while ((count = fis.read(buffer)) != -1) {
					dos.write(buffer, 0, count);// 写到输出流里面
				}
				fis.close();

				dos.writeBytes(end);
				// The delimiter with trailing hyphens marks the end of the multipart body; without
				// it the server may not find the last part's end.
				dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
				dos.flush();

				// Reading the response waits for the server's reply; HTTP error statuses make this
				// throw, which the catch below turns into an early return.
				InputStream is = httpURLConnection.getInputStream();
				if (is == null)
					return null;
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				// 将输入流转为byte字节数组
				for (int len; (len = is.read(buf)) != -1;) {
					bout.write(buf, 0, len);
				}
				byte[] b = bout.toByteArray();
				result = new String(new String(b, "UTF-8"));

				dos.close(); // 关闭流，切记！
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			try {
				// The body is decrypted by DesUtil with the key from DESKey; if that throws,
				// result keeps the undecrypted body.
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
	     * 标题栏的监听事件
	     */
	    View.OnClickListener titleListener = new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // Both the back and userinfo buttons use this listener, but only the back id has
	            // an action; userinfo falls to default and does nothing.
	            switch (v.getId()) {
	                case R.id.back:
	                    finish();
	                    break;
	                default:
	                    break;
	            }
	        }
	    };
	    
	    
	    /**
	     * Picker request codes; only TO_SELECT_DJPHOTO is sent and handled here.
	     */
	    public static final int TO_SELECT_ZMPHOTO = 3;
	    public static final int TO_SELECT_FMPHOTO = 4;
	    public static final int TO_SELECT_DJPHOTO = 5;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// 使用自定义的标题栏
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			// requestWindowFeature has to run before setContentView, and setFeatureInt after it,
			// for the custom title bar to apply.
			setContentView(R.layout.vehicle_bonding_more);
			// 设置自定义的标题栏
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
			button_back =(Button) findViewById(R.id.back);// 绑定返回按钮
	        userinfo = (Button) findViewById(R.id.userinfo);
	        button_back.setOnClickListener(titleListener);
	        userinfo.setOnClickListener(titleListener);
			menu = (TextView) findViewById(R.id.menu);
			menu.setVisibility(View.VISIBLE);
			menu.setText("车辆信息绑定");

			
			mInflater = LayoutInflater.from(VehicleBondingMoreActivity.this);
			mDialog = new ProgressDialog(VehicleBondingMoreActivity.this);
			
			username = ((ApplicationUtil) getApplication()).getUsername();
			// Looks up the local user record by username. Its YHDH is shown now, and YHDH and
			// SFZMHM are sent on submit, so the record must exist.
			UserVO user = new SearchUserInfoDAO(getApplicationContext()).SearchUserInfoByTelOrIDCard(username);
			yhdh = (TextView) findViewById(R.id.yhdh);
			yhdh.setText(user.getYHDH());
			cllx = (Spinner) findViewById(R.id.cllx);
			cphm = (EditText) findViewById(R.id.cphm);
			fdjhm = (EditText) findViewById(R.id.fdjhm);
			SYR = (EditText) findViewById(R.id.syr);
			YHLX = (Spinner) findViewById(R.id.sp_yhlx);
			SXH = (EditText) findViewById(R.id.sxh);
			JDCXH = (EditText) findViewById(R.id.jdcxh);
			FZJG = (EditText) findViewById(R.id.fzjg);
			button_cldjzs = (ImageButton) findViewById(R.id.button_cldjzs);
			cldjzs = (LinearLayout) findViewById(R.id.cldjzs);

			// Opens the picker; the chosen path comes back in onActivityResult under
			// TO_SELECT_DJPHOTO.
			button_cldjzs.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(VehicleBondingMoreActivity.this,SelectPicActivity.class);
					startActivityForResult(intent, TO_SELECT_DJPHOTO);
				}
			});
			
			 btn_submit = (Button) findViewById(R.id.btn_submit);
			 btn_submit.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					
					mDialog.setTitle("验证");
					mDialog.setMessage("正在验证数据是否正确，请稍后...");
					mDialog.show();
					// Validation, file reading and network calls run off the main thread, and
					// results return only through handler messages.
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							// On invalid input checkInputData has already posted a code from 11 to
							// 16, and that case closes the dialog.
							if(!checkInputData()){
								return;
							}
							uploadPicture();
							Message msg = handler.obtainMessage();
							if(uploadPicture){
								String yhlxStr;
								// The owner-type spinner maps "个人" to "1" and any other choice to
								// "2".
								if(YHLX.getSelectedItem().toString().equals("个人")){
									yhlxStr = "1";
								}else {
									yhlxStr = "2";
								}
								String sxhStr = SXH.getText().toString();
								String jdcxhStr = JDCXH.getText().toString();
								String fzjgStr = FZJG.getText().toString();
								// The selected vehicle type name is converted to its ID by
								// VehicleTypeUtil before sending.
								String vehicleType = VehicleTypeUtil.getTypeIDByName(cllx.getSelectedItem().toString());
								String vehicleNumber = cphm.getText().toString();
								String engineNumber = fdjhm.getText().toString();
								String SYRName = SYR.getText().toString();
								Map<String, String> mapData = new HashMap<String, String>();
								// The plate is typed without its prefix, and a fixed two-character
								// prefix is added here, e.g. "12345" becomes "桂B12345".
								mapData.put("HPHM", "桂B"+vehicleNumber);
								mapData.put("HPZL", vehicleType );
								mapData.put("FDJH", engineNumber);
								mapData.put("SFZMHM", user.getSFZMHM());
								mapData.put("YHDH", user.getYHDH());
								mapData.put("YHLX", yhlxStr);
								mapData.put("SXH", sxhStr);
								mapData.put("JDCXH", jdcxhStr);
								mapData.put("FZJG", fzjgStr);
								mapData.put("CLDJZSLJ", CLDJZSLJ);
								mapData.put("SYR", SYRName);
								
								// functionName selects the server operation for this request.
								mapData.put("functionName","CLXXBD");
								MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
										MyConstant.VehicleBondingMoreUrl, "", mapData);
								String result;
								try {
									// get() blocks this worker thread until the task finishes;
									// only the exact reply "success" counts as success.
									result = task.execute("").get();
									if(result!=null && result.equals("success")){
										msg.what = 1;
										handler.sendMessage(msg);
									}else{
										msg.what = 2;
										handler.sendMessage(msg);
									}
								} catch (InterruptedException | ExecutionException e) {
									e.printStackTrace();
								}
							}else{
								// Code 3 covers both a missing photo and a failed upload, since
								// both leave the flag false.
								msg.what =3;
								handler.sendMessage(msg);
							}
						}
					});
					thread.start();
				}
			});
			 
		}


		 /**
		     * 获取从SelectPicActivity传递回来的图片路径
		     * 选择图片
		     */
		    @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        super.onActivityResult(requestCode, resultCode, data);
		        // Only the certificate-photo request is handled, and resultCode is not checked; a
		        // null Intent leaves the current photo unchanged.
		        switch (requestCode) {
		        
		            case TO_SELECT_DJPHOTO:
		                if (data != null) {
		                    path_dj =data.getStringExtra("photo_path");
		                   
		                    initView(path_dj,"CLDJZSLJ");
		                }
		                break;
		        }
		        
		    }
		   

		    /**
		     * 初始化一个存放照片的小框框
		     * 
		     * @param path
		     */
		    private void initView(final String path, final String type) {
		        // Clears the previous preview first, so at most one photo thumbnail is shown at a
		        // time.
		        final LinearLayout mGallery = (LinearLayout) findViewById(R.id.cldjzs);
		        mGallery.removeAllViewsInLayout();
		        mGallery.setVisibility(View.VISIBLE);
		        View view = mInflater.inflate(
		                R.layout.activity_index_gallery_item, mGallery, false);
		        final ImageView img = (ImageView) view
		                .findViewById(R.id.id_index_gallery_item_image);
		        Options options = new Options();
		        // A sample size of 4 decodes at a quarter of the width and height, e.g. a
		        // 4000x3000 photo becomes 1000x750, so the preview uses 1/16 of the pixels.
		        options.inSampleSize = 4; // width，hight设为原来的四分一（该参数请使用2的整数倍）
		        final Bitmap bm = BitmapFactory.decodeFile(path, options); // 这里的bitmap是缩小后的bitmap，而并非原始的bitmap
		        img.setImageBitmap(bm);
		        // 加监听器  添加显示照片的功能
		        img.setOnClickListener(new OnClickListener() {
		            // Tapping the thumbnail opens the full photo, passing the original path rather
		            // than the reduced bitmap.
		            public void onClick(View v) {
		                Intent intent = new Intent(VehicleBondingMoreActivity.this, photoScrollActivity.class);
		                Bundle bundle = new Bundle();
		                bundle.putString("path", path);
		                intent.putExtras(bundle);
		                startActivity(intent);
		            }
		        });
		        // 加监听器 长按删除选择的照片
		        img.setOnLongClickListener(new OnLongClickListener() {

		            @Override
		            public boolean onLongClick(View v) {
		                // Confirming removal clears path_dj, so the next submit posts code 3 until
		                // another photo is picked.
		                AlertDialog alert = new AlertDialog.Builder(
		                        VehicleBondingMoreActivity.this).create();
		                // 设置logo
		                alert.setIcon(R.drawable.goh);
		                alert.setTitle("移除？");
		                alert.setMessage("确定要移除照片吗？");
		                alert.setButton("确定", new android.content.DialogInterface.OnClickListener() {
		                            @Override
		                            public void onClick(DialogInterface dialog, int which) {
		                                // 删掉显示的图片
		                                mGallery.removeAllViewsInLayout();
		                                // 将图片隐藏起来
		                                img.setVisibility(View.GONE);
		                                // 把存放imag图片框的选项隐藏起来
		                                mGallery.setVisibility(View.GONE);
		                                // 已移除的照片不再上传
		                                path_dj = null;
		                            }
		                        });

		                // 显示
		                alert.show();

		                return false;
		            }
		        });
		        // The item is added only after both listeners are attached.
		        mGallery.addView(view);
		    }

	/**
	 * 检查输入数据的合法性
	 * 
	 * @return true：合法
	 */
	protected boolean checkInputData() {
		
		// Runs on the worker thread and checks fields in a fixed order, reporting only the first
		// empty one. For example, with plate and engine filled but SXH empty, it posts 13 and
		// returns false. A value made only of spaces counts as filled.
		boolean flag = false;
		String sxhStr = SXH.getText().toString();
		String jdcxhStr = JDCXH.getText().toString();
		String fzjgStr = FZJG.getText().toString();
		String vehicleNumber = cphm.getText().toString();
		String engineNumber = fdjhm.getText().toString();
		String SYRName = SYR.getText().toString();
		// One message is obtained and sent at most once, only when a field is empty.
		Message msg = handler.obtainMessage();
		if(vehicleNumber.equals("")){
			msg.what =11;
			handler.sendMessage(msg);
		}else if(engineNumber.equals("")){
			msg.what =12;
			handler.sendMessage(msg);
		}else if(sxhStr.equals("")){
			msg.what =13;
			handler.sendMessage(msg);
		}else if(jdcxhStr.equals("")){
			msg.what =14;
			handler.sendMessage(msg);
		}else if(fzjgStr.equals("")){
			msg.what =15;
			handler.sendMessage(msg);
		}else if(SYRName.equals("")){
			msg.what =16;
			handler.sendMessage(msg);
		}else{
			flag = true;
		}
		return flag;
	}
}

/*
 * Collects an ID card number, a phone number and a password, and sends them to the server as a
 * registration. The phone number and a code come in as Intent extras from the screen before.
 * checkData checks the form first. The submit handler then fills a RegisterInfor, hashes the
 * password with MD5 and sends the fields through MyAsyncTask to the registration upload URL. A
 * "success" reply closes the screen, and any other reply shows the submit button again so the user
 * can retry.
 */
package com.norvolix.liuzhoucgt.activity.main.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.MD5Util;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.RegisterInfor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

@SuppressWarnings("unused")
public class RegisterActivity extends Activity{

	private LayoutInflater mInflater;
	private EditText edit_userID,edit_tel;
	private EditText password,rePassword;
	Button button_back;
	Button userinfo;
	private Button button_submit;
	/**
	 * The field is static, so it always holds the dialog made by the most recent onCreate of any
	 * instance.
	 */
	public static ProgressDialog mDialog;
	View.OnClickListener titleListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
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
		setContentView(R.layout.register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		Intent lastIntent = getIntent();
		String tel = lastIntent.getStringExtra("tel");
		// It is declared final so the click listener can capture it, and it is sent as captchaNum.
		final String codeStr = lastIntent.getStringExtra("code");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mInflater = LayoutInflater.from(this);
		mDialog = new ProgressDialog(this);

		button_back=(Button) findViewById(R.id.back);
		userinfo=(Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		// The userinfo button is hidden, and only the back button gets the title listener.
		userinfo.setVisibility(View.GONE);
		edit_tel=(EditText)findViewById(R.id.edit_tel);
		edit_tel.setText(tel);
		edit_userID=(EditText) findViewById(R.id.edit_userID);
		password=(EditText) findViewById(R.id.password);
		rePassword=(EditText) findViewById(R.id.rePassword);
		button_submit=(Button) findViewById(R.id.button_submit);




		button_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When checkData fails it has already shown its own toast, so the else branch only
				// logs.
				if(checkData()){
					mDialog.setTitle("正在上传");
					mDialog.setMessage("正在上传数据，请稍后...");
					mDialog.show();

					RegisterInfor user = null;
					user=new RegisterInfor();
					user.setRegisterIDCard(edit_userID.getText().toString());
					user.setRegisterTel(edit_tel.getText().toString());
					// No picture paths are collected here, so ZJZMLJ and ZJFMLJ go out as empty
					// strings.
					user.setRegisterPictureP("");
					user.setRegisterPictureN("");
					user.setRegistDate(getCurrentTime());
					// The relation string is the phone number followed by the 14-digit timestamp
					// from getCurrentTime.
					user.setRelationStr(user.getRegisterTel()+user.getRegistDate());
					user.setRegisterPassword(password.getText().toString());
					user.setCode(codeStr);
					// The button is hidden while the request is in flight so it can't be submitted
					// twice, and the failure branch shows it again.
					button_submit.setVisibility(View.GONE);
					Map<String,String> mapData = new HashMap<>();
					mapData.put("SFZHM", user.getRegisterIDCard());
					mapData.put("SJHM", user.getRegisterTel());
					mapData.put("ZJZMLJ", "");
					mapData.put("ZJFMLJ", "");
					// Only the MD5 hash of the password is put in the request, never the plain
					// text.
					String mm = MD5Util.md5(user.getRegisterPassword());
					mapData.put("MM", mm);
					mapData.put("captchaNum",user.getCode());

					MyAsyncTask task = new MyAsyncTask(RegisterActivity.this.getApplicationContext(),MyConstant.uploadRegisterDataUrl,"",mapData);
					try {
						// get() waits for the task's result before the branch below can run.
						String result = task.execute("").get();
						// Only the exact string "success" counts as success, and any other reply,
						// null included, takes the failure path.
						if("success".equals(result)){
							mDialog.cancel();
							System.out.println("注册成功");
							Toast.makeText(RegisterActivity.this, "注册成功", 3000).show();
							finish();
						}else{
							mDialog.cancel();
							System.out.println("提交失败");
							Toast.makeText(RegisterActivity.this, "提交失败", 3000).show();
							button_submit.setVisibility(View.VISIBLE);
						}
					} catch (InterruptedException | ExecutionException e) {
						e.printStackTrace();
					}


				}else{
					System.out.println("数据不全");
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds a 14-digit timestamp in local time with the fields in year, month, day, hour, minute,
	 * second order.
	 */
	private String getCurrentTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}

	/**
	 * Runs its checks in order and stops at the first one that fails, showing a toast and
	 * returning false. A field that still holds its placeholder text counts as empty. The ID
	 * number must also pass DataFormatUtil.isIDcard.
	 */
	private boolean checkData(){

		boolean result=false;
		if(edit_userID.getText().toString().equals("身份证号码")||edit_userID.getText().toString().equals("")){
			Toast.makeText(RegisterActivity.this, "没有填写身份证号码", 1000).show();
		}else if(!DataFormatUtil.isIDcard(edit_userID.getText().toString())){
			Toast.makeText(RegisterActivity.this, "请填写正确的身份证号码!", 1000).show();
		}else if(password.getText().toString().equals("登录密码")||password.getText().toString().equals("")){
			Toast.makeText(RegisterActivity.this, "没有填写登录密码", 1000).show();
		}else if(rePassword.getText().toString().equals("")||rePassword.getText().toString().equals("确认密码")){
			Toast.makeText(RegisterActivity.this, "没有填写确认密码", 1000).show();
		}else if(!password.getText().toString().equals(rePassword.getText().toString())){
			Toast.makeText(RegisterActivity.this, "两次密码不一致", 1000).show();
			// When the passwords don't match, both fields go back to their placeholders. The input
			// type is set to plain text so the placeholder shows unmasked instead of as dots.
			password.setText("登录密码");password.setInputType(InputType.TYPE_CLASS_TEXT);
			rePassword.setText("确认密码");rePassword.setInputType(InputType.TYPE_CLASS_TEXT);
		}else{
			System.out.println("check成功");
			result=true;
		}
		return result;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

}

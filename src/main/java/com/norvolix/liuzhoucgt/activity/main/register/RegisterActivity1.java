/*
 * A registration form that saves what the user entered to the local store and does not send it to
 * the server. Once checkData passes, the submit handler fills a RegisterInfor, including two
 * picture paths, and writes it through RegisterInfoDAO. Focus changes on the ID and password
 * fields run a placeholder scheme. Gaining focus clears a field that still shows its hint and
 * masks the password fields, while losing focus calls checkInput, which puts a hint back into the
 * first empty field. The phone number and code come in as Intent extras.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.RegisterInfoDAO;
import com.norvolix.liuzhoucgt.vo.RegisterInfor;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("unused")
public class RegisterActivity1 extends Activity{

	private LayoutInflater mInflater;
	private EditText edit_userID,edit_tel;
	private EditText password,rePassword;

	private String serviceResult;
	Button button_back;
	Button userinfo;

	/**
	 * These hold the paths for the front and back photos, saved as RegisterPictureP and
	 * RegisterPictureN. checkData passes only when both are non-empty.
	 */
	private String path_a,path_b;
	public static final int TO_SELECT_ZMPHOTO=3;
	public static final int TO_SELECT_FMPHOTO=4;

	RegisterInfor register=null;
	private Button button_submit;

	public static ProgressDialog mDialog;


	// Clears the placeholder text on focus and restores it when a field is left empty
	View.OnFocusChangeListener onFocusOutListener=new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// A field is cleared only when it holds its exact placeholder text, so anything the
			// user typed stays.
			if(hasFocus){
				switch(v.getId()){
					case R.id.edit_userID:
						if(edit_userID.getText().toString().equals("身份证号码")){
							edit_userID.setText("");
						}
						break;
					case R.id.password:
						if(password.getText().toString().equals("登录密码")){
							// Masked password input is switched back on as the placeholder is
							// cleared, so what the user types is hidden.
							password.setText("");password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
						break;
					case R.id.rePassword:
						if(rePassword.getText().toString().equals("确认密码")){
							rePassword.setText("");rePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
						break;
				}
			}else{
				// checkInput looks at all three fields, not just the one that lost focus.
				checkInput();
			}

		}
	};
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
		final String codeStr = lastIntent.getStringExtra("code");


		mInflater = LayoutInflater.from(this);
		mDialog = new ProgressDialog(this);

		button_back=(Button) findViewById(R.id.back);
		userinfo=(Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setVisibility(View.GONE);


		edit_tel=(EditText)findViewById(R.id.edit_tel);
		edit_tel.setText(tel);
		edit_userID=(EditText) findViewById(R.id.edit_userID);
		password=(EditText) findViewById(R.id.password);
		rePassword=(EditText) findViewById(R.id.rePassword);
		button_submit=(Button) findViewById(R.id.button_submit);

		edit_userID.setOnFocusChangeListener(onFocusOutListener);
		password.setOnFocusChangeListener(onFocusOutListener);
		rePassword.setOnFocusChangeListener(onFocusOutListener);

		button_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(checkData()){
					mDialog.setTitle("正在上传");
					mDialog.setMessage("正在上传数据，请稍后...");
					mDialog.show();

					RegisterInfor user = null;
					user=new RegisterInfor();
					user.setRegisterIDCard(edit_userID.getText().toString());
					user.setRegisterTel(edit_tel.getText().toString());
					user.setRegisterPictureP(path_a);
					user.setRegisterPictureN(path_b);
					user.setRegistDate(getCurrentTime());
					// The relation string is the phone number followed by the 14-digit timestamp.
					user.setRelationStr(user.getRegisterTel()+user.getRegistDate());
					user.setRegisterPassword(password.getText().toString());
					user.setCode(codeStr);
					RegisterInfoDAO registerDAO=new RegisterInfoDAO(getApplicationContext());
					// The record goes only to the local store through RegisterInfoDAO, and then
					// the submit button is hidden.
					registerDAO.addRegisterInfo(user);
					button_submit.setVisibility(View.GONE);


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



	private String getCurrentTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}

	/**
	 * Puts a hint back into only the first empty field, checking ID, then password, then confirm.
	 * For example, if the ID and password fields are both empty, only the ID field gets its hint
	 * on this call.
	 */
	private void checkInput(){
		if(edit_userID.getText().toString().equals("") ){
			edit_userID.setText("身份证号码");
		}else if(password.getText().toString().equals("")){
			// The input type is set to plain text before the hint is written, so the hint shows
			// unmasked.
			password.setInputType(InputType.TYPE_CLASS_TEXT);
			password.setText("登录密码");
		}else if(rePassword.getText().toString().equals("")){
			rePassword.setInputType(InputType.TYPE_CLASS_TEXT);
			rePassword.setText("确认密码");
		}
	}
	/**
	 * Runs its checks in order: the ID is filled, the password is filled, the confirm field is
	 * filled, the two passwords match, and then both picture paths are non-empty. The first
	 * failure shows a toast and returns false, and a placeholder counts as empty.
	 */
	private boolean checkData(){

		boolean result=false;
		if(edit_userID.getText().toString().equals("身份证号码")||edit_userID.getText().toString().equals("")){
			Toast.makeText(RegisterActivity1.this, "没有填写身份证号码", 1000).show();
		}else if(password.getText().toString().equals("登录密码")||password.getText().toString().equals("")){
			Toast.makeText(RegisterActivity1.this, "没有填写登录密码", 1000).show();
		}else if(rePassword.getText().toString().equals("")||rePassword.getText().toString().equals("确认密码")){
			Toast.makeText(RegisterActivity1.this, "没有填写确认密码", 1000).show();
		}else if(!password.getText().toString().equals(rePassword.getText().toString())){
			Toast.makeText(RegisterActivity1.this, "两次密码不一致", 1000).show();
			// On a mismatch both password fields go back to their placeholders as plain text, so
			// the user has to type both again.
			password.setText("登录密码");password.setInputType(InputType.TYPE_CLASS_TEXT);
			rePassword.setText("确认密码");rePassword.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if(path_a==null||"".equals(path_a)){
			Toast.makeText(RegisterActivity1.this, "没有选择身份证正面照片", 1000).show();
		}else if (path_b==null||"".equals(path_b)) {
			Toast.makeText(RegisterActivity1.this, "没有选择身份证反面照片", 1000).show();
		} else{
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

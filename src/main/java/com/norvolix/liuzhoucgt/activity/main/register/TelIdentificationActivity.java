/*
 * Runs the phone-verification step of registration. The code button posts the number to the
 * captcha endpoint and starts a 60-second countdown on itself. The next button validates both
 * fields and posts the number and code to the check endpoint. If the server confirms, it opens
 * RegisterActivity with the confirmed number and code. Both requests go through MyAsyncTask, but
 * each click blocks on get(), so the reply is known before the click returns. Check outcomes are
 * posted to handler as codes 0, 1 or 2, which cancel the progress dialog and show a toast.
 */
package com.norvolix.liuzhoucgt.activity.main.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelIdentificationActivity extends Activity {

	Button button_back;
	TextView userinfo; 
	private Button btn_dxyzm;
	private Button button_next;
	private EditText edit_tel;
	private EditText edit_dxyzm;
	private TextView menu;
	private ProgressDialog mDialog;
	/**
	 * Filled only from the last entry of the server's CAPTCHA array during a successful check;
	 * they stay null until then, and they are what RegisterActivity receives rather than the typed
	 * field text.
	 */
	private String tel;
	private String code;

	private TimeCount time;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// afterwards installs titlebar as the title layout; the views below are looked up only
		// after both layouts are in place.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.tel_identification);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
	
		// 60000 ms in total with 1000 ms ticks, so the code button counts down for a minute before
		// it is enabled again.
		time = new TimeCount(60000, 1000);
		mDialog = new ProgressDialog(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (TextView) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setVisibility(View.GONE);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("短信验证");
		menu.setVisibility(View.VISIBLE);
		edit_tel = (EditText) findViewById(R.id.edit_tel);
		edit_dxyzm = (EditText) findViewById(R.id.edit_dxyzm);
		btn_dxyzm = (Button) findViewById(R.id.btn_dxyzm);
		button_next = (Button) findViewById(R.id.button_next);
		
		btn_dxyzm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A field that still holds the prompt text counts as empty, the same rule
				// checkData applies.
				if(edit_tel.getText().toString().equals("")||edit_tel.getText().toString().equals("请输入您的手机号码")){
					Toast.makeText(TelIdentificationActivity.this, "没有填写手机号码", Toast.LENGTH_SHORT).show();
				}else{
					if(!DataFormatUtil.isTelNumber(edit_tel.getText().toString())){
						edit_tel.setText("");
						Toast.makeText(TelIdentificationActivity.this, "你填写的手机号码格式不对！", Toast.LENGTH_SHORT).show();
					}else{
						Map map = new HashMap();
						map.put("SJHM", edit_tel.getText().toString());
						String url = MyConstant.getRegisterCaptchaUrl;
						MyAsyncTask mt = new MyAsyncTask(getApplicationContext(), url, "",  map);
						String str = null;
						try {
							// get() blocks this click until the task returns its string; on
							// interruption or task failure str stays null and the
							// network-unavailable toast is shown.
							str = mt.execute("").get();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}
						if(str!=null){
							// Only "success" reveals the next button; "failed" and "exists" only
							// toast, and any other non-null reply shows nothing.
							if(str.equals("success")){
								button_next.setVisibility(View.VISIBLE);
								Toast.makeText(TelIdentificationActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
							}else if(str.equals("failed")){
								Toast.makeText(TelIdentificationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
							}else if(str.equals("exists")){
								Toast.makeText(TelIdentificationActivity.this, "该用户已注册", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(TelIdentificationActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
						}
							// Runs after every request that passed the format check, whatever the
							// reply or even with no reply, so the button is locked for a minute in
							// every case.
							time.start();
					}
				}
			}
		});
		button_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断验证码是否正确
					if (checkCodeFromServicer(edit_dxyzm.getText().toString(), edit_tel.getText().toString())){
						// At this point checkCodeFromServicer has just set tel and code from the
						// server reply, and those are forwarded instead of the field contents;
						// finishing closes this screen once RegisterActivity starts.
						Intent intent = new Intent();
						intent.setClass(TelIdentificationActivity.this,
								RegisterActivity.class);
						intent.putExtra("tel", tel);
						intent.putExtra("code", code);
						startActivity(intent);
						TelIdentificationActivity.this.finish();
					}else {
						Toast.makeText(TelIdentificationActivity.this, "短信验证码错误", 1000)
								.show();
					}
			}
		});
	}

	/*
	 * 验证码正确性检测 
	 */
	public boolean checkCodeFromServicer(String inputCode, String inputTel) {
		// Stays false when checkData rejects the input (no dialog is shown) or no reply arrives (the
		// handler reports a network error and cancels the dialog).
		boolean result = false;
		//首先判断输入的电话号码和验证码是否为空
		boolean check = checkData();
		if (check) {
			//输入不为空执行后续操作
			mDialog.setTitle("验证");
			mDialog.setMessage("正在验证验证码，请稍后...");
			mDialog.show();
			String url = MyConstant.registerCheckCodeUrl;//验证码校验的URL
			Map map = new HashMap();
			map.put("captchaNum", inputCode);
			map.put("SJHM", inputTel);
			MyAsyncTask mt = new MyAsyncTask(getApplicationContext(), url, "",  map);
			String str = null;
			try {
				str = mt.execute("").get();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			} catch (ExecutionException e1) {
				e1.printStackTrace();
			}
			
			// str is null only when get() was interrupted or the task failed; that case reaches
			// the network-error message at the bottom.
			if(null!= str){
				Message msg = handler.obtainMessage();
				if(!"error".equals(str)){//判断服务器是否返回错误
					//服务器未返回错误继续操作
					String jsons = null;
					boolean parsed = false;
					try {
						// Drops the first character and everything from the last ']' on, e.g.
						// [{"CAPTCHA":[...]}] becomes {"CAPTCHA":[...]}; a reply with no ']' or
						// with ']' first makes substring throw, leaving jsons null.
						jsons = str.substring(1,
								str.lastIndexOf("]"));
						JSONObject obj = new JSONObject(jsons);
						JSONArray jaCaptchas = obj.getJSONArray("CAPTCHA");
						// Each entry overwrites tel and code, so with several entries the last one
						// wins.
						for (int i = 0; i < jaCaptchas.length(); i++) {
							JSONObject json = new JSONObject(jaCaptchas
									.get(i).toString());
							tel = json
									.getString("SJHM");
							code = json
									.getString("captchaNum");
						}
						// An empty CAPTCHA array parses without error but still counts as a wrong
						// code.
						parsed = jaCaptchas.length() > 0;
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					
					// A reply of [failed] gives jsons "failed" and code 1; a JSONException after a
					// good substring leaves jsons set and unparsed, which also gives code 1; only
					// a substring failure reaches code 2.
					if (jsons != null) {
						if (jsons.equals("failed")) {
							msg.what = 1;
							handler.sendMessage(msg);
							result = false;
						} else if (parsed) {
							msg.what = 0;
							handler.sendMessage(msg);
							result = true;
						} else {
							msg.what = 1;
							handler.sendMessage(msg);
							result = false;
						}
					} else {
						System.out.println("网络异常");
						msg.what = 2;
						handler.sendMessage(msg);
						result = false;
					}
				}else {
					//服务器返回错误弹出错误信息
					msg.what = 1;
					handler.sendMessage(msg);
					result = false;
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		}
		return result;
	}

	/**
	 * 验证，电话号码和短信验证码是否为空
	 */
	private boolean checkData() {
		boolean check = false;
		// The placeholder texts count as empty; the phone field is checked first, so only one
		// toast appears per call.
		if (edit_tel.getText().toString().equals("")||edit_tel.getText().toString().equals("请输入您的手机号码")) {
			Toast.makeText(this, "没有填写电话号码", 1000)
					.show();
		} else {
			if (edit_dxyzm.getText().toString().equals("")||edit_dxyzm.getText().toString().equals("短信验证码")) {
				Toast.makeText(this, "没有填写短信验证码", 1000)
				.show();
			} else {
				System.out.println("check成功");
				check = true;
			}
		}
		return check;
	}

	OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				TelIdentificationActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * Created as a field, so it is bound to the main thread's looper; messages sent from
	 * checkCodeFromServicer are handled only after the click handler returns, and only then is the
	 * progress dialog cancelled.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			System.out.println("msg.what----"+msg.what);
			switch (msg.what) {
			case 0:
				//验证码正确
				mDialog.cancel();
				Toast.makeText(TelIdentificationActivity.this.getApplicationContext(), "验证码正确！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				//验证码不正确
				mDialog.cancel();
				Toast.makeText(TelIdentificationActivity.this.getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				//网络错误
				mDialog.cancel();
				Toast.makeText(TelIdentificationActivity.this.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_dxyzm.setText("重新验证");
			btn_dxyzm.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_dxyzm.setEnabled(false);
			// Integer division truncates, e.g. 59400 ms left shows 59秒.
			btn_dxyzm.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}

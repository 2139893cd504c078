/*
 * Resets a forgotten password in two phone-verified steps. The code button sends the phone number
 * to the server for an SMS code and starts a 60-second TimeCount that locks the button and shows
 * the remaining seconds. The confirm button runs checkData, checks the password, confirmation and
 * ID-card inputs, then posts the MD5 of the new password with phone, code and ID number. Both
 * requests wait synchronously on MyAsyncTask.get(). The phone and code fields carry placeholder
 * text that onFocusOutListener clears on focus and checkInput restores when empty, so the checks
 * on those fields treat the placeholder as empty too.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.MD5Util;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 忘记密码界面
 *
 */
public class ForgetpasswordActivity extends Activity {
	private Button btn_dxyzm;
	private EditText edit_tel;
	private EditText edit_dxyzm;
	private ProgressDialog mDialog;
	private TimeCount time;
	Button button_back;//返回按钮
	TextView userinfo;//用户信息
	private TextView menu;

	EditText newPassword;
	EditText idcard;
	EditText repassword;

	Button button_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.tel_identification_password);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		// 60000 ms total with a 1000 ms tick keeps the code button locked for about a minute.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象 构建一个60秒
		mDialog = new ProgressDialog(this);
		
		// 初始隐藏输入法，获取焦点时平移布局
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		button_back = (Button) findViewById(R.id.back);
        userinfo = (TextView)findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		// The user-info label of the shared title bar is hidden on this screen.
		userinfo.setVisibility(View.GONE);
		menu = (TextView) findViewById(R.id.menu);
        menu.setText("忘记密码");
        menu.setVisibility(View.VISIBLE);
		edit_tel = (EditText) findViewById(R.id.edit_tel);
		edit_dxyzm = (EditText) findViewById(R.id.edit_dxyzm);
		btn_dxyzm = (Button) findViewById(R.id.btn_dxyzm);
		newPassword = (EditText) findViewById(R.id.newpassword);
		repassword = (EditText) findViewById(R.id.repassword);
		button_sure = (Button) findViewById(R.id.button_sure);
		idcard = (EditText) findViewById(R.id.idcard);
		// Only the phone and code fields get placeholder handling; the password and ID fields have
		// none.
		edit_tel.setOnFocusChangeListener(onFocusOutListener);
		edit_dxyzm.setOnFocusChangeListener(onFocusOutListener);

		// 手机验证码监听
		btn_dxyzm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (edit_tel.getText().toString().equals("")
						|| edit_tel.getText().toString()
								.equals("请输入您的手机号码")) {
					Toast.makeText(ForgetpasswordActivity.this, "没有填写手机号码", Toast.LENGTH_SHORT).show();
				} else {
					// 判断输入的电话号码格式是否正确
					if (!DataFormatUtil.isTelNumber(edit_tel.getText().toString())) {
						// An invalid number is cleared; no request is sent and the countdown does
						// not start.
						edit_tel.setText("");
						Toast.makeText(ForgetpasswordActivity.this, "你填写的手机号码格式不对！", Toast.LENGTH_SHORT).show();
					} else {
						Map<String, String> data = new HashMap<String, String>();
						data.put("SJHM", edit_tel.getText().toString());
						String url = MyConstant.forgetPasswordTelAskUrl;
						MyAsyncTask myTask = new MyAsyncTask(
								getApplicationContext(), url, "", data);
						// result stays null if get() is interrupted or the task throws, and then
						// no toast appears.
						String result = null;
						try {
							result = myTask.execute(new String[] { "" }).get();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}
						// Replies other than the three known strings are ignored without feedback.
						if (result != null) {
							if (result.equals("success")) {
								Toast.makeText(ForgetpasswordActivity.this,
										"发送成功", Toast.LENGTH_SHORT).show();
							} else if (result.equals("failed")) {
								Toast.makeText(ForgetpasswordActivity.this,
										"发送失败", Toast.LENGTH_SHORT).show();
							} else if (result.equals("exists")) {
								Toast.makeText(ForgetpasswordActivity.this,
										"已经发送到你手机", Toast.LENGTH_SHORT).show();
							}
						}
						// The countdown starts after every request attempt whatever the reply,
						// including null, so the user must wait before asking again.
						time.start();
					}
				}
			}
		});
		// 提交验证信息

		button_sure.setOnClickListener(resetPasswordListener);
	}
	/**
	 * 重新设置密码的listener
	 */
	View.OnClickListener resetPasswordListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 判断输入是否符合要求
			if (!checkData()) return;
			if ("".equals(newPassword.getText().toString())
					|| "".equals(idcard.getText().toString())
					|| newPassword.getText().toString() == null
					|| idcard.getText().toString() == null) {
				Toast.makeText(getApplicationContext(), "输入空值！",
						2000).show();
			} else {
				// 判断两次密码是否一致
				if (!repassword.getText().toString()
						.equals(newPassword.getText().toString())) {
					// Only the confirmation is cleared on mismatch; the new password is kept.
					repassword.setText("");
					Toast.makeText(getApplicationContext(), "两次输入的密码不一致！",
							2000).show();
				} else {
					// 判断身份证
					if (!DataFormatUtil.isIDcard(idcard.getText().toString())) {
						Toast.makeText(getApplicationContext(), "身份证格式不对！",
								2000).show();
					} else {
						System.out.println("开始上传");
						Map<String, String> mapData = new HashMap<String, String>();
						// The password is sent as its MD5 hash; the other values are sent as
						// typed.
						mapData.put("newMM", MD5Util.md5(newPassword.getText().toString()));
						mapData.put("SJHM", edit_tel.getText().toString());
						mapData.put("captchaNum", edit_dxyzm.getText().toString());
						mapData.put("SFZHM", idcard.getText().toString());
						mapData.put("functionName", "XGMM");
						MyAsyncTask myAsyncTask = new MyAsyncTask(
								getApplicationContext(),
								MyConstant.forgetPasswordUrl, "", mapData);
						String result = null;
						try {
							result = myAsyncTask.execute(new String[] { "" })
									.get();
							System.out.println(result);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}
						if (result != null) {
							// Each known reply code maps to a toast, except success, which shows a
							// dialog whose confirm button finishes the activity; unknown codes do
							// nothing.
							switch (result) {
								case "captchaNumError":// 手机验证码有误
									Toast.makeText(getApplicationContext(),
											"手机验证码错误！", 3000).show();
									break;
								case "userMessageNull":// 输入空值
									Toast.makeText(getApplicationContext(),
											"输入空的值！", 3000).show();
									break;
								case "userMessageError":
									Toast.makeText(getApplicationContext(),
											"输入信息有误！", 3000).show();
									break;
								case "success":// 成功
									// 弹出提示框
									final AlertDialog alert = new AlertDialog.Builder(
											ForgetpasswordActivity.this)
											.setTitle("提示")
											.setMessage("修改成功，返回之前界面。")
											.setPositiveButton(
													"确定",new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int whichButton) {
															finish();
														}
													}).create();
									alert.show();
									break;
								default:
									break;
							}
						}
					}
				}
			}
		}
	};
	/**
	 * check输入
	 */
	private void checkInput() {
		// Restores at most one placeholder per call: the code field is checked only when the phone
		// field is non-empty, so if both are empty the code field stays blank until focus leaves
		// again.
		if (edit_tel.getText().toString().equals(""))
			edit_tel.setText("请输入您的手机号码");
		else if (edit_dxyzm.getText().toString().equals(""))
			edit_dxyzm.setText("短信验证码");

	}
	/**
	 * 返回按键的监听器
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {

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
	/**
	 * 输入框焦点listener,获得焦点时清除提示文字，失去焦点时check是否为空
	 */
	View.OnFocusChangeListener onFocusOutListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus clears a field only while it still holds its placeholder, so typed
			// text is kept; losing focus on either field runs checkInput.
			if (hasFocus) {
				switch (v.getId()) {
				case R.id.edit_tel:
					if (edit_tel.getText().toString().equals("请输入您的手机号码"))
						edit_tel.setText("");
					break;
				case R.id.edit_dxyzm:
					if (edit_dxyzm.getText().toString().equals("短信验证码"))
						edit_dxyzm.setText("");
					break;
				default:
					break;
				}
			} else {
				checkInput();
			}
		}
	};

	/**
	 * 用于计时的软件
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the minute runs out the button is re-enabled with a retry label.
			btn_dxyzm.setText("重新验证");
			btn_dxyzm.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabling on every tick keeps the button locked throughout; e.g. 42300 ms left shows
			// "42秒" because integer division drops the remainder.
			btn_dxyzm.setEnabled(false);
			btn_dxyzm.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	// 判断输入信息格式是否正确
	private boolean checkData() {
		// Returns true only when phone and then code are both non-empty and not their
		// placeholders; the first missing one is reported by toast, and no format check happens
		// here.
		boolean flag = false;
		if (edit_tel.getText().toString().equals("")
				|| edit_tel.getText().toString()
						.equals("请输入您的手机号码")) {
			Toast.makeText(this, "没有填写电话号码", 1000).show();
		} else {
			if (edit_dxyzm.getText().toString().equals("")
					|| edit_dxyzm.getText().toString().equals("短信验证码")) {
				Toast.makeText(this, "没有填写短信验证码", 1000).show();
			} else {
				System.out.println("check成功");
				flag = true;
			}
		}
		return flag;
	}
}

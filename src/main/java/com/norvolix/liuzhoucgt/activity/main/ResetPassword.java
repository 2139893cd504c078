/*
 * Lets a logged-in user change their password. The confirm listener validates the form in order:
 * no empty field, matching new passwords, then a valid ID number. It then sends the username held
 * by the application object, the ID number, and MD5 hashes of the old and new passwords, and waits
 * for the reply. The reply text decides the outcome. "success" shows a dialog that closes the
 * screen, and "userMessageError" reports a wrong old password or ID number. Anything else,
 * including no reply at all, is reported as a general failure.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.MD5Util;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 修改密码界面：已登录用户输入身份证号码、原密码和新密码
 */
public class ResetPassword extends Activity {
	Button button_back;//返回按钮
	TextView userinfo;//用户信息
	private TextView menu;

	EditText idcard;
	EditText oldPassword;
	EditText newPassword;
	EditText repassword;

	Button button_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_resetpassword);
		// setFeatureInt comes after setContentView, as the custom-title feature requires.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		button_back = (Button) findViewById(R.id.back);
		userinfo = (TextView) findViewById(R.id.userinfo);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		userinfo.setVisibility(View.GONE);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("修改密码");
		menu.setVisibility(View.VISIBLE);

		idcard = (EditText) findViewById(R.id.idcard);
		oldPassword = (EditText) findViewById(R.id.oldpassword);
		newPassword = (EditText) findViewById(R.id.newpassword);
		repassword = (EditText) findViewById(R.id.repassword);
		button_sure = (Button) findViewById(R.id.button_sure);
		button_sure.setOnClickListener(resetPasswordListener);
	}

	/**
	 * 修改密码的listener
	 */
	View.OnClickListener resetPasswordListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 判断输入是否符合要求
			if ("".equals(idcard.getText().toString())
					|| "".equals(oldPassword.getText().toString())
					|| "".equals(newPassword.getText().toString())) {
				Toast.makeText(getApplicationContext(), "输入空值！",
						Toast.LENGTH_SHORT).show();
			} else if (!repassword.getText().toString()
					.equals(newPassword.getText().toString())) {
				// 判断两次密码是否一致
				repassword.setText("");
				Toast.makeText(getApplicationContext(), R.string.password_inequable,
						Toast.LENGTH_SHORT).show();
			} else if (!DataFormatUtil.isIDcard(idcard.getText().toString())) {
				// 判断身份证
				Toast.makeText(getApplicationContext(), "身份证格式不对！",
						Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> mapData = new HashMap<String, String>();
				mapData.put("YHDH", ((ApplicationUtil) getApplication()).getUsername());
				mapData.put("SFZHM", idcard.getText().toString());
				// Both passwords leave the device only as MD5 hashes of the typed text.
				mapData.put("MM", MD5Util.md5(oldPassword.getText().toString()));
				mapData.put("newMM", MD5Util.md5(newPassword.getText().toString()));
				MyAsyncTask myAsyncTask = new MyAsyncTask(getApplicationContext(),
						MyConstant.resetPasswordUrl, "", mapData);
				String result = null;
				try {
					// get() blocks the calling thread until the task finishes and then returns its
					// result. On interruption or task failure, the exception is printed and result
					// stays null, which falls through to the generic failure message.
					result = myAsyncTask.execute(new String[] { "" }).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				// The constant is the receiver of equals, so a null result simply fails the
				// comparison.
				if ("success".equals(result)) {
					// 弹出提示框
					new AlertDialog.Builder(ResetPassword.this)
							.setTitle("提示")
							.setMessage("修改成功，返回之前界面。")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								// The screen closes only when the user confirms the success
								// dialog.
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							}).create().show();
				} else if ("userMessageError".equals(result)) {
					Toast.makeText(getApplicationContext(), "原密码或身份证号码有误！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "修改失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
}

/*
 * Shows the signed-in user's stored ID number, phone and email on a form, and sends an edited
 * phone and email back through MyAsyncTask. onCreate looks up the user record, fills the fields
 * and wires the save button. A save that passes checkData shows a progress dialog, builds a
 * request map and runs the task on a worker thread. The outcome goes to the handler as message 1
 * or 2, which closes the dialog and shows a toast.
 */
package com.norvolix.liuzhoucgt.activity.main.business.updateInformation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class LicenseInformationChangesActivity extends Activity {
	
	private Button button_back;
	private Button userinfo;
	private TextView menu;
	private Button btn_save;
	private EditText ownerTel;
	private EditText ownerEmail;
	private EditText LicenceNum;
	private ProgressDialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.licence_infor);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener); 
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("车主信息");
		mDialog = new ProgressDialog(this);
		String username = "";
		SearchUserInfoDAO schUserDAO = new SearchUserInfoDAO(getApplicationContext());
		username = ((ApplicationUtil)getApplication()).getUsername();
		// The record is fetched before the username is tested; the fields are filled and the save
		// button wired only when the username is non-empty.
		UserVO user = schUserDAO.SearchUserInfoByTelOrIDCard(username);
		if (username!=null && !"".equals(username)) {
			LicenceNum = (EditText) findViewById(R.id.licenceNum);
			ownerTel = (EditText) findViewById(R.id.ownerTel);
			ownerEmail = (EditText) findViewById(R.id.ownerEmail);
			btn_save = (Button) findViewById(R.id.btn_save);
			// The request later sends this record value under SFZHM, not the field's current text,
			// so edits to this field are not submitted.
			LicenceNum.setText(user.getSFZMHM());
			ownerTel.setText(user.getSJHM());
			ownerEmail.setText(user.getDZYX());
			btn_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkData()) {
						mDialog.setTitle("验证");
						mDialog.setMessage("正在验证数据是否正确，请稍后...");
						mDialog.show();
						
						// The map holds the edited phone and email, the record's ID value and a
						// fixed functionName. It is handed to MyAsyncTask together with
						// MyConstant.updateLicenceInfor.
						Map<String, String> mapData = new HashMap<String, String>();
						mapData.put("TEL", ownerTel.getText().toString());
						mapData.put("Email", ownerEmail.getText().toString());
						mapData.put("SFZHM", user.getSFZMHM());
						mapData.put("functionName", "JSZXXBG");
						
						// The task runs from a separate thread so the blocking get() below does
						// not hold up the UI thread. The result returns to the UI only through the
						// handler.
						new Thread() {
							public void run() {
								MyAsyncTask asyncTask = new MyAsyncTask(getApplicationContext(), MyConstant.updateLicenceInfor, "", mapData);
								Message msg = handler.obtainMessage();
								try {
									// get() blocks this worker thread until the task finishes; the handler
									// message is posted only after the result is known.
									String result = asyncTask.execute("").get();
									// Only the exact string "success" counts as success; null or
									// any other reply gives message 2.
									if (result != null && result.equals("success")) {
										msg.what = 1;
										handler.sendMessage(msg);
									}else {
										msg.what = 2;
										handler.sendMessage(msg);
									}
								} catch (InterruptedException | ExecutionException e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				}
			});
		}
		
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the dialog and show toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			case 1:
				mDialog.cancel();
				Toast.makeText(LicenseInformationChangesActivity.this, "提交成功", 2000).show();
				break;
			case 2:
				mDialog.cancel();
				Toast.makeText(LicenseInformationChangesActivity.this, "提交失败", 2000).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Both checks always run, so both toasts can appear; the result is true only when both pass.
	 * Example: a valid phone with a bad email shows one toast and returns false.
	 */
	protected boolean checkData() {
		boolean telFlag = false, EmailFlag = false;
		if(DataFormatUtil.isTelNumber(ownerTel.getText().toString()))
        {
        	telFlag = true;
        }else {
        	Toast.makeText(getApplicationContext(), "联系方式格式不对", 2000).show();
		}
		if (DataFormatUtil.isEmail(ownerEmail.getText().toString())) {
			EmailFlag = true;
		}else {
        	Toast.makeText(getApplicationContext(), "电子邮箱格式不对", 2000).show();
		}
		return telFlag&&EmailFlag;
	}
	/**
	 * Only the back button is handled; a click on userinfo falls to default and does nothing.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {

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

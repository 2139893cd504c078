/*
 * Screen where the logged-in user submits vehicle details for verification. On creation it looks
 * up the user record by the stored username and shows its phone number. On submit it puts the
 * selected type, plate and engine number, plus the user's stored fields, into a map. A worker
 * thread runs MyAsyncTask with that map and waits for its result. The worker reports back through
 * the handler, which closes the progress dialog and shows a toast.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.VehicleTypeUtil;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class VehicleBondingActivity extends Activity {
	Button button_back;
	Button userinfo;
	TextView menu;
	private Button btn_submit;
	private ProgressDialog mDialog;

	private Spinner cllx;
	private EditText cphm;
	private EditText fdjhm;
	private TextView tel;

	/**
	 * Runs on the thread that created the activity, so the dialog and toast calls are made here
	 * rather than on the worker thread. A what of 1 means the result was exactly "success"; 2
	 * covers any other result, null included.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			case 1:
				mDialog.cancel();
				Toast.makeText(VehicleBondingActivity.this, "验证成功", 2000).show();
				break;
			case 2:
				mDialog.cancel();
				Toast.makeText(VehicleBondingActivity.this, "验证失败", 2000).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only install the title bar layout after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.vehicle_bonding);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);

		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("车辆信息绑定");
		
		mDialog = new ProgressDialog(VehicleBondingActivity.this);

		String username = ((ApplicationUtil) getApplication()).getUsername();
		SearchUserInfoDAO searchuserinfo = new SearchUserInfoDAO(
				getApplicationContext());
		// Looked up once at creation; the click listener captures it, so every submit reuses these
		// identity and phone fields.
		final UserVO user = searchuserinfo
				.SearchUserInfoByTelOrIDCard(username);

		tel = (TextView) findViewById(R.id.tel);
		tel.setText(user.getSJHM());

		cllx = (Spinner) findViewById(R.id.cllx);

		cphm = (EditText) findViewById(R.id.cphm);

		fdjhm = (EditText) findViewById(R.id.fdjhm);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// read the inputs at submit time so the values the user entered are sent
				final String vehicleType = VehicleTypeUtil.getTypeIDByName(cllx
						.getSelectedItem().toString());
				final String vehicleNumber = cphm.getText().toString();
				final String engineNumber = fdjhm.getText().toString();

				mDialog.setTitle("验证");
				mDialog.setMessage("正在验证数据是否正确，请稍后...");
				mDialog.show();
				Map<String, String> mapData = new HashMap<String, String>();
				// The fixed prefix is prepended, so the user types only the rest, e.g. "12345" is
				// sent as "桂B12345".
				mapData.put("HPHM", "桂B" + vehicleNumber);
				mapData.put("HPZL", vehicleType);
				mapData.put("FDJH4W", engineNumber);
				mapData.put("SFZMHM", user.getSFZMHM());
				mapData.put("SJHM", user.getSJHM());
				mapData.put("functionName", "CLXXBD");

				// get() blocks until the task finishes, so the wait happens off the UI thread.
				new Thread() {
					public void run() {
						MyAsyncTask task = new MyAsyncTask(
								getApplicationContext(),
								MyConstant.VehicleBondingUrl, "", mapData);
						String result = "";
						Message msg = handler.obtainMessage();
						try {
							result = task.execute("").get();
							if(result!=null&&result.equals("success")){
								msg.what = 1;
								handler.sendMessage(msg);
							}else{
								msg.what =2;
								handler.sendMessage(msg);
							}
						} catch (InterruptedException | ExecutionException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Only the back button acts; clicks on userinfo reach the default branch and do nothing.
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
}

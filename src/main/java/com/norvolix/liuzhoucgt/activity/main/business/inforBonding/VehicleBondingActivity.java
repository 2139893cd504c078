/*
 * Screen where the logged-in user binds a vehicle to their account. It looks up the user's record
 * by login name and shows their phone number. On submit, it packs the plate, plate type, engine
 * number, ID number and phone into a map and starts a worker thread. That thread runs MyAsyncTask,
 * waits for its string result, then posts what=1 for "success" or 2 for anything else to the
 * handler. The handler, on the UI thread, cancels the progress dialog and shows a toast.
 */
package com.norvolix.liuzhoucgt.activity.main.business.inforBonding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class VehicleBondingActivity extends Activity {

	private TextView tel;// 手机号码
	private Spinner cllx;// 车辆类型
	private EditText cphm;// 车牌号码
	private EditText fdjhm;// 发动机号码
	private Button btn_submit;// 信息绑定

	TextView menu;
	Button button_back;
	Button userinfo;
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom-title feature to be requested before setContentView, and the
		// title layout can only be set with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.vehicle_bonding);

		// 自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("车辆信息绑定");
		// The keyboard starts hidden, and the window pans to the focused field when it opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// 对话框
		mDialog = new ProgressDialog(this);

		// 获取登录号码
		String username = ((ApplicationUtil) this.getApplication())
				.getUsername();
		// 从数据库获取用户信息
		final UserVO user = new SearchUserInfoDAO(getApplicationContext())
				.SearchUserInfoByTelOrIDCard(username);

		// 手机号码
		tel = (TextView) findViewById(R.id.tel);
		// The user record fetched above supplies the phone shown here, and its ID and phone
		// numbers are also read again in the click handler.
		tel.setText(user.getSJHM());

		// 车辆类型
		cllx = (Spinner) findViewById(R.id.cllx);

		// 车辆号码
		cphm = (EditText) findViewById(R.id.cphm);

		// 发动机号码
		fdjhm = (EditText) findViewById(R.id.fdjhm);

		// 车辆信息绑定
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 读取用户当前输入
				String vehicleType = TypeUtil.getTypeIDByName(cllx.getSelectedItem().toString());
				String vehicleNumber = cphm.getText().toString();
				String engineNumber = fdjhm.getText().toString();

				mDialog.setTitle("验证");
				mDialog.setMessage("正在验证数据是否正确，请稍后...");
				mDialog.show();

				Map<String, String> mapData = new HashMap<String, String>();
				// The user types only the part after the fixed prefix, so an input of 12345 is
				// sent as 桂B12345.
				mapData.put("HPHM", "桂B" + vehicleNumber);
				mapData.put("HPZL", vehicleType);
				mapData.put("FDJH4W", engineNumber);
				mapData.put("SFZMHM", user.getSFZMHM());
				mapData.put("SJHM", user.getSJHM());
				mapData.put("functionName", "CLXXBD");
				// The result is awaited off the UI thread and returned through the handler,
				// because views may only be touched on the UI thread.
				new Thread() {
					public void run() {
						MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
								MyConstant.VehicleBondingUrl, "", mapData);
						Message msg = handler.obtainMessage();
						try {
							// get() waits here on a worker thread, not on the UI thread, so the dialog
							// shown above paints. On interruption or task failure no message is sent
							// and the dialog stays open.
							String result = task.execute("").get();
							// The comparison is exact, so any other string, or a null result,
							// takes the what=2 failure path.
							if ("success".equals(result)) {
								msg.what = 1;
								handler.sendMessage(msg);
							}
							else{
								msg.what = 2;
								handler.sendMessage(msg);
							}

						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Created during field initialisation on the UI thread, so its messages run there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			case 1:// 验证成功
				mDialog.cancel();
				Toast.makeText(VehicleBondingActivity.this, "验证成功", 2000)
						.show();
				break;
			case 2:// 验证失败
				// After this case, control continues into default, which only breaks.
				mDialog.cancel();
				Toast.makeText(VehicleBondingActivity.this, "验证失败", 2000)
						.show();
			default:
				break;

			}
		}

	};

	// 自定义标题栏点击事件
	View.OnClickListener titleListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Only the back button is handled, so a click on the userinfo button reaches default
			// and does nothing.
			switch (v.getId()) {
			case R.id.back:
				VehicleBondingActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
}

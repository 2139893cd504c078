/*
 * Takes a detention voucher number, either typed or scanned, and opens DetainInfoActivity with it
 * in the "QZCSPZ" extra. A typed entry must be exactly 10 characters and is sent with "450200" in
 * front. A scanned entry must be exactly 16 characters and is sent as it is. Scanning opens
 * MipcaActivityCapture for a result, and onActivityResult shows the scanned text and reveals the
 * query button for it. The progress dialog shown before each launch is cancelled in onStop and
 * onDestroy.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.zxing.zxingview.MipcaActivityCapture;

public class DetainInfoQureyActivity extends Activity {

	TextView menu;
	Button button_back;

	private EditText QZCSPZ;
	private ProgressDialog mDialog;
	private Button submit;
	private Button ewm_button, ewm_button_query;
	private TextView mTextView;

	/**
	 * Links the scan launch to its result in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.detain_info_qurey);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		button_back.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("扣车信息查询");

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		QZCSPZ = (EditText) findViewById(R.id.QZCSPZ);
		mDialog = new ProgressDialog(this);

		submit = (Button) findViewById(R.id.submit);
		ewm_button = (Button) findViewById(R.id.ewm_button);
		ewm_button_query = (Button) findViewById(R.id.ewm_button_query);
		mTextView = (TextView) findViewById(R.id.result);

		ewm_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 打开扫描界面扫描条形码或二维码
				Intent intent = new Intent(DetainInfoQureyActivity.this,
						MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The check counts characters, not digits, so any 10 characters pass. The
				// six-character prefix brings the sent value to 16, the same length the scanned
				// path requires.
				if(QZCSPZ.getText().toString().length() == 10){
				mDialog.setTitle("查询");
				mDialog.setMessage("正在查询服务器数据，请稍后...");
				mDialog.show();

				Intent intent = new Intent();
				intent.setClass(DetainInfoQureyActivity.this,
						DetainInfoActivity.class);
				intent.putExtra("QZCSPZ", "450200" + QZCSPZ.getText().toString());
				startActivity(intent);
				}else{
					Toast.makeText(DetainInfoQureyActivity.this, "强制措施凭证格式不对", 2000).show();
					
				}
			}
		});

		ewm_button_query.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(mTextView.getText().toString().length() == 16){
				mDialog.setTitle("查询");
				mDialog.setMessage("正在查询服务器数据，请稍后...");
				mDialog.show();
				Intent intent = new Intent();
				intent.setClass(DetainInfoQureyActivity.this,
						DetainInfoActivity.class);
				intent.putExtra("QZCSPZ", mTextView.getText().toString());
				startActivity(intent);
				}else{
					Toast.makeText(DetainInfoQureyActivity.this, "强制措施凭证格式不对", 2000).show();
					
				}
			}
		});
	}

	View.OnClickListener titleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.back:// 头部返回点击事件
				DetainInfoQureyActivity.this.finish();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * The dialog stays up until the detail screen covers this one and onStop runs. Cancelling it
	 * here means it is gone when the user comes back.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		mDialog.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDialog.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 处理二维码扫描结果
		case SCANNIN_GREQUEST_CODE:

			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// 显示扫描到的内容
				mTextView.setText(bundle.getString("result"));
				// 显示
				mTextView.setVisibility(View.VISIBLE);
				// The scan query button appears only after a successful scan. A cancelled scan
				// leaves the earlier text and button state unchanged.
				ewm_button_query.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

}

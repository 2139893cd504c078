/*
 * Collects a plate number, a plate type and the lastNumber field, checks a captcha, and queries
 * the vehicle service for matching records. A correct captcha leads to a waiting call through
 * MyAsyncTask. Each vehicle parsed from the JSON reply replaces any local row with the same XH and
 * then opens ExpireDateShowActivity for that XH. getCode holds the expected captcha text and is
 * refreshed together with the image on tap, on an empty or wrong entry, on an empty parsed result
 * and in onResume.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.car.SearchCarInfoDAO;
import com.norvolix.liuzhoucgt.util.Code;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ExpiredDateQueryActivity extends Activity {
	TextView menu;

	Button button_back;

	Button userinfo;

	private EditText vc_code = null;

	private ImageView vc_image = null;

	/**
	 * Expected captcha text, compared with the user's input after that input is trimmed and
	 * lowercased.
	 */
	private String getCode = null;

	private EditText HPHM, lastNumber;
	private Spinner HPZL;

	SearchCarInfoDAO scifd;

	private Button search_car_info = null;

	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.query_car1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);

		mDialog = new ProgressDialog(this);

		button_back=(Button) findViewById(R.id.back);
		userinfo=(Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu=(TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("报废日期查询");
		// Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
		// keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		scifd=new SearchCarInfoDAO(getApplicationContext()); // 打开车辆信息数据库

		HPHM=(EditText) findViewById(R.id.cphm);
		HPZL=(Spinner) findViewById(R.id.cllx);
		lastNumber=(EditText) findViewById(R.id.lastNumber);

		vc_image = (ImageView) findViewById(R.id.vc_image);
		vc_image.setImageBitmap(Code.getInstance().getBitmap());
		vc_code = (EditText) findViewById(R.id.vc_code);
		getCode = Code.getInstance().getCode();
		vc_image.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				vc_image.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
			}
		});

		search_car_info = (Button) findViewById(R.id.search_carinfo);
		search_car_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String v_code = vc_code.getText().toString().trim().toLowerCase();

				// An empty or wrong entry clears the field and fetches a new image and code, so
				// each failed attempt must be answered against a fresh captcha.
				if (v_code == null || v_code.equals("")) {
					Toast.makeText(ExpiredDateQueryActivity.this, "没有填写验证码", 2)
							.show();
					vc_image.setImageBitmap(Code.getInstance().getBitmap());
					getCode = Code.getInstance().getCode();
					vc_code.setText("");
				} else if (!v_code.equals(getCode)) {
					Toast.makeText(ExpiredDateQueryActivity.this, "验证码填写不正确", 2)
							.show();
					vc_image.setImageBitmap(Code.getInstance().getBitmap());
					getCode = Code.getInstance().getCode();
					vc_code.setText("");
				} else {
					mDialog.setTitle("查询");
					mDialog.setMessage("正在查询服务器数据，请稍后...");
					mDialog.show();

					// 根据车牌号码＋号牌种类＋发动机号后四位查询
					String number = "B" + HPHM.getText().toString();
					// The spinner's display text is converted to a type ID with TypeUtil before
					// being sent as HPZL.
					String type = TypeUtil.getTypeIDByName(HPZL.getSelectedItem().toString());
					System.out.println("type:" + type);
					String lastNumberStr = lastNumber.getText().toString();

					// The request carries actionType and functionName alongside the three query
					// fields HPHM, HPZL and FDJH4W.
					Map<String, String> mapData = new HashMap<String, String>();
					mapData.put("actionType",
							"findVehicleInformationListByHPZlandHPHM");
					mapData.put("HPHM", number);
					mapData.put("HPZL", type);
					mapData.put("FDJH4W", lastNumberStr);
					mapData.put("functionName", "BFRQCX");
					MyAsyncTask myAsyncTask = new MyAsyncTask(getApplicationContext(),
							MyConstant.vehicleQueryUrl, "", mapData);

					try {
						// get() waits on this thread until the task returns its reply string, so
						// everything below runs only after the request completes.
						String result = myAsyncTask.execute("CarQuery").get();
						System.out.println("result" + result);
						// A null, bracketless (such as "") or "[]" reply is treated as no match.
						if (result == null || !result.contains("]")
								|| "[]".equals(result)) {
							// 没有查询到符合数据
							mDialog.cancel();
							Toast.makeText(ExpiredDateQueryActivity.this,"查询失败，没有符合数据", 3000).show();

						} else {
							JsonToObjectUtil jtoUtil = new JsonToObjectUtil();
							List<CarInfoVO> carList = jtoUtil.getCarInfoVOByJsonString(result);
							// An empty parsed list gets a new captcha and closes the dialog.
							if(carList.size()==0){
								mDialog.cancel();
								vc_image.setImageBitmap(Code.getInstance().getBitmap());
								getCode = Code.getInstance().getCode();
								Toast.makeText(ExpiredDateQueryActivity.this,"查询失败，没有符合数据", 3000).show();
							}
							// Every returned vehicle is stored and starts its own
							// ExpireDateShowActivity, so two matches open two screens; the dialog
							// is cancelled inside the loop after each start.
							for(CarInfoVO carinfo:carList) {
								// 打开车辆信息数据库查询先查询本地数据库
								CarInfoVO vo = scifd.SearchSingleCarInfoByXH(carinfo.getXH());
								// An existing row with the same XH is deleted first, so the server
								// copy is what the show screen reads back.
								if (vo != null) {
									// 需要删除旧数据现增新数据
									scifd.deleteInfoByXH(carinfo.getXH());
								}

								scifd.addCarInfoToSqlite(carinfo);

								// 跳转界面
								Intent intent = new Intent();
								intent.setClass(ExpiredDateQueryActivity.this, ExpireDateShowActivity.class);
								// The show screen looks the record up again by this XH, so the
								// insert above must happen before it starts.
								intent.putExtra("XH", carinfo.getXH());
								startActivity(intent);

								mDialog.cancel();
							}
						}
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					} catch (ExecutionException e1) {
						e1.printStackTrace();
					}
				}

			}
		});
	}

	OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back: // 后退
				ExpiredDateQueryActivity.this.onBackPressed();
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to the foreground, fetching the image and code
		// again and clearing the input, so the captcha state is renewed each time the screen is
		// shown.
		vc_image.setImageBitmap(Code.getInstance().getBitmap());
		getCode = Code.getInstance().getCode();
		vc_code.setText("");
	}
}

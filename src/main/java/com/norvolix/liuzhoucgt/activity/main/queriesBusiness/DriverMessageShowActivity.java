/*
 * Displays one driver record read from the local table by the ID number passed as "jszhm". When
 * the lookup returns null, it hides the detail layout and shows the no-result layout. Validity and
 * issue dates are cut to their first ten characters, and a null becomes an empty string.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.driver.SearchDriverMessageDAO;
import com.norvolix.liuzhoucgt.vo.DriverInfoMessageVO;

public class DriverMessageShowActivity extends Activity {

	TextView Driver_XM;
	TextView Driver_ZJCX;
	TextView Driver_FZJG;
	TextView Driver_SYYXQZ;
	TextView Driver_ZT;
	TextView Driver_QFRQ;
	TextView Driver_LJJF;
	TextView Driver_YZQZ;
	Button button_back, userinfo;
	/**
	 * The DAO reads the table that the search screen has just cleared and refilled.
	 */
	private SearchDriverMessageDAO sdmd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.drivermessage_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		// 标题栏
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);

		// "jszhm" is the ID number sent by both search screens. The "lastNumber" extra is not read
		// here.
		String SFZMHM = getIntent().getStringExtra("jszhm");
		
		//拿到其它信息
		sdmd = new SearchDriverMessageDAO(getApplicationContext());
		
		Driver_XM = (TextView) findViewById(R.id.Driver_XM);
		Driver_ZJCX = (TextView) findViewById(R.id.Driver_ZJCX);
		Driver_FZJG = (TextView) findViewById(R.id.Driver_FZJG);
		Driver_SYYXQZ = (TextView) findViewById(R.id.Driver_SYYXQZ);
		Driver_ZT = (TextView) findViewById(R.id.Driver_ZT);
		Driver_QFRQ = (TextView) findViewById(R.id.Driver_QFRQ);
		Driver_LJJF = (TextView) findViewById(R.id.Driver_LJJF);
		// This field is bound to the view Driver_YXQZ and later shows getYXQZ().
		Driver_YZQZ = (TextView) findViewById(R.id.Driver_YXQZ);
		
		// The new object is replaced at once by the DAO result. Null means no saved row matches
		// SFZMHM, for example after a failed request.
		DriverInfoMessageVO drifmv = new DriverInfoMessageVO();
		drifmv = sdmd.SearchDriverSingleInfoBySFZMHMToLocal(SFZMHM);
		
		if (drifmv==null) {
			((LinearLayout) findViewById(R.id.ll_show1)).setVisibility(View.GONE);
			// 显示无记录布局
			((LinearLayout) findViewById(R.id.noresult_ll1)).setVisibility(View.VISIBLE);
		} else {
			Driver_XM.setText(drifmv.getXM());
			Driver_ZJCX.setText(drifmv.getZJCX());
			Driver_FZJG.setText(drifmv.getFZJG());
			// A 19-character value shows its first 10 characters, an 8-character value is shown
			// whole, and null shows as an empty string.
			Driver_SYYXQZ.setText((drifmv.getSYYXQZ() == null) ? "" : (drifmv
					.getSYYXQZ().length()>10?drifmv
					.getSYYXQZ().substring(0, 10):drifmv.getSYYXQZ()));
			Driver_ZT.setText(drifmv.getZT());
			Driver_QFRQ.setText((drifmv.getQFRQ() == null) ? "" : (drifmv
					.getQFRQ().length()>10?drifmv
					.getQFRQ().substring(0, 10):drifmv.getQFRQ()));
			Driver_LJJF.setText(drifmv.getLJJF());
			Driver_YZQZ.setText((drifmv.getYXQZ() == null) ? "" : (drifmv
					.getYXQZ().length()>10?drifmv
					.getYXQZ().substring(0, 10):drifmv.getYXQZ()));
		}
		
	}

	/**
	 * 标题栏监听器
	 */
	OnClickListener titleListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the back button acts. A click on userinfo matches no case.
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			}
		}
	};
}

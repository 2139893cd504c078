/*
 * Shows one driver's record from the local database, keyed by the "jszhm" intent extra. onCreate
 * sets up the custom title bar, opens the DAO and looks the record up once. It then either fills
 * five text fields or, when the lookup returns null, hides the result layout and shows the
 * no-result layout. The title listener handles only the back button.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.content.Intent;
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

public class DriverTestingShowActivity extends Activity{
	TextView Driver_XH,Driver_SFZMHM,Driver_DABH,Driver_XM,Driver_SYYXQZ;
	
	TextView menu;
	Button  button_back;
	Button userinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout set
		// with setFeatureInt after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.testingshow);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar); 
		button_back=(Button) findViewById(R.id.back);
		userinfo=(Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu=(TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("驾驶员审验查询");
		
		Intent intent=getIntent();
		String SFZMHM=intent.getStringExtra("jszhm");
		
		sdmd=new SearchDriverMessageDAO(getApplicationContext()); //打开人员信息数据库
		
		Driver_XH=(TextView) findViewById(R.id.Driver_XH);
		Driver_SFZMHM=(TextView) findViewById(R.id.Driver_SFZMHM);
		Driver_DABH=(TextView) findViewById(R.id.Driver_DABH);
		Driver_XM=(TextView) findViewById(R.id.Driver_XM);
		Driver_SYYXQZ=(TextView) findViewById(R.id.Driver_SYYXQZ);
		
		DriverInfoMessageVO drifmv = new DriverInfoMessageVO();
		drifmv=sdmd.SearchDriverSingleInfoBySFZMHMToLocal(SFZMHM);   //从本地数据库查询驾驶员信息
		
		if(drifmv==null) {

			LinearLayout ll_tab2show= (LinearLayout) findViewById(R.id.ll_show2);
			ll_tab2show.setVisibility(View.GONE);
			LinearLayout noresult_ll2= (LinearLayout) findViewById(R.id.noresult_ll2);
			noresult_ll2.setVisibility(View.VISIBLE);			
		}  else {
			Driver_XH.setText(drifmv.getXH());
			Driver_SFZMHM.setText(drifmv.getSFZMHM());
			Driver_DABH.setText(drifmv.getDABH());
			Driver_XM.setText(drifmv.getXM());
			// SYYXQZ is cut to its first 10 characters: a 19-character value shows only the first
			// 10, a value of 10 or fewer shows unchanged, and null shows as an empty string.
			Driver_SYYXQZ.setText(
							drifmv.getSYYXQZ()==null?"":
								drifmv.getSYYXQZ().length()>10?
									drifmv.getSYYXQZ().substring(0, 10):drifmv.getSYYXQZ());
		}
	}

	/**
	 * The null initializer runs when the object is built, before onCreate, so it does not undo the
	 * assignment made there.
	 */
	private SearchDriverMessageDAO sdmd = null;
	
	OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks from userinfo also reach this listener but match no case.
			switch (v.getId()) {
			case R.id.back: // 后退
				DriverTestingShowActivity.this.onBackPressed();
				break;
			}
		}
	};
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Displays a vehicle record from the local database, chosen by the "XH" extra that
 * ExpiredDateQueryActivity stores just before starting this screen. onCreate builds the title bar,
 * reads the record once and fills four fields. The back button finishes the activity.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.car.SearchCarInfoDAO;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;

public class ExpireDateShowActivity extends Activity{

	TextView menu;
	Button  button_back;
	Button userinfo;
	SearchCarInfoDAO scifd;
	private TextView HPZL;
	private TextView HPHM;
	private TextView SYR;
	private TextView BFRQ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.expiredate);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		
		button_back=(Button) findViewById(R.id.back);
		userinfo=(Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu=(TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("报废日期信息");
		
		scifd=new SearchCarInfoDAO(getApplicationContext()); //打开车辆信息数据库
		
		HPZL=(TextView) findViewById(R.id.HPZL);
		HPHM=(TextView) findViewById(R.id.HPHM);
		SYR=(TextView) findViewById(R.id.SYR);
		BFRQ=(TextView) findViewById(R.id.BFRQ);
		
		Intent intent=getIntent();
		// getExtras() is read without a null check, so this screen expects to be started with the
		// "XH" extra present.
		Bundle mBundle=intent.getExtras();
		String XH=mBundle.getString("XH") ;
		
		CarInfoVO cifv=scifd.SearchSingleCarInfoByXH(XH);
		
		String type = "";
		// HPZL codes "01" to "04" map to fixed labels; any other code leaves type empty, so the
		// field shows blank.
		switch (cifv.getHPZL()) {
		case "01":
			type = "大型车";
			break;
		case "02":
			type = "小型车";
			break;
		case "03":
			type = "超大型车";
			break;
		case "04":
			type = "摩托车";
			break;
		}
		
		HPZL.setText(type);         
		HPHM.setText(cifv.getHPHM());     
		SYR.setText(cifv.getSYR());      
		// QZBFQZ keeps only its first 10 characters when it is longer, and null is shown as an
		// empty string.
		BFRQ.setText(  
				cifv.getQZBFQZ()==null?"":
					cifv.getQZBFQZ().length()>10?
							cifv.getQZBFQZ().substring(0, 10):cifv.getQZBFQZ());
	}
	
	OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back: // 后退
				// finish() closes this screen directly, returning to whatever started it.
				ExpireDateShowActivity.this.finish();
				break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

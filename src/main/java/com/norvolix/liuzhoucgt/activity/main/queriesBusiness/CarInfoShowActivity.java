/*
 * Shows the stored details of one motor vehicle. onCreate sets up the custom title bar and reads
 * the XH extra from the launching Intent. It then loads the matching CarInfoVO from the local
 * database through SearchCarInfoDAO and copies its fields into the text views. Both the list
 * screen and the query screen open it with that XH extra, and the back button finishes it.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.car.SearchCarInfoDAO;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;

/**
 * 机动车详细信息
 */
public class CarInfoShowActivity extends Activity {

	private TextView HPZL;// 号牌种类
	private TextView HPHM;// 号牌号码
	private TextView SYR;
	private TextView CLPP1;
	private TextView QZBFQZ;// 强制报废期止
	private TextView YYQZ;// 有效期至
	private TextView FZJG;// 发证机关
	private TextView ZT;// 状态

	SearchCarInfoDAO scifd;
	private TextView menu;// 标题
	Button button_back;// 返回
	Button userinfo;
	
	/**
	 * Only the back button has an action; userinfo shares this listener but falls into the default
	 * case and does nothing.
	 */
	View.OnClickListener titleListener=new View.OnClickListener() {
		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				CarInfoShowActivity.this.finish();// 结束当前activity
				break;
			default:
				break;
			}
		}
	};
	 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws; setFeatureInt
		// must come after setContentView to apply the titlebar layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.vehicle_info_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);

		button_back.setOnClickListener(titleListener);// 左上角返回按钮点击事件
		userinfo.setOnClickListener(titleListener);

		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("机动车简项信息");//设置标题文字
		
		getWindow().setSoftInputMode(    									//设置输入法的状态
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		scifd=new SearchCarInfoDAO(getApplicationContext());                //机动车本地数据库操作类
		HPZL = (TextView) findViewById(R.id.HPZL);
		HPHM = (TextView) findViewById(R.id.HPHM);
		YYQZ = (TextView) findViewById(R.id.YYQZ);
		QZBFQZ = (TextView) findViewById(R.id.QZBFQZ);
		FZJG = (TextView) findViewById(R.id.FZJG);
		ZT = (TextView) findViewById(R.id.ZT);
		CLPP1 = (TextView) findViewById(R.id.CLPP1);
		SYR = (TextView) findViewById(R.id.SYR);
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the launching Intent must carry extras that
		// include XH.
		String XH = intent.getExtras().getString("XH");
		//获取机动车的一条信息
		CarInfoVO cifv = scifd.SearchSingleCarInfoByXH(XH);
		// cifv is used without a null check, so XH must match a row already in the local table;
		// the query screen inserts that row before starting this activity.
		String name = TypeUtil.getTypeNameByID(cifv.getHPZL());						//通过ID号来获取号牌种类的文字名称
		HPZL.setText(name);
		HPHM.setText(cifv.getHPHM());
		// A null value shows as empty. A value longer than ten characters keeps only characters 0
		// to 9, so a 19-character value is cut to its first 10. An 8-character value is shown
		// unchanged.
		YYQZ.setText(cifv.getYYQZ()==null?"":(cifv.getYYQZ()).length()>10?(cifv.getYYQZ()).substring(0, 10):cifv.getYYQZ());//长度大于十个字符的只取前十个
		// Uses the same null and ten-character rule as YYQZ above.
		QZBFQZ.setText(cifv.getQZBFQZ()==null?"":(cifv.getQZBFQZ()).length()>10?(cifv.getQZBFQZ()).substring(0, 10):cifv.getQZBFQZ());
		FZJG.setText(cifv.getFZJG());
		ZT.setText(cifv.getZT());
		CLPP1.setText(cifv.getCLPP1());
		SYR.setText(cifv.getSYR());
	}
}

/*
 * Shows a driver licence record looked up in local storage by the SFZMHM extra, with content that
 * depends on login state. checkLogin reads the username from ApplicationUtil. A logged-in user
 * sees the name, licence number and accumulated points, or a no-result panel when no record
 * exists. A guest only sees a message saying whether a record exists, plus buttons to
 * LoginActivity or TelIdentificationActivity that finish this screen. onDestroy calls the DAO to
 * delete the local driver data.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.LoginActivity;
import com.norvolix.liuzhoucgt.activity.main.register.TelIdentificationActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.driver.SearchDriverMessageDAO;
import com.norvolix.liuzhoucgt.vo.DriverInfoMessageVO;

/**
 *  驾驶证详情信息界面
 *
 */
public class DriverIllegalShowActivity extends Activity{
   private TextView menu;//主显
   Button button_back;//返回
   Button userinfo;
   LinearLayout ll_show;//扣分详情显示容器
   LinearLayout yk_ll;//游客透明布局
   TextView yk_text;//游客查询到有扣分记录提示信息控件
   Button btn_login;//登陆按钮
   Button btn_register;//注册按钮
   Intent intent=null;
   DriverInfoMessageVO driver=null;
   String SFZMHM=null;
   SearchDriverMessageDAO driverDAO=null;//驾驶证本地数据库访问
   
   View.OnClickListener titleListener=new View.OnClickListener() {
		
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.back:
				DriverIllegalShowActivity.this.finish();// 结束当前activity
				break;
			default:
				break;
			}
		}
	};
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.singleillegal);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);        // 设置自定义标题栏
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		
		
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		
		menu = (TextView) findViewById(R.id.menu);//设置头部显示
		menu.setVisibility(View.VISIBLE);
		menu.setText("驾驶证违法信息");
		ll_show=(LinearLayout) findViewById(R.id.ll_show);//详细信息显示容器
		yk_ll=(LinearLayout) findViewById(R.id.yk_ll);//游客显示信息容器
		yk_text=(TextView) findViewById(R.id.yk_text);
		btn_login=(Button) findViewById(R.id.btn_login);
		btn_register=(Button) findViewById(R.id.btn_register);
		
		intent=getIntent();
		SFZMHM=intent.getExtras().getString("SFZMHM");//身份证明号码
		
		
		driverDAO=new SearchDriverMessageDAO(getApplicationContext());
		
		// driver is null when no local row matches SFZMHM, and both branches below check for that.
		driver=driverDAO.SearchDriverSingleInfoBySFZMHMToLocal(SFZMHM);//获得本地数据库中的一条数据
		
		if(checkLogin()==true){//用户名检查，如果已登陆，显示详细信息
			if(driver==null){//如果没有符合数据就显示没有查询到
				((LinearLayout) findViewById(R.id.ll_show)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.noresult_ll)).setVisibility(View.VISIBLE);
			}else{
				((TextView) findViewById(R.id.MC)).setText(driver.getXM());
				((TextView) findViewById(R.id.JSZHM)).setText(driver.getSFZMHM());
				((TextView) findViewById(R.id.LJJF)).setText(driver.getLJJF());
			}
		}else{//游客模式
			// A guest never sees ll_show. yk_ll is made visible in both branches, and only its
			// text differs.
			ll_show.setVisibility(View.GONE);
			String str=null;
			if(driver!=null){
				yk_ll.setVisibility(View.VISIBLE);
				str="您查询的驾驶证有扣分记录,登陆后查询详情";
				yk_text.setText(str);
			}else{
				yk_ll.setVisibility(View.VISIBLE);
				str="您查询的驾驶证没有扣分记录";
				yk_text.setText(str);
			}
			// These listeners are attached only in guest mode; for a logged-in user the two
			// buttons have no action.
			btn_login.setOnClickListener(new View.OnClickListener() {//登陆按钮事件触发
				
				public void onClick(View v) {
					 Intent intent=new Intent();
					 intent.setClass(DriverIllegalShowActivity.this, LoginActivity.class);
					 startActivity(intent);
					 // Finishing after starting login means returning from login does not come
					 // back here. onDestroy then runs and deletes the local driver data.
					 DriverIllegalShowActivity.this.finish();
					
				}
			});
			btn_register.setOnClickListener(new View.OnClickListener() {//注册按钮触发事件
				
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(DriverIllegalShowActivity.this, TelIdentificationActivity.class);
					startActivity(intent);
					DriverIllegalShowActivity.this.finish();
					
				}
			});
		}
		
		
		
		
	}
	
	/**
	 * Calls deleteDriverInfoToLocal on every destroy, including after the login or register
	 * buttons.
	 */
	protected void onDestroy() {
		super.onDestroy();
		driverDAO.deleteDriverInfoToLocal();
	}
	
	/**
	 * A null or empty username counts as logged out. Any other value, even whitespace, counts as
	 * logged in.
	 */
	public boolean checkLogin() {
		boolean isLogin = false;
		String username = ((ApplicationUtil) getApplication()).getUsername();
		if (username == null || username.equals("")) {
			isLogin = false;
		} else {
			isLogin = true;
		}
		return isLogin;
	}
}

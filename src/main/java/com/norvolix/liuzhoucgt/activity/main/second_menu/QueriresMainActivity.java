/*
 * Shows the query menu: nine image buttons from second_menu_qurey share one listener that maps
 * each view id to a target activity, passing a "menu" title extra on every route except the
 * NOLoginActivity redirects. onCreate also looks up a UserVO once by the username held in
 * ApplicationUtil and keeps it in user; the listener later reads it to choose between a variant
 * for accounts whose getSZZSID() equals adminIDKey and a general one. Five entries need
 * checkLogin() to pass, four open without it, and the first of those four reads user directly.
 */
package com.norvolix.liuzhoucgt.activity.main.second_menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.NOLoginActivity;
import com.norvolix.liuzhoucgt.activity.main.TestActivity;
import com.norvolix.liuzhoucgt.activity.main.business.DetainInfoQureyActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.CarQueryByCarNumberActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.DriverTestingActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.ExpiredDateQueryActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.IllegalQueryByCar;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.special.DriverMessageActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.special.IllegalQueryActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.special.VehicleInforActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.webView.VehicleNoticeActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.webView.VehicleStateActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.vo.UserVO;

public class QueriresMainActivity extends Activity {

	private ImageButton ImageButton01 = null;
	private ImageButton ImageButton02 = null;
	private ImageButton ImageButton03 = null;
	private ImageButton ImageButton04 = null;
	private ImageButton ImageButton05 = null;
	private ImageButton ImageButton06 = null;
	private ImageButton ImageButton07 = null;
	private ImageButton ImageButton08 = null;
	private ImageButton ImageButton09 = null;
	
	/**
	 * Set once in onCreate and not refreshed, so a login or logout after this screen opens is not
	 * reflected here.
	 */
	UserVO user = null;
	/**
	 * Compared against getSZZSID() to pick the admin variant of the driver, vehicle and violation
	 * queries.
	 */
	private static String adminIDKey = "Admin00";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.second_menu_qurey);

		ImageButton01 = (ImageButton) findViewById(R.id.imageButton01);
		ImageButton02 = (ImageButton) findViewById(R.id.imageButton02);
		ImageButton03 = (ImageButton) findViewById(R.id.imageButton03);
		ImageButton04 = (ImageButton) findViewById(R.id.imageButton04);
		ImageButton05 = (ImageButton) findViewById(R.id.imageButton05);
		ImageButton06 = (ImageButton) findViewById(R.id.imageButton06);
		ImageButton07 = (ImageButton) findViewById(R.id.imageButton07);
		ImageButton08 = (ImageButton) findViewById(R.id.imageButton08);
		ImageButton09 = (ImageButton) findViewById(R.id.imageButton09);
		
		ImageButton01.setOnClickListener(clickListener);
		ImageButton02.setOnClickListener(clickListener);
		ImageButton03.setOnClickListener(clickListener);
		ImageButton04.setOnClickListener(clickListener);
		ImageButton05.setOnClickListener(clickListener);
		ImageButton06.setOnClickListener(clickListener);
		ImageButton07.setOnClickListener(clickListener);
		ImageButton08.setOnClickListener(clickListener);
		ImageButton09.setOnClickListener(clickListener);
		
		// The username may be null or empty when nobody is logged in; it is passed to the lookup
		// unchanged.
		String username = ((ApplicationUtil) getApplication()).getUsername();
		//获取当前用户信息
		SearchUserInfoDAO searchUserInfoDAO = new SearchUserInfoDAO(getApplicationContext());
		// The result is kept in the user field, which is read on later clicks rather than looked
		// up again.
		user = searchUserInfoDAO.SearchUserInfoByTelOrIDCard(username);

	}

	/**
	 * 设置监听接口
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton01:
				// This entry does not call checkLogin; the special query opens only when getYHDH()
				// is non-null and getSZZSID() equals "Admin00", and any other user gets
				// IllegalQueryByCar with the same title.
				if (user.getYHDH() != null && user.getSZZSID().equals(adminIDKey)) {
					Intent intent01 = new Intent(QueriresMainActivity.this,IllegalQueryActivity.class);
					intent01.putExtra("menu", "违法查询（机动车）");
					startActivity(intent01);
				} else {
					Intent intent01 = new Intent(QueriresMainActivity.this,IllegalQueryByCar.class);
					intent01.putExtra("menu", "违法查询（机动车）");
					startActivity(intent01);
				}

				break;
			case R.id.imageButton03:
				// Login is checked first; then, for example, getSZZSID() returning "Admin00" opens
				// VehicleInforActivity and any other non-null value opens
				// CarQueryByCarNumberActivity, since equals is called on that value.
				if (checkLogin()) {
					// 管理员
					if (user.getSZZSID().equals(adminIDKey)) {
						Intent intent03 = new Intent(QueriresMainActivity.this,VehicleInforActivity.class);
						intent03.putExtra("menu", "机动车信息查询");
						startActivity(intent03);
					} else {
						Intent intent03 = new Intent(QueriresMainActivity.this,CarQueryByCarNumberActivity.class);
						intent03.putExtra("menu", "机动车信息查询");
						startActivity(intent03);
					}
				} else {
					Intent intent03 
						= new Intent(QueriresMainActivity.this,NOLoginActivity.class);	
					startActivity(intent03);
				}
				break;
			case R.id.imageButton06:
				if (checkLogin()) {
					if (user.getSZZSID().equals(adminIDKey)) {
						Intent intent06 = new Intent(QueriresMainActivity.this,DriverMessageActivity.class);
						intent06.putExtra("menu", "驾驶员查询");
						startActivity(intent06);
					} else {
						// Two classes named DriverMessageActivity exist; the import brings in the
						// special one for admins, so the general one is written with its full
						// package name.
						Intent intent06 = new Intent(QueriresMainActivity.this,com.norvolix.liuzhoucgt.activity.main.queriesBusiness.DriverMessageActivity.class);
						intent06.putExtra("menu", "驾驶员查询");
						startActivity(intent06);
					}
				} else {
					Intent intent06 
						= new Intent(QueriresMainActivity.this,NOLoginActivity.class);	
					startActivity(intent06);
				}

				break;
			case R.id.imageButton04:
				// Vehicle notice, vehicle state and available number (imageButton07) queries open
				// without a login check.
				Intent intent04 = new Intent(QueriresMainActivity.this,VehicleNoticeActivity.class);
				intent04.putExtra("menu", "机动车公告信息查询");
				startActivity(intent04);
				break;
			case R.id.imageButton05:
				Intent intent05 = new Intent(QueriresMainActivity.this,VehicleStateActivity.class);
				intent05.putExtra("menu", "车检计算器");
				startActivity(intent05);
				break;
			case R.id.imageButton08:
				if (checkLogin()) {
					// Scrap date, driver review and detention queries need only a login, with no
					// admin variant.
					Intent intent08 = new Intent(QueriresMainActivity.this,ExpiredDateQueryActivity.class);
					intent08.putExtra("menu", "报废日期查询");
					startActivity(intent08);
				} else {
					Intent intent08 
						= new Intent(QueriresMainActivity.this,NOLoginActivity.class);	
					startActivity(intent08);
				}
				break;
			case R.id.imageButton09:
				if (checkLogin()) {
					Intent intent09 = new Intent(QueriresMainActivity.this,DriverTestingActivity.class);
					intent09.putExtra("menu", "驾驶员审验查询");
					startActivity(intent09);
				} else {
					Intent intent09 
						= new Intent(QueriresMainActivity.this,NOLoginActivity.class);	
					startActivity(intent09);
				}		
				break;
			case R.id.imageButton07:
				Intent intent07 = new Intent(QueriresMainActivity.this,TestActivity.class);
				intent07.putExtra("menu", "机动车可用号码查询");
				startActivity(intent07);
				break;
			case R.id.imageButton02:
				if (checkLogin()) {
					Intent intent02 = new Intent(QueriresMainActivity.this,DetainInfoQureyActivity.class);
					intent02.putExtra("menu", "扣车查询");
					startActivity(intent02);
				} else {
					// A user who is not logged in is redirected with no extras, and this screen
					// stays on the back stack.
					Intent intent02 = new Intent(QueriresMainActivity.this,NOLoginActivity.class);
					startActivity(intent02);
				}
				break;
			}
		}
	};
	
	/**
	 * Same rule as elsewhere: a null or empty username from ApplicationUtil returns false.
	 */
	public boolean checkLogin() {
		String username = ((ApplicationUtil) getApplication()).getUsername();
		if (username == null || username.equals("")) {
			return false;
		}
		return true;
	}
}

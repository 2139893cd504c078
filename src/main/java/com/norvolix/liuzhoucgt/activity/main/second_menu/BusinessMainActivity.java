/*
 * Shows the business menu: ten image buttons from second_menu_business share one click listener
 * that turns each button's view id into an Intent for a target activity. Three entries open
 * straight away; the other seven first call hasLogin(), which reads the username kept in the
 * ApplicationUtil application object, and send a user without one to NOLoginActivity instead. Most
 * targets also receive a "menu" extra holding a title string.
 */
package com.norvolix.liuzhoucgt.activity.main.second_menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.NOLoginActivity;
import com.norvolix.liuzhoucgt.activity.main.TestActivity;
import com.norvolix.liuzhoucgt.activity.main.business.ExamActivity;
import com.norvolix.liuzhoucgt.activity.main.business.NumberApplicationActivity;
import com.norvolix.liuzhoucgt.activity.main.business.SettlingIllegalActivity;
import com.norvolix.liuzhoucgt.activity.main.business.YearReservationActivity;
import com.norvolix.liuzhoucgt.activity.main.business.appointment.AnnouncementActivity;
import com.norvolix.liuzhoucgt.activity.main.business.cgsyw.MyCGSBusinessAppointment;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.activity.main.business.updateInformation.LicenseInformationActivity;
import com.norvolix.liuzhoucgt.activity.main.business.updateInformation.VehicleListActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;

public class BusinessMainActivity extends Activity{
	private ImageButton imageButton11 = null;
	private ImageButton imageButton12 = null;
	private ImageButton imageButton13 = null;
	private ImageButton imageButton14 = null;
	private ImageButton imageButton15 = null;
	private ImageButton imageButton16 = null;
	private ImageButton imageButton17 = null;
	private ImageButton imageButton18 = null;
	private ImageButton imageButton19 = null;
	/**
	 * Holds the tenth button, whose layout id is imageButtoncgs rather than imageButton20, so the
	 * listener's switch matches it under that id.
	 */
	private ImageButton imageButton20 = null;
	private AlertDialog noticeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.second_menu_business);

		// 初始化
		imageButton11 = (ImageButton) findViewById(R.id.imageButton11);
		imageButton12 = (ImageButton) findViewById(R.id.imageButton12);
		imageButton13 = (ImageButton) findViewById(R.id.imageButton13);
		imageButton14 = (ImageButton) findViewById(R.id.imageButton14);
		imageButton15 = (ImageButton) findViewById(R.id.imageButton15);
		imageButton16 = (ImageButton) findViewById(R.id.imageButton16);
		imageButton17 = (ImageButton) findViewById(R.id.imageButton17);
		imageButton18 = (ImageButton) findViewById(R.id.imageButton18);
		imageButton19 = (ImageButton) findViewById(R.id.imageButton19);
		// Each findViewById here relies on the id existing in second_menu_business; a missing id
		// yields null, and the setOnClickListener call below would then throw.
		imageButton20 = (ImageButton) findViewById(R.id.imageButtoncgs);
		
		// All ten buttons share one listener, which tells them apart only by view id, so a new
		// button needs both a registration here and a case in the switch.
		imageButton11.setOnClickListener(clickListener);
		imageButton12.setOnClickListener(clickListener);
		imageButton13.setOnClickListener(clickListener);
		imageButton14.setOnClickListener(clickListener);
		imageButton15.setOnClickListener(clickListener);
		imageButton16.setOnClickListener(clickListener);
		imageButton17.setOnClickListener(clickListener);
		imageButton18.setOnClickListener(clickListener);
		imageButton19.setOnClickListener(clickListener);
		imageButton20.setOnClickListener(clickListener);
	}

	/**
	 * 判断用户是否已经登陆
	 * @return 返回true，表示已经登陆，返回false，表示没有登陆
	 */
	protected boolean hasLogin() {
		// Reads the username from the application object on every call, so a login made after
		// onCreate is seen at the next click; null or "" counts as not logged in, e.g. "" gives
		// false.
		String username = ((ApplicationUtil) getApplication()).getUsername();
		if (username == null || username.equals("")) {
			return false;
		}
		return true;
	}
	
	/**
	 * 设置监听接口
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cases are keyed by view id, so their order in the switch has no effect on which one
			// runs.
			switch (v.getId()) {
			// 号码申请业务
			case R.id.imageButton11:
				// Number application, driver's licence change (imageButton15) and traffic
				// violation handling (imageButton14) skip the login check.
				Intent intent11 = new Intent(BusinessMainActivity.this,NumberApplicationActivity.class);  
				// The "menu" extra carries the title string to the opened activity under that key.
				intent11.putExtra("menu", "号码申请");
				startActivity(intent11);
				break;
			// 车主信息变更
			case R.id.imageButton12:
				if (hasLogin()) {
					Intent intent12 = new Intent(BusinessMainActivity.this,VehicleListActivity.class);  
					intent12.putExtra("menu", "车主信息变更");
					startActivity(intent12);
				} else {
					// A user who is not logged in is redirected with no extras, and this screen is
					// not finished, so Back returns to the menu.
					Intent intent12 
						= new Intent(BusinessMainActivity.this,NOLoginActivity.class);	
					startActivity(intent12);
				}
				break;
			// 驾驶证信息变更
			case R.id.imageButton15:
				Intent intent15 = new Intent(BusinessMainActivity.this,LicenseInformationActivity.class);  
				intent15.putExtra("menu", "驾驶证信息变更");
				startActivity(intent15);
				break;
			// 交通违法处理
			case R.id.imageButton14:
				Intent intent14 = new Intent(BusinessMainActivity.this,SettlingIllegalActivity.class);  
				intent14.putExtra("menu", "交通违法处理");
				startActivity(intent14);
				break;
			// 年审预约
			case R.id.imageButton13:
				if (hasLogin()) {
					Intent intent13 = new Intent(BusinessMainActivity.this,YearReservationActivity.class);  
					intent13.putExtra("menu", "年审预约");
					startActivity(intent13);
				} else {
					Intent intent13 
						= new Intent(BusinessMainActivity.this,NOLoginActivity.class);	
					startActivity(intent13);
				}
				break;
			// 考试预约
			case R.id.imageButton16:
				if (hasLogin()) {
					Intent intent16 = new Intent(BusinessMainActivity.this,AnnouncementActivity.class);  
					intent16.putExtra("menu", "考试预约");
					startActivity(intent16);
				} else {
					Intent intent16 
						= new Intent(BusinessMainActivity.this,NOLoginActivity.class);	
					startActivity(intent16);
				}
				break;
			// 驾照满分学习预约
			case R.id.imageButton17:
				if (hasLogin()) {
					// The full-score study booking entry opens TestActivity, passing its title as
					// the "menu" extra.
					Intent intent17 = new Intent(BusinessMainActivity.this,TestActivity.class);  
					intent17.putExtra("menu", "驾驶证满分学习预约");
					startActivity(intent17);
				} else {
					Intent intent17 
						= new Intent(BusinessMainActivity.this,NOLoginActivity.class);	
					startActivity(intent17);
				}
				break;
			// 信息绑定
			case R.id.imageButton18:
				if (hasLogin()) {
					Intent intent18 = new Intent(BusinessMainActivity.this,PersonalInforVerify.class);  
					intent18.putExtra("menu", "信息绑定");
					startActivity(intent18);
				} else {
					Intent intent18 
						= new Intent(BusinessMainActivity.this,NOLoginActivity.class);	
					startActivity(intent18);
				}
				break;
			// 模拟考试
			case R.id.imageButton19:
				if (hasLogin()) {
					Intent intent19 = new Intent(BusinessMainActivity.this,ExamActivity.class);  
					intent19.putExtra("menu", "模拟考试");
					startActivity(intent19);
				} else {
					Intent intent19 
						= new Intent(BusinessMainActivity.this,NOLoginActivity.class);	
					startActivity(intent19);
				}
				break;
			// 业务预约
			case R.id.imageButtoncgs:
				if (hasLogin()) {
					// Unlike the other entries, this one passes no "menu" extra.
					Intent intent21 = new Intent(BusinessMainActivity.this,MyCGSBusinessAppointment.class);  
					startActivity(intent21);
				} else {
					Intent intent21 
						= new Intent(BusinessMainActivity.this,NOLoginActivity.class);	
					startActivity(intent21);
				}
				break;
			// Clicks from any view id not listed above are ignored.
			default:
				break;
			}		
		}
	};

}

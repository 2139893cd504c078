/*
 * Shows the five-tab bar and opens a separate screen for each tab that is clicked. At creation it
 * also starts two message-notification services and refreshes the convenience-page images.
 * onCreate connects every tab button to one shared listener. On a fresh start it then simulates a
 * click on the first tab, so the query screen opens at once. This activity is never finished, so
 * it stays below as the tab bar that the user returns to.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.convenience.GuideActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.BusinessMainActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.MoreActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.QueriresMainActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.TrafficMainActivity;
import com.norvolix.liuzhoucgt.service.ActivePlatformMessageService;
import com.norvolix.liuzhoucgt.service.PoliceOfficerConsultMessageService;
import com.norvolix.liuzhoucgt.util.ImageUploadUtil;

/**
 * 主界面：底部标签栏（查询、业务、路况、便民、更多），点击标签打开该标签的界面，
 * 返回时回到标签栏。登录或游客进入后打开，同时启动消息通知服务并同步便民页面的图片。
 */
public class MainActivity extends Activity {

	private RadioButton radio_button0;// 查询
	private RadioButton radio_button1;// 业务
	private RadioButton radio_button2;// 路况
	private RadioButton radio_button3;// 便民
	private RadioButton radio_button_more;// 更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, otherwise the framework
		// throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab);

		// 活动平台和交警资讯的消息通知服务
		startService(new Intent(this, ActivePlatformMessageService.class));
		// If a service is already running, startService sends it another start request instead of
		// creating a second instance, so recreating this activity does not duplicate the services.
		startService(new Intent(this, PoliceOfficerConsultMessageService.class));
		// 便民页面的图片数据
		new ImageUploadUtil().appImageUpdate(this);

		radio_button0 = (RadioButton) findViewById(R.id.radio_button0);
		radio_button1 = (RadioButton) findViewById(R.id.radio_button1);
		radio_button2 = (RadioButton) findViewById(R.id.radio_button2);
		radio_button3 = (RadioButton) findViewById(R.id.radio_button3);
		radio_button_more = (RadioButton) findViewById(R.id.radio_button_more);
		// All five buttons share tabListener, which chooses the target screen from the clicked
		// view's id.
		radio_button0.setOnClickListener(tabListener);
		radio_button1.setOnClickListener(tabListener);
		radio_button2.setOnClickListener(tabListener);
		radio_button3.setOnClickListener(tabListener);
		radio_button_more.setOnClickListener(tabListener);

		// 默认打开第一个标签
		if (savedInstanceState == null) {
			// performClick runs tabListener as a real tap would, which starts
			// QueriresMainActivity.
			radio_button0.performClick();
		}
	}

	/**
	 * 标签的点击监听
	 */
	View.OnClickListener tabListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Each known id maps to exactly one target screen; an unknown id returns early, so an
			// Intent with no component is never started.
			switch (v.getId()) {
			case R.id.radio_button0:
				intent.setClass(MainActivity.this, QueriresMainActivity.class);
				break;
			case R.id.radio_button1:
				intent.setClass(MainActivity.this, BusinessMainActivity.class);
				break;
			case R.id.radio_button2:
				intent.setClass(MainActivity.this, TrafficMainActivity.class);
				break;
			case R.id.radio_button3:
				intent.setClass(MainActivity.this, GuideActivity.class);
				break;
			case R.id.radio_button_more:
				intent.setClass(MainActivity.this, MoreActivity.class);
				break;
			default:
				return;
			}
			startActivity(intent);
		}
	};
}

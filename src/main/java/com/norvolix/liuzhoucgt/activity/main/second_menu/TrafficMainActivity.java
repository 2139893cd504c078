/*
 * Road-traffic menu with two image buttons. Each button opens its screen directly, with no login
 * check.
 */
package com.norvolix.liuzhoucgt.activity.main.second_menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.road.RoadBroadcastActivity;
import com.norvolix.liuzhoucgt.activity.main.road.TrafficManageConsult;

/**
 * 路况菜单：路况播报和交警资讯，都不需要登录。
 */
public class TrafficMainActivity extends Activity {
	private ImageButton imageButton21 = null;
	private ImageButton imageButton22 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar here, unlike the screens that use the custom titlebar layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.second_menu_traffic);

		imageButton21 = (ImageButton) findViewById(R.id.imageButton21);
		imageButton22 = (ImageButton) findViewById(R.id.imageButton22);
		imageButton21.setOnClickListener(clickListener);
		imageButton22.setOnClickListener(clickListener);
	}

	/**
	 * 设置监听接口
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each button id maps to one startActivity call; any other id is ignored.
			switch (v.getId()) {
			// 路况播报
			case R.id.imageButton21:
				startActivity(new Intent(TrafficMainActivity.this, RoadBroadcastActivity.class));
				break;
			// 交警资讯
			case R.id.imageButton22:
				startActivity(new Intent(TrafficMainActivity.this, TrafficManageConsult.class));
				break;
			default:
				break;
			}
		}
	};
}

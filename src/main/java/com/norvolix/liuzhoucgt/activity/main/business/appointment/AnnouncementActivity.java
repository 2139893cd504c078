/*
 * Shows the notice for exam appointments, with the title taken from the "menu" extra. Agreeing
 * opens PreregisteredExaminationActivity and finishes this screen, so going back from there does
 * not return to the notice.
 */
package com.norvolix.liuzhoucgt.activity.main.business.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;

/**
 * 考试预约须知，同意后进入我的考试预约
 */
public class AnnouncementActivity extends Activity {

	Button button_back;
	Button userinfo;
	TextView menu;
	private Button btn_agree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.announcement);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		// The user-info button shares titleListener, which acts only on the back id.
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText(getIntent().getStringExtra("menu"));
		menu.setVisibility(View.VISIBLE);

		btn_agree = (Button) findViewById(R.id.btn_agree);
		btn_agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AnnouncementActivity.this,
						PreregisteredExaminationActivity.class);
				startActivity(intent);
				// Finishing here removes the notice from the back stack once the user has agreed.
				finish();
			}
		});
	}

	/**
	 * Only the back button's id is handled; any other view falls through to default and does
	 * nothing.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
			}
		}
	};
}

/*
 * Shows the details of one plan from the intent extras set by the plan list, then offers to
 * register for it. Every extra is kept in a final local so the button listener can forward the
 * same values to CGSAppointmentRegisterActivity. The register button is wired only when the
 * remaining count is above zero; otherwise it is hidden.
 */
package com.norvolix.liuzhoucgt.activity.main.business.cgsyw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.vo.UserVO;

public class CGSAppointmentPlanShowActivity extends Activity {
	private TextView TV_checkPlace;
	private TextView TV_checkDate;
	private TextView TV_check_time;
	private TextView TV_peopleCountNum;
	private TextView TV_peopleSurplusNum;
	private TextView TV_window;
	private TextView TV_service;
	private Button btn_1;
	UserVO user = null;
	private Button button_back;
	private Button userinfo;
	private TextView menu;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.appointment_cgs_plan_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("车管所业务预约");
		menu.setVisibility(View.VISIBLE);
		TV_checkDate = (TextView) findViewById(R.id.checkDate);
		TV_checkPlace = (TextView) findViewById(R.id.checkPlace);
		btn_1 = (Button) findViewById(R.id.btn_1);
		TV_check_time = (TextView) findViewById(R.id.check_time);
		TV_peopleCountNum = (TextView) findViewById(R.id.peopleCountNum);
		TV_peopleSurplusNum = (TextView) findViewById(R.id.peopleSurplusNum);
		TV_window = (TextView) findViewById(R.id.window);
		TV_service = (TextView) findViewById(R.id.service);
		Intent it = getIntent();
		// These are final because the anonymous btnListener below captures them.
		final String planID = it.getStringExtra("planID");
		final String place = it.getStringExtra("place");
		final String planDate = it.getStringExtra("planDate");
		final String peopleCountNum = it.getStringExtra("peopleCountNum");
		final String peopleSurplusNum = it.getStringExtra("peopleSurplusNum");
		final String checkStartTime = it.getStringExtra("checkStartTime");
		final String checkEndTime = it.getStringExtra("checkEndTime");
		final String windowNo = it.getStringExtra("window");
		final String service = it.getStringExtra("service");

		TV_checkDate.setText(planDate);
		TV_checkPlace.setText(place);
		// The time slot is shown as start and end joined by a hyphen.
		TV_check_time.setText(checkStartTime + "-" + checkEndTime);
		TV_peopleCountNum.setText(peopleCountNum);
		TV_peopleSurplusNum.setText(peopleSurplusNum);
		TV_window.setText(windowNo);
		TV_service.setText(service);

		// Its one case starts registration with the same extras this screen received and then
		// finishes this screen.
		OnClickListener btnListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.btn_1:
					Intent intent = new Intent(getApplicationContext(),
							CGSAppointmentRegisterActivity.class);
					intent.putExtra("planID", planID);
					intent.putExtra("place", place);
					intent.putExtra("planDate", planDate);
					intent.putExtra("peopleCountNum", peopleCountNum);
					intent.putExtra("peopleSurplusNum", peopleSurplusNum);
					intent.putExtra("checkStartTime", checkStartTime);
					intent.putExtra("checkEndTime", checkEndTime);
					intent.putExtra("window", windowNo);
					intent.putExtra("service", service);
					startActivity(intent);
					CGSAppointmentPlanShowActivity.this.finish();
					break;
				}
			}
		};
		// A value of "0" hides the button and "3" enables it. Integer.parseInt throws
		// NumberFormatException for a null or non-numeric value, which would end onCreate with an
		// exception.
		if (Integer.parseInt(peopleSurplusNum) > 0) {
			btn_1.setOnClickListener(btnListener);
		} else {
			btn_1.setVisibility(View.GONE);
		}

	}

	/**
	 * Only the back button has a case; userinfo clicks do nothing.
	 */
	View.OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				CGSAppointmentPlanShowActivity.this.finish();
				break;
			}
		}
	};

}

/*
 * Collects the search criteria for appointment plans and opens AppointmentPlanActivity with them.
 * The exam type and user name come from the launching intent and are only passed on. When submit
 * is tapped, the licence type is read from the spinner and the start and end dates from two text
 * fields.
 */
package com.norvolix.liuzhoucgt.activity.main.business.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;

/**
 * 选择考试日期的Activity
 */
public class AppointmentPlanQueryActivity extends Activity {

	private TextView SP_examType;
	private Spinner SP_vehicleType;
	private EditText ET_examDate;
	private EditText ET_examEndDate;
	private Button BT_btn_submit;
	Button button_back;
	Button userinfo;
	TextView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_appointment_plan_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("预约计划查询");

		Intent it = getIntent();
		// Declared final so the submit listener created in init can capture them.
		final String userName = it.getStringExtra("userName");
		final String examType = it.getStringExtra("examType");
		init(userName, examType);
	}

	private void init(final String userName, final String examType) {
		SP_examType = (TextView) findViewById(R.id.examType);
		// Shown as text only, and the same value is forwarded, so the exam type cannot be changed
		// on this screen.
		SP_examType.setText(examType);

		SP_vehicleType = (Spinner) findViewById(R.id.vehicleType);
		ET_examDate = (EditText) findViewById(R.id.testDate);
		ET_examEndDate = (EditText) findViewById(R.id.testDate1);
		BT_btn_submit = (Button) findViewById(R.id.btn_submit);

		BT_btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the start date is required; an empty end date is passed on as an empty
				// string.
				if (ET_examDate.getText().toString().equals("")
						|| ET_examDate.getText().toString() == null) {
					Toast.makeText(getApplicationContext(), "请选择时间", 3000)
							.show();
					return;
				}
				Intent intent = new Intent(AppointmentPlanQueryActivity.this
						.getApplicationContext(), AppointmentPlanActivity.class);
				intent.putExtra("examType", examType);
				// The text of the selected spinner item is sent as the licence type.
				intent.putExtra("licenceType", SP_vehicleType.getSelectedItem()
						.toString());
				intent.putExtra("examDate", ET_examDate.getText().toString());
				intent.putExtra("examEndDate", ET_examEndDate.getText()
						.toString());
				intent.putExtra("userName", userName);
				startActivity(intent);
			}
		});
	}

	View.OnClickListener titleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only back has a case; clicks on the user info button do nothing.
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

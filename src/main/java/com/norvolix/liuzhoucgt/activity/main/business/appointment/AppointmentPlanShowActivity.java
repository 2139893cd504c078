/*
 * Displays one appointment plan passed in by AppointmentPlanActivity and, when places remain, lets
 * the user go on to ExamRegisterActivity. Every value arrives as an intent extra and is shown as
 * given. When the user books, the same values plus the user name are forwarded, leaving out the
 * start and end times. Whether the booking button works or is hidden is decided once, in onCreate,
 * from the remaining-places count.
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
import com.norvolix.liuzhoucgt.vo.UserVO;

public class AppointmentPlanShowActivity extends Activity {
	private TextView menu;
	private Button button_back;
	private Button userinfo;
	// 驾照类型
	private TextView TV_licenceType;
	// 考试科目
	private TextView TV_subject;
	// 考试日期
	private TextView TV_examDate;
	// 考试地点
	private TextView TV_examPlace;
	/**
	 * The booking button; it gets a listener only when places remain and is hidden otherwise.
	 */
	private Button btn_1;
	// 考试编号
	private TextView TV_examNumber;
	// 考试时间
	private TextView TV_exam_time;
	// 可预约考试人数
	private TextView TV_peopleCountNum;
	// 剩余可预约人数
	private TextView TV_peopleSurplusNum;
	// 登录用户信息
	UserVO user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.appointment_plan_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("预约管理");
		menu.setVisibility(View.VISIBLE);
		this.TV_licenceType = (TextView) findViewById(R.id.licenceType);
		this.TV_subject = (TextView) findViewById(R.id.subject);
		this.TV_examDate = (TextView) findViewById(R.id.examDate);
		this.TV_examPlace = (TextView) findViewById(R.id.examPlace);
		this.btn_1 = (Button) findViewById(R.id.btn_1);
		this.TV_examNumber = (TextView) findViewById(R.id.examNumber);
		this.TV_exam_time = (TextView) findViewById(R.id.exam_time);
		this.TV_peopleCountNum = (TextView) findViewById(R.id.peopleCountNum);
		this.TV_peopleSurplusNum = (TextView) findViewById(R.id.peopleSurplusNum);

		Intent it = getIntent();
		// Declared final so the booking listener below can capture them.
		final String planID = it.getStringExtra("planID");
		final String place = it.getStringExtra("place");
		final String examType = it.getStringExtra("examType");
		final String licenseType = it.getStringExtra("licenseType");
		final String planDate = it.getStringExtra("planDate");
		final String peopleCountNum = it.getStringExtra("peopleCountNum");
		final String peopleSurplusNum = it.getStringExtra("peopleSurplusNum");
		final String examNumber = it.getStringExtra("examNumber");
		final String examStartTime = it.getStringExtra("examStartTime");
		final String examEndTime = it.getStringExtra("examEndTime");
		final String userName = it.getStringExtra("userName");
		
		TV_licenceType.setText(licenseType);
		TV_subject.setText(examType);
		TV_examDate.setText(planDate);
		TV_examPlace.setText(place);
		TV_examNumber.setText(examNumber);
		// Start and end times are joined with a hyphen, e.g. "08:00" and "09:30" give
		// "08:00-09:30".
		TV_exam_time.setText(examStartTime+"-"+examEndTime);
		TV_peopleCountNum.setText(peopleCountNum);
		TV_peopleSurplusNum.setText(peopleSurplusNum);

		// “预约”按钮监听器
		View.OnClickListener btnListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only btn_1 is given this listener, so its single case is the one that runs.
				switch (v.getId()) {
				case R.id.btn_1:
					Intent intent = new Intent(AppointmentPlanShowActivity.this
							.getApplicationContext(), ExamRegisterActivity.class);
					intent.putExtra("planID", planID);
					intent.putExtra("place", place);
					intent.putExtra("examType", examType);
					intent.putExtra("licenseType", licenseType);
					intent.putExtra("planDate", planDate);
					intent.putExtra("peopleCountNum", peopleCountNum);
					intent.putExtra("peopleSurplusNum", peopleSurplusNum);
					intent.putExtra("examNumber", examNumber);
					intent.putExtra("userName", userName);
					startActivity(intent);
					// Finishing here takes this detail screen off the back stack, so leaving the
					// registration screen does not return to it.
					AppointmentPlanShowActivity.this.finish();
				}
			}
		};
		// The remaining count decides the button: "3" gives 3 > 0 and attaches the listener, while
		// "0" hides the button so a full plan cannot be booked.
		if (Integer.parseInt(peopleSurplusNum) > 0) {
			btn_1.setOnClickListener(btnListener);
		} 
		else {
			btn_1.setVisibility(View.GONE);
		}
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

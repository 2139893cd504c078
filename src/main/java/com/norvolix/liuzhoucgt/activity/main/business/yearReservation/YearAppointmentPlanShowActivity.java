/*
 * Shows one appointment plan from the values the list screen put in the launching intent and,
 * while places remain, lets the user go on to register for it. Every value comes from intent
 * extras; nothing is fetched here. The register button forwards the plan ID, place, type, date and
 * both counts to the registration screen and finishes this one. The check times are only
 * displayed.
 */
package com.norvolix.liuzhoucgt.activity.main.business.yearReservation;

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

public class YearAppointmentPlanShowActivity extends Activity{
	private Button button_back;
	private TextView menu;
	private Button userinfo;
	private TextView TV_vehicleType,TV_checkDate,TV_checkPlace,TV_check_time,TV_peopleCountNum,TV_peopleSurplusNum;
	private Button btn_1;
	UserVO user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.appointment_year_plan_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("车检预约");
		menu.setVisibility(View.VISIBLE);
		
		TV_vehicleType = (TextView)findViewById(R.id.vehicleType);
		TV_checkDate = (TextView)findViewById(R.id.checkDate);
		TV_checkPlace= (TextView)findViewById(R.id.checkPlace);
		btn_1 = (Button)findViewById(R.id.btn_1);
		TV_check_time = (TextView) findViewById(R.id.check_time);
		TV_peopleCountNum = (TextView) findViewById(R.id.peopleCountNum);
		TV_peopleSurplusNum = (TextView) findViewById(R.id.peopleSurplusNum);
		
		Intent it = getIntent();
		// These are final because the button listener below captures them and copies them into the
		// next intent.
		final String planID = it.getStringExtra("planID");
		final String place = it.getStringExtra("place");
		final String vehicleType = it.getStringExtra("vehicleType");
		final String planDate = it.getStringExtra("planDate");
		final String peopleCountNum = it.getStringExtra("peopleCountNum");
		final String peopleSurplusNum = it.getStringExtra("peopleSurplusNum");
		String checkStartTime = it.getStringExtra("checkStartTime");
		String checkEndTime = it.getStringExtra("checkEndTime");
		
		TV_vehicleType.setText(vehicleType);
		TV_checkDate.setText(planDate);
		TV_checkPlace.setText(place);
		TV_check_time.setText(checkStartTime + "-" + checkEndTime);
		TV_peopleCountNum.setText(peopleCountNum);
		TV_peopleSurplusNum.setText(peopleSurplusNum);
		
		OnClickListener btnListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent;
				// The switch keys on the clicked view's ID, and only btn_1 has a case, since this
				// listener is attached to that button alone.
				switch (v.getId()) {
				case R.id.btn_1:	
					intent = new Intent(getApplicationContext(), YearAppointmentRegisterActivity.class);
					intent.putExtra("planID", planID);
					intent.putExtra("place", place);
					intent.putExtra("vehicleType", vehicleType);
					intent.putExtra("planDate", planDate);
					intent.putExtra("peopleCountNum",peopleCountNum);
					intent.putExtra("peopleSurplusNum",peopleSurplusNum);
					startActivity(intent);
					// Finishing removes this screen from the back stack once registration opens.
					finish();
					break;
				}
			}
		};
		
		// booking is only offered while places remain
		if(Integer.parseInt(peopleSurplusNum) > 0){
			// The listener is attached only when the parsed remaining count is 1 or more.
			btn_1.setOnClickListener(btnListener);
		}else{
			// GONE rather than INVISIBLE, so a full plan leaves no empty space where the button
			// was.
			btn_1.setVisibility(View.GONE);
		}
	}
	
	OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the back button has a case; user info clicks do nothing.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}

	};
}

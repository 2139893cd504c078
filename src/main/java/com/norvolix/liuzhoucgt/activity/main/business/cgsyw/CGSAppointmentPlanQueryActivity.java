/*
 * Collects a start date and an end date and opens the plan list for that range. The submit handler
 * rejects an empty start date with a toast. It then compares the two dates with compare_date,
 * which returns -1 when the start is later than the end. In every other case it starts
 * CGSAppointmentPlanActivity with the dates as "checkDate" and "checkEndDate" and finishes this
 * screen.
 */
package com.norvolix.liuzhoucgt.activity.main.business.cgsyw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CGSAppointmentPlanQueryActivity extends Activity {
	private EditText ET_checkDate;
	private EditText ET_checkEndDate;
	private Button BT_btn_submit;
	Button button_back;
	Button userinfo;
	TextView menu;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cgs_plan_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("车管所业务预约查询");
		init();
	}

	private void init() {
		ET_checkDate = (EditText) findViewById(R.id.testDate);
		ET_checkEndDate = (EditText) findViewById(R.id.testDate1);
		BT_btn_submit = (Button) findViewById(R.id.btn_submit);
		BT_btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty start date stops here with a toast. The end date is not checked for
				// emptiness at this point.
				if (ET_checkDate.getText().toString().equals("")
						|| ET_checkDate.getText().toString() == null) {
					Toast.makeText(getApplicationContext(), "请选择时间", 3000)
							.show();
				} else {

					// compare_date returns -1 if the start is after the end, 1 if it is before,
					// and 0 for the same day. It also returns 0 when either text fails to parse,
					// so an empty end date passes this check.
					int result = compare_date(ET_checkDate.getText().toString(), ET_checkEndDate.getText().toString());
					if (result == -1) {
						// 选择了结束时间是在开始时间之前
						Toast.makeText(getApplicationContext(), "结束时间在开始时间之前", 3000).show();
					} else {
						Intent intent = new Intent(getApplicationContext(),
								CGSAppointmentPlanActivity.class);
						intent.putExtra("checkDate", ET_checkDate.getText()
								.toString());
						intent.putExtra("checkEndDate", ET_checkEndDate.getText()
								.toString());
						startActivity(intent);
						CGSAppointmentPlanQueryActivity.this.finish();
					}
				}

			}
		});
	}

	/**
	 * Only the back button finishes the screen; userinfo clicks match no case.
	 */
	View.OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				CGSAppointmentPlanQueryActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * 日期比较
	 * 
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public int compare_date(String DATE1, String DATE2) {
		// Both strings are parsed as yyyy-MM-dd and compared by their millisecond values. Any
		// parse exception is caught and the method falls through to return 0, the same result as
		// equal dates.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2后");
				return -1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2前");
				return 1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}
}

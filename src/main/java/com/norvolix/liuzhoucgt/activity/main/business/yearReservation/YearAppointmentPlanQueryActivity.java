/*
 * Collects a vehicle type and a start and end date, checks them, and passes them on to the plan
 * list screen. The submit handler requires a non-empty start date, then uses compare_date to
 * reject an end date earlier than the start. On success it sends the spinner's selected text and
 * both date strings as extras and finishes this screen.
 */
package com.norvolix.liuzhoucgt.activity.main.business.yearReservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YearAppointmentPlanQueryActivity extends Activity {
	Button button_back;
	TextView menu;
	Button userinfo;
	private Spinner SP_vehicleType;
	private EditText ET_checkDate,ET_checkEndDate;
	private Button BT_btn_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_years_plan_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("车检预约查询");
		
		init();
	}
	
	/**
	 * Only the back button has a case; other clicks do nothing.
	 */
	OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}

	};
	
	private void init() {
		SP_vehicleType = (Spinner) findViewById(R.id.vehicleType);
		ET_checkDate = (EditText) findViewById(R.id.testDate);
		ET_checkEndDate = (EditText) findViewById(R.id.testDate1);
		BT_btn_submit = (Button) findViewById(R.id.btn_submit);
		
		BT_btn_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the start date is required here; an empty or unparsable end date makes
				// compare_date return 0, so the request still goes ahead.
				if(!ET_checkDate.getText().toString().equals("") && ET_checkDate.getText().toString() != null){
					if(compare_date(ET_checkDate.getText().toString(),ET_checkEndDate.getText().toString()) == -1){
						Toast.makeText(getApplicationContext(), "结束时间在开始时间之前", 3000).show();
					}else{
						Intent intent = new Intent(getApplicationContext(), YearAppointmentPlanActivity.class);
						// The spinner's display text is sent, not an ID; the list screen converts
						// it.
						intent.putExtra("vehicleType", SP_vehicleType.getSelectedItem().toString());
						intent.putExtra("checkDate", ET_checkDate.getText().toString());
						intent.putExtra("checkEndDate", ET_checkEndDate.getText().toString());
						startActivity(intent);
						finish();
					}
					
				}else{
					Toast.makeText(getApplicationContext(), "请选择时间", 3000).show();
				}
			}
		});
	}
	
	/**
	 * Returns -1 when DATE1 is later than DATE2, 1 when it is earlier, and 0 when both are the
	 * same day or either string fails to parse as yyyy-MM-dd. For example, a start one day after
	 * the end gives -1, which the submit handler rejects.
	 */
	public int compare_date(String DATE1, String DATE2) {       
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
        int flag =0;
        try {       
            Date dt1 = df.parse(DATE1);       
            Date dt2 = df.parse(DATE2);       
            if (dt1.getTime() > dt2.getTime()) {
            	flag = -1;
                System.out.println("dt1 在dt2后");
            } else if (dt1.getTime() < dt2.getTime()) {
            	flag = 1;
                System.out.println("dt1在dt2前");
            } else {
            	flag = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }      
        return flag;
    } 
}

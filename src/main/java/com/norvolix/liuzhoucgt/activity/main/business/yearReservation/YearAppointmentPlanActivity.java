/*
 * Shows the vehicle-check appointment plans for one vehicle type and date range, and opens the
 * detail screen for a tapped plan. onCreate reads the type name and both dates from the launching
 * intent. getPlanList turns the name back into a type ID, sends the query and blocks until the
 * reply is parsed into planList. Each plan is then flattened into a map in data, which feeds the
 * list adapter and is read back by the item click handler. When no plans come back, a notice text
 * is shown instead of rows.
 */
package com.norvolix.liuzhoucgt.activity.main.business.yearReservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.appointment.VehicleCheckAppointmentPlanVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class YearAppointmentPlanActivity extends Activity {
	Button button_back;
	TextView menu;
	Button userinfo;
	private ListView appointment_plan;
	private TextView appointment_plan_text;
	/**
	 * Starts as an empty list, so a failed or empty reply leaves it empty and onCreate shows the
	 * notice text; getPlanList replaces it only when a reply is parsed.
	 */
	List<VehicleCheckAppointmentPlanVO> planList = new ArrayList<VehicleCheckAppointmentPlanVO>();
	/**
	 * One map per plan, in planList order, so adapter position n matches plan n; each map holds
	 * more keys than a row shows.
	 */
	List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_year_plan);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("车检预约安排");
		menu.setVisibility(View.VISIBLE);
		// init must run before the list is filled, because both branches below use the list view
		// and notice text it looks up.
		init();
		
		Intent it = getIntent();
		String vehicleType = it.getStringExtra("vehicleType");
		String checkDate = it.getStringExtra("checkDate");
		String checkEndDate = it.getStringExtra("checkEndDate");
		getPlanList(vehicleType,checkDate,checkEndDate);
		
		if(planList != null && planList.size() > 0){
			for(VehicleCheckAppointmentPlanVO plan:planList){
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("place", plan.getPlaceName());
				// The ID from the server is turned back into a display name, the reverse of the
				// name-to-ID step in getPlanList.
				item.put("vehicleType", TypeUtil.getCheckTypeNameByID(plan.getVehicleType()));
				item.put("planDate", plan.getPlanDate());
				item.put("planID", plan.getPlanID());
				item.put("peopleCountNum", plan.getPeopleCountNum());
				item.put("peopleSurplusNum", plan.getPeopleSurplusNum());
				item.put("checkStartTime", plan.getCheckStartTime());
				item.put("checkEndTime", plan.getCheckEndTime());
				data.add(item);
			}
			
			// Only five of the eight keys are bound to row views; planID and the check times stay
			// in the map for the click handler.
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
					R.layout.items_year_plan, new String[] { "place","vehicleType","planDate","peopleCountNum","peopleSurplusNum"}, new int[] {
					R.id.placeName,R.id.vehicleType, R.id.planDate,R.id.peopleCountNum,R.id.peopleSurplusNum});
			appointment_plan.setAdapter(simpleAdapter);
			appointment_plan.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ListView listView = (ListView) parent;
					@SuppressWarnings("unchecked")
					HashMap<String, String> data = (HashMap<String, String>) listView
							.getItemAtPosition(position);

					Intent intent = new Intent(YearAppointmentPlanActivity.this, YearAppointmentPlanShowActivity.class);
					intent.putExtra("planID", data.get("planID"));
					intent.putExtra("place", data.get("place"));
					intent.putExtra("vehicleType", data.get("vehicleType"));
					intent.putExtra("planDate", data.get("planDate"));
					intent.putExtra("peopleCountNum",data.get("peopleCountNum"));
					intent.putExtra("peopleSurplusNum",data.get("peopleSurplusNum"));
					intent.putExtra("checkStartTime",data.get("checkStartTime"));
					intent.putExtra("checkEndTime",data.get("checkEndTime"));
					startActivity(intent);
					// Finishing drops the list from the back stack, so leaving the detail screen
					// does not return here.
					finish();
				}

			});
		}else{
			appointment_plan_text.setVisibility(View.VISIBLE);
		}
	}
	
	OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the back button has a case; user info clicks reach here and do nothing.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}

	};
	
	private void getPlanList(String vehicleType,String startPlanDate,String endPlanDate) {
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("vehicleType", TypeUtil.getCheckTypeIDByName(vehicleType));
		mapData.put("startPlanDate", startPlanDate);
		mapData.put("endPlanDate", endPlanDate);
		MyAsyncTask getPlanList = new MyAsyncTask(getApplicationContext(), MyConstant.getYearAppiontmentPlanListByTime, "", mapData);
		try {
			// waits for the request to finish before filling the list
			String resJs = getPlanList.execute("").get();
			// A reply goes to the parser only if it is non-empty and contains a closing bracket,
			// as a JSON array would; otherwise planList keeps its current value.
			if (resJs != null && !resJs.equals("") && resJs.contains("]")) {
				JsonToObjectUtil JTOU = new JsonToObjectUtil();
				planList = JTOU.getYearAppointmentPlan(resJs);
			}
		} catch (InterruptedException e) {
			// Interruption or task failure is only logged, leaving planList as it was.
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}
	
	private void init() {
		appointment_plan = (ListView) findViewById(R.id.appointment_plan);
		appointment_plan_text = (TextView) findViewById(R.id.appointment_plan_text);
	}
}

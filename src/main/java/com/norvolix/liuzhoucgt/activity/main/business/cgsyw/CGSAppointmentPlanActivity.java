/*
 * Lists the appointment plans for a date range and lets the user open one of them. The range
 * arrives as the intent extras "checkDate" and "checkEndDate". onCreate first sets up the title
 * bar and the views. It then has getPlanList fill planList from the server and copies each plan
 * into a map row in data. The rows are bound to a SimpleAdapter, and tapping a row passes that
 * row's fields to CGSAppointmentPlanShowActivity. When no plans come back, the empty-state text is
 * shown instead of rows.
 */
package com.norvolix.liuzhoucgt.activity.main.business.cgsyw;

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
import com.norvolix.liuzhoucgt.vo.appointment.CGSYWAppointmentPlanVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class CGSAppointmentPlanActivity extends Activity {
	private ListView appointment_plan;
	private TextView appointment_plan_text;
	/**
	 * Starts as an empty list, so a failed or unparsed request falls into the empty-state branch
	 * of onCreate and not into the adapter branch.
	 */
	List<CGSYWAppointmentPlanVO> planList = new ArrayList<CGSYWAppointmentPlanVO>();
	/**
	 * One map per plan, in the same order as planList. The keys must match both the adapter's from
	 * array and the keys read back in onItemClick.
	 */
	List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	Button button_back;
	Button userinfo;
	TextView menu;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so these two
		// calls cannot be swapped.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cgs_plan);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("车管所业务预约安排");
		menu.setVisibility(View.VISIBLE);
		// init must run before the list is filled, because appointment_plan and
		// appointment_plan_text are used just below.
		init();
		Intent it = getIntent();
		String checkDate = it.getStringExtra("checkDate");
		String checkEndDate = it.getStringExtra("checkEndDate");
		// Blocks the UI thread until the request returns, because getPlanList waits on the task's
		// get().
		getPlanList(checkDate, checkEndDate);

		if (planList == null || planList.size() <= 0) {
			appointment_plan_text.setVisibility(View.VISIBLE);
		} else {
			for (CGSYWAppointmentPlanVO plan : planList) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("place", plan.getPlaceName());
				item.put("planDate", plan.getPlanDate());
				item.put("planID", plan.getPlanID());
				item.put("peopleCountNum", plan.getPeopleCountNum());
				item.put("peopleSurplusNum", plan.getPeopleSurplusNum());
				item.put("checkStartTime", plan.getCheckStartTime());
				item.put("checkEndTime", plan.getCheckEndTime());
				item.put("window", plan.getWindow());
				item.put("service", plan.getService());
				item.put("placeID", plan.getPlaceID());
				data.add(item);
			}

			// Only five of the ten keys are drawn in a row; the rest are stored only so the click
			// handler can forward them.
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
					R.layout.items_cgs_plan, new String[] { "place",
							"service", "planDate", "peopleCountNum",
							"peopleSurplusNum" }, new int[] { R.id.placeName,
							R.id.service, R.id.planDate, R.id.peopleCountNum,
							R.id.peopleSurplusNum });
			appointment_plan.setAdapter(simpleAdapter);
			appointment_plan
					.setOnItemClickListener(new OnItemClickListener() {

						@SuppressWarnings("unchecked")
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							ListView listView = (ListView) parent;
							// getItemAtPosition returns the map that data holds at that position.
							// The next screen reads every value back with getStringExtra under the
							// same keys.
							HashMap<String, String> data = (HashMap<String, String>) listView
									.getItemAtPosition(position);
							Intent intent = new Intent(
									CGSAppointmentPlanActivity.this,
									CGSAppointmentPlanShowActivity.class);
							intent.putExtra("planID", data.get("planID"));
							intent.putExtra("place", data.get("place"));
							intent.putExtra("planDate", data.get("planDate"));
							intent.putExtra("peopleCountNum",
									data.get("peopleCountNum"));
							intent.putExtra("peopleSurplusNum",
									data.get("peopleSurplusNum"));
							intent.putExtra("checkStartTime",
									data.get("checkStartTime"));
							intent.putExtra("checkEndTime",
									data.get("checkEndTime"));
							intent.putExtra("window", data.get("window"));
							intent.putExtra("service", data.get("service"));
							startActivity(intent);
							// Finishing removes the list screen, so leaving the detail screen does
							// not come back here.
							CGSAppointmentPlanActivity.this.finish();
						}
					});
		}

	}

	/**
	 * Sends the range as startPlanDate and endPlanDate and waits for the reply. Only a reply that
	 * is non-empty and contains "]" is handed to the JSON parser. Otherwise, and on either
	 * exception, planList keeps its previous value.
	 */
	private void getPlanList(String startPlanDate, String endPlanDate) {
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("startPlanDate", startPlanDate);
		mapData.put("endPlanDate", endPlanDate);
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.getCGSAppiontmentPlanListByTime, "", mapData);
		try {
			String result = task.execute("").get();
			System.out.println("listView:" + result);
			if (result != null && !result.equals("") && result.contains("]")) {
				planList = new JsonToObjectUtil()
						.getCGSAppointmentPlan(result);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

	}

	private void init() {
		appointment_plan = (ListView) findViewById(R.id.appointment_plan);
		appointment_plan_text = (TextView) findViewById(R.id.appointment_plan_text);
	}

	/**
	 * Only the back button has a case. Clicks on userinfo reach this listener but match no case
	 * and do nothing.
	 */
	View.OnClickListener titleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				CGSAppointmentPlanActivity.this.finish();
				break;
			}
		}
	};

}

/*
 * Lists the exam appointment plans that match a search and opens a detail screen for the one
 * tapped. onCreate reads the exam type, licence type, date range and user name from the launching
 * intent. It then calls getPlanList, which waits for the server reply and fills examPlanList, so
 * one pass can decide between building the list and showing the empty-result text. Each plan
 * becomes a row map in data. The adapter shows six of its keys, and the click handler forwards all
 * of them with the user name to AppointmentPlanShowActivity.
 */
package com.norvolix.liuzhoucgt.activity.main.business.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.appointment.ExamAppointmentPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class AppointmentPlanActivity extends Activity {

	Button button_back;
	Button userinfo;
	TextView menu;
	String userName;
	private ListView appointment_plan;
	/**
	 * Starts empty and is replaced only when the server reply looks like a JSON array, so an empty
	 * or failed request leads to the empty-result text.
	 */
	List<ExamAppointmentPlan> examPlanList = new ArrayList<ExamAppointmentPlan>();
	/**
	 * One map per plan, kept in examPlanList order, so a list position matches the same plan;
	 * planID, examNumber and the start and end times are not shown in the row and are carried only
	 * for the click handler.
	 */
	List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private TextView appointment_plan_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and its layout set after it, or
		// the shared title bar with the back button does not appear.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_appointment_plan);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("考试预约安排");
		menu.setVisibility(View.VISIBLE);
		init();

		Intent it = getIntent();
		String examType = it.getStringExtra("examType");
		String licenceType = it.getStringExtra("licenceType");
		String examDate = it.getStringExtra("examDate");
		String examEndDate = it.getStringExtra("examEndDate");
		userName = it.getStringExtra("userName");

		getPlanList(examType, licenceType, examDate, examEndDate);

		if (examPlanList != null && examPlanList.size() > 0) {
			for (ExamAppointmentPlan plan : examPlanList) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("place", plan.getPlaceName());
				item.put("examType",
						TypeUtil.getExamTypeStrByCode(plan.getExamType()));
				item.put("licenseType",
						plan.getLicenseType().equals("0") ? "所有驾照类型" : plan
								.getLicenseType());
				item.put("planDate", plan.getPlanDate());
				item.put("planID", plan.getPlanID());
				item.put("peopleCountNum", plan.getPeopleCountNum());
				item.put("peopleSurplusNum", plan.getPeopleSurplusNum());
				item.put("examNumber", plan.getExamNumber());
				item.put("examStartTime", plan.getExamStartTime());
				item.put("examEndTime", plan.getExamEndTime());
				data.add(item);
			}

			SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
					R.layout.items_plan, new String[] { "place", "examType",
							"licenseType", "planDate", "peopleCountNum",
							"peopleSurplusNum" }, new int[] { R.id.placeName,
							R.id.examType, R.id.licenceType, R.id.planDate,
							R.id.peopleCountNum, R.id.peopleSurplusNum });

			appointment_plan.setAdapter(simpleAdapter);

			// The item at a position is the map built above, so every key put there can be read
			// back for the detail screen.
			appointment_plan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ListView listView = (ListView) parent;
					HashMap<String, String> itemData = (HashMap<String, String>) listView
							.getItemAtPosition(position);

					Intent intent = new Intent(AppointmentPlanActivity.this,
							AppointmentPlanShowActivity.class);
					intent.putExtra("planID", itemData.get("planID"));
					intent.putExtra("place", itemData.get("place"));
					intent.putExtra("examType", itemData.get("examType"));
					intent.putExtra("licenseType", itemData.get("licenseType"));
					intent.putExtra("planDate", itemData.get("planDate"));
					intent.putExtra("peopleCountNum",
							itemData.get("peopleCountNum"));
					intent.putExtra("peopleSurplusNum",
							itemData.get("peopleSurplusNum"));
					intent.putExtra("examNumber", itemData.get("examNumber"));
					intent.putExtra("examStartTime",
							itemData.get("examStartTime"));
					intent.putExtra("examEndTime", itemData.get("examEndTime"));
					intent.putExtra("userName", userName);
					startActivity(intent);
				}
			});
		} else {
			appointment_plan_text.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 通过考试科目和驾照类型，以及开始结束的时间段，获取可以预约的考试计划
	 */
	private void getPlanList(String examType, String licenceType,
			String examDate, String examEndDate) {
		Map<String, String> mapData = new HashMap<String, String>();
		// The exam type arrives as display text and is converted to the code the server filters
		// on; the other three values are sent as received.
		mapData.put("examType", TypeUtil.getExamTypeCodeByStr(examType));
		mapData.put("licenseType", licenceType);
		mapData.put("startPlanDate", examDate);
		mapData.put("endPlanDate", examEndDate);

		MyAsyncTask task = new MyAsyncTask(this.getApplicationContext(),
				MyConstant.getExamAppiontmentPlanListByTime, "", mapData);

		try {
			// get() blocks until the task finishes, so examPlanList is set by the time onCreate
			// goes on to build the rows.
			String result = task.execute("").get();
			System.out.println("listView:" + result);
			// A reply without a closing bracket is not parsed as a plan list, which leaves
			// examPlanList as it was.
			if (result != null && !result.equals("") && result.contains("]")) {
				examPlanList = new JsonToObjectUtil()
						.getExamAppointmentPlan(result);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 控件初始化
	 */
	private void init() {
		appointment_plan = (ListView) findViewById(R.id.appointment_plan);
		appointment_plan_text = (TextView) findViewById(R.id.appointment_plan_text);
	}

	View.OnClickListener titleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only back has a case; the user info button shares this listener, but its clicks fall
			// to default and do nothing.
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

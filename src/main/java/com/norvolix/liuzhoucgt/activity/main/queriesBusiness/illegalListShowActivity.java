/*
 * Shows the stored violation records for the plate and vehicle type passed in the launching
 * Intent. onCreate reads the records once through IllegalInfoDAO, then sums the unprocessed ones
 * (CLBJ not "1") into a count, a fine total and a points total, and finds the latest GXSJ date for
 * the summary line. checkLogin decides what comes next: a logged-in user gets a list of
 * unprocessed records that opens a detail screen on tap, and a guest gets login and register
 * buttons instead. onDestroy empties the DAO's store, so the caller must fill it before each
 * launch.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.LoginActivity;
import com.norvolix.liuzhoucgt.activity.main.register.TelIdentificationActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.IllegalInfoDAO;
import com.norvolix.liuzhoucgt.vo.IllegalInfoVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class illegalListShowActivity extends Activity {
	private ListView illListView = null;
	
	/**
	 * Replaced in onCreate by the DAO lookup; the empty initial list is never read before that.
	 */
	private List<IllegalInfoVO> illList = new ArrayList<IllegalInfoVO>();

	IllegalInfoDAO illDAO;
	List<HashMap<String, Object>> data;
	TextView CPHM;
	TextView total;
	String number;
	String type;
	String menu;
	LinearLayout ifShow;
	Button btn_login;
	Button btn_register;
	LinearLayout yk_ll;
	TextView title_menu;
	String lastNumber;
	
	Button button_back;
	Button userinfo;
	
	/**
	 * Only the back button matches a case; clicks on userinfo fall through the switch and do
	 * nothing.
	 */
	View.OnClickListener titleListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.back:
					finish();
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.illegallist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		title_menu = (TextView) findViewById(R.id.menu);
		title_menu.setVisibility(View.VISIBLE);
		title_menu.setText("机动车违法信息");
		Intent intent = getIntent();
		menu = intent.getStringExtra("menu");
		number = intent.getStringExtra("CPHM");
		type = intent.getStringExtra("CLLX");
		lastNumber = intent.getStringExtra("lastNumber");
		ifShow = (LinearLayout) findViewById(R.id.ifShow);
		yk_ll = (LinearLayout) findViewById(R.id.yk_ll);
		total = (TextView) findViewById(R.id.total);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		CPHM = (TextView) findViewById(R.id.CPHM);
		CPHM.setText("桂"+number);
		illListView = (ListView) findViewById(R.id.illegalistview);
		illDAO = new IllegalInfoDAO(getApplicationContext());
		System.out.println(number+":"+type);
		// The lookup key is the plate from the Intent with a prefix character added in front,
		// paired with the vehicle type code from the Intent.
		illList = illDAO.SearchIllegalInfoByrelation("桂"+number, type);
		if(illList.size()>=1){
			int count = 0;
			int totalMoney = 0;
			int count_KF = 0;
			// Only records whose CLBJ is not "1" are counted. A fine is added only when FKJE is
			// non-empty, and points are taken only from those same records when WFJFS contains the
			// points marker: "3分" splits to "3" and adds 3.
			for(int i=0;i<illList.size();i++){
				if(!illList.get(i).getCLBJ().equals("1")){
					count++;
					if(!illList.get(i).getFKJE().equals("")){
						totalMoney+=Integer.parseInt(illList.get(i).getFKJE());
						if(illList.get(i).getWFJFS().contains("分")){
							count_KF+=Integer.parseInt(illList.get(i).getWFJFS().split("分")[0].trim());
						}
					}
				}
			}
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);   
			// Starts from the first record's GXSJ and keeps any later one. The pattern has no time
			// part, so records from the same day don't replace each other, and a record whose date
			// fails to parse is printed and skipped.
			String myString = illList.get(0).getGXSJ();
			for(int i=0;i<illList.size();i++){
				try {
					if (sdf.parse(illList.get(i).getGXSJ()).after(sdf.parse(myString))) {
						myString = illList.get(i).getGXSJ();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// A timestamp in yyyy-MM-dd HH:mm:ss form is cut to its first ten characters, the date
			// part.
			if(myString.length()>10){
				myString = myString.substring(0, 10);
			}
			String date = "截止"+myString+"您有"+count+"条未处理违法信息";
			String totalStr = "总计扣"+count_KF+"分，应交罚款"+totalMoney+"元";
			TextView updateDate = (TextView) findViewById(R.id.updateDate);
			updateDate.setText(date);
			total.setText(totalStr);
		}else{
			// With no stored records, the empty-result notice is shown and the summary area is
			// hidden.
			ifShow.setVisibility(View.VISIBLE);
			LinearLayout result_ll = (LinearLayout) findViewById(R.id.result_ll);
			result_ll.setVisibility(View.GONE);
		}
		// This branch is independent of the record count, so a logged-in user with no records gets
		// an empty list.
		if(checkLogin()){
			data = new ArrayList<HashMap<String,Object>>();
			SimpleAdapter listItems;
			int i = 0;
			for(IllegalInfoVO ill:illList){
				if(!ill.getCLBJ().equals("1")){
					HashMap<String,Object>item = new HashMap<String, Object>();
					i++;
					// illID is a 1-based running count over unprocessed records only. For records
					// [processed, unprocessed], the single row gets "1", not its index 1 in
					// illList.
					item.put("illID", i+"");

					String date = "";

					if(ill.getWFSJ().length()>=10){
						date = ill.getWFSJ().substring(0, 10);
					}else{
						date = ill.getWFSJ();
					}
					String place = "";
					// Places of eight or more characters are cut to eight plus "...", so a place
					// of exactly eight characters also gets the ellipsis.
					if(ill.getWFDZ().length()>=8){
						place = ill.getWFDZ().substring(0,8)+"...";
					}else{
						place = ill.getWFDZ();
					}
					item.put("WFSJ", date);
					item.put("WFDZ", place);
					data.add(item);
				}
			}
			listItems = new SimpleAdapter(this, data, R.layout.illegalitem, new String[]{"WFSJ","WFDZ"}, 
					new int[]{R.id.WFSJ,R.id.WFDZ});
			illListView.setAdapter(listItems);
			illListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					@SuppressWarnings("unchecked")
					HashMap<String,Object>item = (HashMap<String, Object>) parent.getItemAtPosition(position);
					// The tapped row's map supplies illID, which goes to the detail screen as
					// "illIndex".
					String illIndex = (String) item.get("illID");
					Intent intent = new Intent(illegalListShowActivity.this,illegalInformationActivity.class);
					intent.putExtra("illIndex", illIndex);
					startActivity(intent);
				}
			});
		}else{
			illListView.setVisibility(View.GONE);
			yk_ll.setVisibility(View.VISIBLE);
			LinearLayout result_ll = (LinearLayout) findViewById(R.id.result_ll);
			result_ll.setVisibility(View.GONE);
			btn_login.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(illegalListShowActivity.this, LoginActivity.class);
					startActivity(intent);
					// Finishing here takes this screen off the back stack, so leaving the login
					// screen does not return to the guest view.
					finish();
				}
				
			});
			btn_register.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(illegalListShowActivity.this, TelIdentificationActivity.class);
					startActivity(intent);
					finish();
				}
				
			});
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the store on close means the next launch sees only what the query screen stored
		// for it.
		illDAO.DeleteAllInfo();
	}
	
	/**
	 * A null or empty username on the application object counts as not logged in.
	 */
	public boolean checkLogin(){
		String userName = ((ApplicationUtil)getApplication()).getUsername();
		if(userName==null||userName.equals("")){
			return false;
		}else{
			return true;
		}
	}
	@SuppressLint("SimpleDateFormat") 
	private String getCurrentDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}
}

/*
 * Checks whether a typed name and chosen exam type appear on the exam name list for the logged-in
 * user's ID card number, and on a match opens the plan query screen. init loads the user from the
 * local DAO, shows the ID card number formatted by DataFormatUtil, and wires the submit button.
 * Each submit sends the request from a worker thread, keeps the matching rows in examNameList,
 * hands them to ExamNameDAO and posts a code to handler. The fields username and examType are set
 * on each click and read by the handler for the next screen's extras.
 */
package com.norvolix.liuzhoucgt.activity.main.business.appointment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.ExamNameDAO;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.UserVO;
import com.norvolix.liuzhoucgt.vo.appointment.ExamNameList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentMemberQueryActivity extends Activity {
	private Spinner SP_examType;
	private EditText ET_name;
	private Button BT_btn_submit;
	
	Button button_back;
	TextView menu;
	Button userinfo;
	/**
	 * Both are refreshed on each submit and passed on as intent extras when a match is found.
	 */
	String examType = "";
	String username = "";

	UserVO user = null;//此用户是登陆用户，此处为预约者

	private ProgressDialog mDialog;//内部类需要调用
	/**
	 * Written by the worker thread, cleared before each parse, so it holds only the latest reply's
	 * matches.
	 */
	List<ExamNameList> examNameList = new ArrayList<ExamNameList>();
	private TextView TV_idCard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_appointment_member_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);//添加自定义标题
		button_back = (Button)findViewById(R.id.back);
		userinfo = (Button)findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("考试预约资格查询");
		mDialog = new ProgressDialog(this);
		init();
		
	}
	
	private void init(){
		SP_examType = (Spinner) findViewById(R.id.examType);
		ET_name = (EditText) findViewById(R.id.edit_name);
		BT_btn_submit = (Button) findViewById(R.id.btn_submit);
		TV_idCard = (TextView) findViewById(R.id.idCard);
		// Takes the spinner's default selection, so the spinner must have at least one item here.
		this.examType = SP_examType.getSelectedItem().toString();
		String tel = ((ApplicationUtil) getApplication()).getUsername();
		SearchUserInfoDAO userinfodao = new SearchUserInfoDAO(
				getApplicationContext());
		user = userinfodao.SearchUserInfoByTelOrIDCard(tel);
		// Assumes the lookup found the user; user is later read on each submit.
		TV_idCard.setText(DataFormatUtil.IdCardShow(user.getSFZMHM()));
		
		BT_btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				username = ET_name.getText().toString();
				examType = SP_examType.getSelectedItem().toString();
				// The user's ID card number is sent as userID, paired with the typed name and exam
				// type.
				isExamAppointmentMember(examType,user.getSFZMHM(),username);
			}
		});
		
		
	}
	
	/**
	 * 验证一个用户是否是预约用户
	 * @param examtype
	 * @param sfzmhm
	 * @param userName
	 */
	private void isExamAppointmentMember(String examtype,String sfzmhm,String userName){
		mDialog.setTitle("提交");
		mDialog.setMessage("正在提交数据，请稍后...");
		mDialog.show();
		
		Map<String,String> mapData = new HashMap<String,String>();
		mapData.put("userName", userName);
		mapData.put("examType", examtype);
		mapData.put("userID", sfzmhm);

		MyAsyncTask task = new MyAsyncTask(getApplicationContext(), MyConstant.getExamByUser, "", mapData);
		new Thread(){
			public void run(){
				try {
					// Waits here, off the UI thread, while the progress dialog shown above stays up.
					String result = task.execute("").get();
					System.out.println("result:" +result);
					Message msg = handler.obtainMessage();
					if(result != null){
					// A reply without the ExamNameList key counts as no match; otherwise it is cut
					// the same way as in AppointmentManager, dropping the first character and
					// everything from the last ']'.
					if(result.contains("ExamNameList")){
						result = result.substring(1,result.lastIndexOf("]"));
						JSONObject jsonOBJ = new JSONObject(result);
						JSONArray jsonList = jsonOBJ.getJSONArray("ExamNameList");
						ExamNameList exam;
						examNameList.clear();
						for (int i = 0; i < jsonList.length(); i++) {
							exam = new ExamNameList();
							JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
							// A row counts only if its userName equals the typed name exactly, its
							// status is "0" and it has a non-empty examNameListID; e.g. a row with
							// status "1" is skipped.
							if(jsonObj.optString("userName").equals(userName) && jsonObj.optString("status").equals("0") && !jsonObj.optString("examNameListID").equals("")){
								System.out.println("存在："+userName);
								msg.what = 0;
						
								exam.setExamNameListID(jsonObj.optString("examNameListID"));
								exam.setExamType(jsonObj.optString("examType"));
								exam.setImportDate(jsonObj.optString("importDate"));
								exam.setUserID(jsonObj.optString("userID"));
								exam.setUserName(jsonObj.optString("userName"));
								exam.setStatus(jsonObj.optString("status"));
								examNameList.add(exam);
						
							}else{
								msg.what = 1;
							}
						}
						// Any matching row decides; no match (or an empty list) is a failure.
						msg.what = examNameList.isEmpty() ? 1 : 0;
						// Runs on every parsed reply, match or not: DeleteAllInfo is called first,
						// then addExamNameList gets the list just built, which is empty when
						// nothing matched.
						ExamNameDAO dao = new ExamNameDAO(getApplicationContext());
						dao.DeleteAllInfo();
						dao.addExamNameList(examNameList);
					}else{
						msg.what = 1;
					}
				}else{
					msg.what = 1;
				}
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}catch (ExecutionException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
		
	}
	
	/**
	 * Only the back button has a case; userinfo shares the listener but does nothing.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				AppointmentMemberQueryActivity.this.finish();
				break;
			}
		}
	};
	
	/**
	 * Code 0 hides the notice text, opens AppointmentPlanQueryActivity with the submitted name and
	 * type, and closes this screen; code 1 shows the notice and stays.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					mDialog.cancel();
					((TextView)findViewById(R.id.appointment_text)).setVisibility(View.GONE);
					Toast.makeText(AppointmentMemberQueryActivity.this, "匹配成功", 3000).show();
					Intent it = new Intent(AppointmentMemberQueryActivity.this, AppointmentPlanQueryActivity.class);
					it.putExtra("userName", username);
					it.putExtra("examType", examType);
					startActivity(it);
					finish();
					break;
				case 1:
					mDialog.cancel();
					((TextView)findViewById(R.id.appointment_text)).setVisibility(View.VISIBLE);
					Toast.makeText(AppointmentMemberQueryActivity.this, "预约名单不存在该用户", 3000).show();
					break;
			}
		}
	};


}

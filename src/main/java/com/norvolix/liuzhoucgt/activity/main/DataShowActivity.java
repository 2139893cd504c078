/*
 * Shows one regulation record in detail. onCreate reads a caption and a record id from the
 * launching Intent, fetches the record through getDataFromService, and fills the title, date and
 * content views. The back button in the custom title bar closes the screen.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.DataVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规范制度查看详情界面
 *
 */
public class DataShowActivity extends Activity {
	private Button button_back;//返回按钮
	private TextView menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.data_show);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		button_back = (Button)findViewById(R.id.back);
		button_back.setOnClickListener(titleListener);
		menu=(TextView) findViewById(R.id.menu);
		Intent intent=this.getIntent();
		String menuStr=intent.getStringExtra("menu");
		menu.setText(menuStr);
		menu.setVisibility(View.VISIBLE);
		String dataID=intent.getStringExtra("dataID");
		DataVO data=getDataFromService(dataID);
		TextView ZT=(TextView) findViewById(R.id.ZT);
		ZT.setText(data.getTitle());
		TextView SJ=(TextView) findViewById(R.id.SJ);
		SJ.setText(data.getUpdateDate());
		TextView NR=(TextView) findViewById(R.id.NR);
		NR.setText(data.getContent());
	}
	/**
	 * 通过服务获取规范制度
	 * @param dataID
	 * @return
	 */
	private DataVO getDataFromService(String dataID){
		DataVO data=new DataVO();
		Map<String,String> mapData=new HashMap<String,String>();
		// Concatenating with "" turns a missing id into the text "null" rather than failing here.
		mapData.put("workGuideID", dataID+"");
		MyAsyncTask myTask=new MyAsyncTask(getApplicationContext(),MyConstant.DataUrlByID,"",mapData);
		try {
			// get() blocks until the background task finishes, so onCreate waits for the reply.
			String result=myTask.execute(new String[]{""}).get();
			if(result!=null && result.contains("]")){
				// Drops the first character and everything from the last "]" on, e.g.
				// "[{"WORKGUIDE":[...]}]" becomes "{"WORKGUIDE":[...]}".
				result=result.substring(1, result.lastIndexOf("]"));
				JSONObject jsonObj = new JSONObject(result);
				JSONArray jsonList=jsonObj.getJSONArray("WORKGUIDE");
				// Every element writes into the same DataVO, so with several entries the last
				// one's fields remain.
				for(int i=0;i<jsonList.length();i++){
					jsonObj = new JSONObject(jsonList.get(i).toString());
					data.setDataID(Integer.parseInt(jsonObj.getString("wgID")));
					data.setTitle(jsonObj.getString("wgTitle"));
					data.setContent(jsonObj.getString("wgContent"));
					data.setUpdateDate(jsonObj.getString("wgDate"));
					data.setType(jsonObj.getString("wgType"));
				}
			}
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// After interruption, task failure or malformed JSON, only the stack trace is printed and
		// the partly or wholly unfilled DataVO is still returned.
		return data;
	}
	/**
	 * title监听器
	 */
	View.OnClickListener titleListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only the back button id is handled; any other view does nothing.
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

/*
 * Shows one news item. onCreate reads an ID and a heading from the launching Intent and puts the
 * heading in the title bar. It then calls getDataFromService, which sends the ID through
 * MyAsyncTask, waits for the reply and parses it into a FastNewsVO. That object's title, update
 * date and content fill three text views, and the back button finishes the activity.
 */
package com.norvolix.liuzhoucgt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.FastNewsVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity {
	Button button_back;
	Button userinfo;
	private TextView menu;

	/**
	 * Only the back button is matched, so a click on any other view using this listener falls
	 * through the switch and does nothing.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it, for the
		// custom title bar layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.news_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		userinfo.setOnClickListener(titleListener);

		Intent intent = getIntent();
		String fastNewsID = intent.getStringExtra("fastNewsID");

		menu = (TextView) findViewById(R.id.menu);
		String menuStr = intent.getStringExtra("menu");
		menu.setText(menuStr);
		menu.setVisibility(View.VISIBLE);
		// The text views below are filled only after this call returns; if the request or parsing
		// failed they get the unfilled FastNewsVO's values.
		FastNewsVO news = getDataFromService(fastNewsID);
		TextView ZT = (TextView) findViewById(R.id.ZT);
		ZT.setText(news.getTitle());
		TextView SJ = (TextView) findViewById(R.id.SJ);
		SJ.setText(news.getUpdateDate());
		TextView NR = (TextView) findViewById(R.id.NR);
		NR.setText(news.getContent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private FastNewsVO getDataFromService(String fastNewsID) {
		FastNewsVO news = new FastNewsVO();
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("fastNewsID", fastNewsID);
		mapData.put("functionName", "GGXXCX");
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.getNewsByIDUrl, "", mapData);
		String result;
		try {
			// get() blocks until the task finishes and hands back its result string.
			result = task.execute("").get();

			if (null != result && result.contains("]")) {
				// Drops the first character and everything from the last ']' on, so
				// "[{"FastNews":[...]}]" becomes "{"FastNews":[...]}"; the inner array's ']'
				// survives because only the last one is cut.
				result = result.substring(1, result.lastIndexOf("]"));
				JSONObject root = new JSONObject(result);
				JSONArray jsonList = root.getJSONArray("FastNews");
				// Every element overwrites the same object, so with several items the last one
				// wins; an empty array leaves news unfilled.
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject jsonObj = new JSONObject(jsonList.get(i)
							.toString());
					news.setFastNewsID(Integer.parseInt(jsonObj
							.getString("fastNewsID")));
					news.setTitle(jsonObj.getString("title"));
					news.setContent(jsonObj.getString("content"));
					news.setUpdateDate(jsonObj.getString("updateDate"));
				}
			}
		} catch (InterruptedException | ExecutionException e1) {
			// Failures are only logged; the caller still gets the object, filled or not.
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return news;
	}
}

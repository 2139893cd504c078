/*
 * Lists fast-news items fetched once from the server in onCreate and opens a tapped item in
 * NewsShowActivity. The reply is trimmed to its outer JSON object, and each entry of its FastNews
 * array becomes a FastNewsVO. Each VO then becomes a row map bound to the newsitems layout. The
 * item id travels as a String extra named fastNewsID, which NewsShowActivity reads with
 * getStringExtra.
 */
package com.norvolix.liuzhoucgt.activity.main.more;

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
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.FastNewsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPlatformActivity extends Activity {
	ListView activityList;
	Button button_back;
	Button userinfo;
	private TextView menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_platform);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) this.findViewById(R.id.back);
		userinfo = (Button) this.findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		// userinfo shares titleListener, whose switch handles only the back id, so its taps fall
		// through to default and do nothing.
		userinfo.setOnClickListener(titleListener);

		menu = (TextView) this.findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("活动平台");

		activityList=(ListView)this.findViewById(R.id.activityList);
		
		List<FastNewsVO> newslist = new ArrayList<FastNewsVO>();
		
		final List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("functionName", "GGXXCX");
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.NewsUrl, "", mapData);
		try {
			// Waits for the task's reply before any row is built.
			String result = task.execute("").get();
			if (result != null && result.contains("]")) {
				System.out.println("news:"+result);
				// Cuts the first character and everything from the last ']', leaving one JSON
				// object that holds the FastNews array.
				result = result.substring(1, result.lastIndexOf("]"));
				JSONObject result2 = new JSONObject(result);
				JSONArray jsonList = result2.getJSONArray("FastNews");
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject jsonObj = new JSONObject(jsonList.get(i)
							.toString());
					FastNewsVO news = new FastNewsVO();
					news.setFastNewsID(Integer.parseInt(jsonObj.getString("fastNewsID")));
					news.setTitle(jsonObj.getString("title"));
					news.setContent(jsonObj.getString("content"));
					news.setUpdateDate(jsonObj.getString("updateDate"));
					newslist.add(news);
				}
			}
			
			// Also runs when the reply was null or had no ']'; newslist is then empty and the
			// adapter below shows no rows.
			for (FastNewsVO news : newslist) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("title", news.getTitle());
				item.put("updateDate", news.getUpdateDate());
				item.put("fastNewsID", news.getFastNewsID()+"");
				data.add(item);
			}
			
			// The adapter and click listener are set only inside the try, so a task or JSON error
			// leaves the ListView without an adapter.
			final SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
					R.layout.newsitems, new String[] { "title","updateDate" },
					new int[] { R.id.zt,R.id.sj });
			activityList.setAdapter(simpleAdapter);
			activityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {

					ListView listView = (ListView)adapterView;
					HashMap map=(HashMap)listView.getItemAtPosition(position);
					// The id was stored as a String so it can be passed on as a String extra.
					String  fastNewsID=(String)map.get("fastNewsID");
					
					Intent intent = new Intent(ActivityPlatformActivity.this,NewsShowActivity.class);
					intent.putExtra("fastNewsID", fastNewsID);		
					startActivity(intent);
				}
			});
			
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	View.OnClickListener titleListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				ActivityPlatformActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

}

/*
 * Shows a paged list of guide entries for the type passed in the launching intent and opens a
 * tapped entry in WebViewActivity. onCreate fetches page 1 from the server and hands the list to
 * NewsDataDAO. It then turns each DataVO into a row map for a SimpleAdapter and wires a next-page
 * control. That control appends further pages to the same dataList and row list, then notifies the
 * adapter. The fields currentPage and dataList are shared between onCreate and that click handler,
 * so each page request builds on the pages already shown.
 */
package com.norvolix.liuzhoucgt.activity.main.convenience.guide;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.norvolix.liuzhoucgt.activity.main.WebViewActivity;
import com.norvolix.liuzhoucgt.dao.NewsDataDAO;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.DataVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideProcessesActivity extends Activity {

	private ListView processesList;
	NewsDataDAO dataDAO;
	private ProgressDialog mDialog;
	/**
	 * Sent to the server as currentPage; starts at 1 and is raised by each tap on the next-page
	 * control, even when the page it asks for turns out empty.
	 */
	private int currentPage = 1;// 当前页

	private Button button_back;
	private TextView menu;

	/**
	 * Every DataVO shown so far, in server order; later pages are appended here, and this whole
	 * list is what the DAO receives after each page.
	 */
	List<DataVO> dataList;

	String menuStr = "";
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout set after it;
		// the back button and menu text come from that titlebar layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.guide_processes);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		this.button_back = (Button) this.findViewById(R.id.back);
		button_back.setOnClickListener(titleListener);
		Intent lastIntent = getIntent();
		type = lastIntent.getStringExtra("type");

		menuStr = lastIntent.getStringExtra("menu");
		menu = (TextView) this.findViewById(R.id.menu);
		menu.setText(menuStr);
		menu.setVisibility(View.VISIBLE);

		processesList = (ListView) this.findViewById(R.id.processesList);

		mDialog = new ProgressDialog(this);
		dataDAO = new NewsDataDAO(this.getApplicationContext());

		final List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		// needUpdateDataFromService returns true for any type, so this path fetches page 1 and
		// replaces the DAO contents with it; the DAO read in the else branch runs only when that
		// method returns false.
		if (needUpdateDataFromService(type) == true) {
			dataList = getDataFromServer(type, currentPage);
			dataDAO.DeleteAllInfo();
			dataDAO.addNewsDataList(dataList);
		} else {
			dataList = dataDAO.getNewsDataList();
		}

		// Row maps hold dataID as a String and also carry type and content, because the click
		// handler casts dataID and type back to String; only date and title are bound to views.
		for (int i = 0; i < dataList.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("date", dataList.get(i).getUpdateDate());
			item.put("type", dataList.get(i).getType());
			item.put("title", dataList.get(i).getTitle());
			item.put("dataID", dataList.get(i).getDataID() + "");
			item.put("content", dataList.get(i).getContent());
			data.add(item);
		}

		final SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
				R.layout.processes_item, new String[] { "date", "title" },
				new int[] { R.id.processesDate, R.id.processesTitle });
		processesList.setAdapter(simpleAdapter);

		processesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings({ "unchecked", "unused" })
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				ListView listView = (ListView) adapterView;
				@SuppressWarnings("rawtypes")
				HashMap map = (HashMap) listView.getItemAtPosition(position);
				String dataID = (String) map.get("dataID");

				// Forwards menu, dataID and type to WebViewActivity, then shows the loading dialog
				// over this screen; onStop and onDestroy cancel it.
				Intent intent = new Intent(GuideProcessesActivity.this,
						WebViewActivity.class);
				intent.putExtra("menu", menuStr);
				intent.putExtra("dataID", dataID);
				intent.putExtra("type", (String) map.get("type"));
				startActivity(intent);
				mDialog.setTitle("查询");
				mDialog.setMessage("正在加载数据，请稍后...");
				mDialog.show();
			}
		});

		// A full page (20 items) means there may be more to load
		if (currentPage * 20 == dataList.size()) {
			// The check above runs once, in onCreate: 20 rows on page 1 reveals this control,
			// while 13 rows leaves it hidden because 1 * 20 is not 13.
			final LinearLayout showNext = (LinearLayout) this
					.findViewById(R.id.showNext);
			final LinearLayout noNext = (LinearLayout) this
					.findViewById(R.id.noNext);
			showNext.setVisibility(LinearLayout.VISIBLE);

			showNext.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The page is advanced before the request, so after an empty page currentPage
					// stays one past the last page that had data.
					currentPage = currentPage + 1;
					List<DataVO> newDataList = getDataFromServer(type,
							currentPage);
					if (newDataList.size() != 0) {
						for (int i = 0; i < newDataList.size(); i++) {
							dataList.add(newDataList.get(i));
						}
						// The DAO is cleared and given the whole accumulated dataList, not just
						// the new page.
						dataDAO.DeleteAllInfo();
						dataDAO.addNewsDataList(dataList);

						// data is the list the adapter was built on, so it is refilled in place
						// and notifyDataSetChanged redraws the ListView from it.
						data.clear();
						for (int i = 0; i < dataList.size(); i++) {
							HashMap<String, Object> item = new HashMap<String, Object>();
							item.put("date", dataList.get(i).getUpdateDate());
							item.put("type", dataList.get(i).getType());
							item.put("title", dataList.get(i).getTitle());
							item.put("dataID", dataList.get(i).getDataID() + "");
							item.put("content", dataList.get(i).getContent());
							data.add(item);
						}
						simpleAdapter.notifyDataSetChanged();
					} else {
						// An empty page, which getDataFromServer also returns on any failure,
						// swaps the next-page control for the no-more notice.
						showNext.setVisibility(LinearLayout.GONE);
						noNext.setVisibility(LinearLayout.VISIBLE);
					}
				}
			});
		}

	}

	/**
	 * Built as a field initializer, so it exists before onCreate attaches it; only the back id is
	 * handled.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				GuideProcessesActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the dialog shown by a row tap once this screen is no longer visible, as when
		// WebViewActivity covers it.
		mDialog.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDialog.cancel();
	}

	/**
	 * Blocks on get() until the request task finishes. On interrupt, task failure or malformed
	 * JSON the stack trace is printed and an empty list is returned, never a partial one.
	 */
	private List<DataVO> getDataFromServer(String type, int currentPage) {
		List<DataVO> dataList = new ArrayList<DataVO>();
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("wgType", type);
		mapData.put("currentPage", currentPage + "");
		mapData.put("functionName", "BSZN");
		MyAsyncTask task = new MyAsyncTask(this.getApplicationContext(),
				MyConstant.DataUrl, "", mapData);
		try {
			String result = task.execute("").get();
			if (result == null || !result.contains("]")) return dataList;
			// Drops the first character and everything from the last ']' on, so a reply like
			// [{"WORKGUIDE":[...]}] becomes the single object {"WORKGUIDE":[...]}.
			result = result.substring(1, result.lastIndexOf("]"));
			JSONObject root = new JSONObject(result);
			JSONArray jsonList = root.getJSONArray("WORKGUIDE");
			for (int i = 0; i < jsonList.length(); i++) {
				JSONObject jsonObj = new JSONObject(jsonList.get(i)
						.toString());
				DataVO data = new DataVO();
				// wgID arrives as a string and is parsed to int; the row maps in onCreate turn it
				// back into a String.
				data.setDataID(Integer.parseInt(jsonObj.getString("wgID")));
				data.setTitle(jsonObj.getString("wgTitle"));
				data.setContent(jsonObj.getString("wgContent"));
				data.setUpdateDate(jsonObj.getString("wgDate"));
				data.setType(jsonObj.getString("wgType"));
				dataList.add(data);
			}
			return dataList;
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList<DataVO>();
	}

	/**
	 * Ignores type and returns true, so onCreate always takes the server path.
	 */
	public boolean needUpdateDataFromService(String type) {
		return true;
	}
}

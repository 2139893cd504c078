/*
 * Lists the vehicles kept in the local database and lets the user open one. onCreate reads the
 * query extras and then runs three steps in order. initDateToServer builds request parameters,
 * initDateToLacle rebuilds data from SearchCarInfoDAO with a header row first, and
 * initReceiveinfolist binds that list through a SimpleAdapter. Tapping a row opens
 * CarInfoShowActivity with that row's XH. Pull-to-refresh repeats the same three steps through
 * runnableUi on the handler.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.car.SearchCarInfoDAO;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.RefreshableView;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机动车查询结果界面
 */
public class CarListActivityShowActivity extends Activity {
	private ListView carlistview = null;
	private RefreshableView refreshableView;// 刷新界面类
	private String serverIP = null;// 服务器路径
	private String resut;
	private ArrayList<CarInfoVO> carinfoList = null;//以集合的形式装每条机动车信息
	private Handler handler = null;
	SearchCarInfoDAO scifd;
	Button button_back;// 返回
	Button userinfo;
	String number = null; 
	String type = null;
	String lastNumberStr = null;
	String carID=null;
	List<HashMap<String, Object>> data;

	View.OnClickListener titleListener = new View.OnClickListener() { // 头部导航条监听器

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				CarListActivityShowActivity.this.finish();// 结束当前activity
				break;

			default:
				break;
			}
		}
	};
   
	/**
	 * data.clear() empties the list the current adapter still holds, before initDateToLacle swaps
	 * in a new list that a new adapter then shows. It is posted to handler, which onCreate created
	 * on the main thread, so the adapter is replaced on that thread.
	 */
	Runnable runnableUi = new Runnable() { // 关联下拉刷新的几个方法

		public void run() {
			data.clear();
			initDateToServer();
			initDateToLacle();
			initReceiveinfolist(data);
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		// 要确保Title Bar该语句在setContentView语句之前
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 设置标题背景
		setContentView(R.layout.carlist);// 设置内容界面
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);// 设置标题背景
		button_back = (Button) findViewById(R.id.back);
		userinfo = (Button) findViewById(R.id.userinfo);

		button_back.setOnClickListener(titleListener); // 为头部导航条的按钮添加监听器
		userinfo.setOnClickListener(titleListener);
		carlistview = (ListView) findViewById(R.id.carlistview);
		serverIP = MyConstant.ip;
		carinfoList = new ArrayList<CarInfoVO>();
		scifd = new SearchCarInfoDAO(getApplicationContext());// 初始化机动车本地数据库
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		handler = new Handler();
		Intent intent = getIntent();
		number = intent.getExtras().getString("CPHM");// 获得车牌号码
		type = intent.getExtras().getString("CLLX");// 获得车辆类型
		lastNumberStr = intent.getExtras().getString("lastNumber");
		carID =  intent.getExtras().getString("XH");
		// The order matters: data stays null until initDateToLacle assigns it, so
		// initReceiveinfolist must come after it.
		initDateToServer();
		initDateToLacle();
		initReceiveinfolist(data);
		carlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView listView = (ListView) parent;
				@SuppressWarnings("unchecked")
				HashMap<String, String> data = (HashMap<String, String>) listView
						.getItemAtPosition(position);// 获得选择点对应的map
				String XH = data.get("XH");
				String s = data.get("HPZL");
				String CLLB = data.get("SYS");
				String DATA = data.get("GXSJ");
				// Row 0 is the header added in initDateToLacle, and its XH is the label string, so
				// tapping it opens nothing.
				if (!XH.equals("机动车序号")) {
					Intent intent = new Intent(
							CarListActivityShowActivity.this,
							CarInfoShowActivity.class);
					intent.putExtra("XH", XH);// 将机动车序号放在intent里面
					startActivity(intent);
				}
			}
		});
		// onRefresh sleeps three seconds, posts runnableUi to the handler, then calls
		// finishRefreshing. The list rebuild itself runs later on the handler's thread, not inside
		// onRefresh.
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
					//刷新重新加载数据
					public void onRefresh() {
						try {
							// If the sleep is interrupted, the reload is not posted, but
							// finishRefreshing still runs below.
							Thread.sleep(3000);
							handler.post(runnableUi);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						refreshableView.finishRefreshing();
					}
				}, 0);
	}

	/**
	 * Each call replaces carinfoList and data with new objects. The list holds one header row of
	 * labels, then one map per stored car, so two stored cars give three rows. HPZL is turned from
	 * its ID into a display name. SYS and GXSJ are stored in each map but are not among the keys
	 * the adapter binds.
	 */
	public void initDateToLacle() {
		carinfoList = scifd.SearchAllCarInfo();//查询本地车辆数据
		data = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> title = new HashMap<String, Object>();//标题
		title.put("XH", "机动车序号");
		title.put("HPZL", "号牌种类");
		title.put("HPHM", "号牌号码");
		data.add(title);
		for (CarInfoVO carinfo : carinfoList) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("XH", carinfo.getXH());
			String type = "";
			type = TypeUtil.getTypeNameByID(carinfo.getHPZL());
			map.put("HPZL", type);
			map.put("HPHM", carinfo.getHPHM());
			map.put("SYS", carinfo.getSYR());
			map.put("GXSJ", carinfo.getGXSJ());
			data.add(map);
		}
		

	}

	/**
	 * Parameter values come from the extras read in onCreate, so any missing extra puts a null
	 * value into mapData.
	 */
	public void initDateToServer() {

		/**
		 * 组装查询参数并创建请求任务（任务在此处未执行）
		 */
		String url_end = "/JingMinTongServer/vehicleInformationServlet.do";
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("actionType", "findVehicleInformationListByHPZlandHPHM");
		mapData.put("HPHM", number);// 号牌号码
		mapData.put("HPZL", type);// 号牌种类
		mapData.put("FDJH4W", lastNumberStr);// 发动机号后4位
		mapData.put("functionName", "JDCCX");
		MyAsyncTask myAsyncTask = new MyAsyncTask(getApplicationContext(),
				serverIP, url_end, mapData);
	}

	// 为listview提供数据
	private void initReceiveinfolist(List<HashMap<String, Object>> data2) {
		// Binds the keys XH, HPZL and HPHM of each row, in that order, to the three TextViews of
		// R.layout.singlecar. A row without one of these keys shows that cell as empty text.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data2,
				R.layout.singlecar, new String[] { "XH", "HPZL", "HPHM" },//放置listview中每个item中三个条目
				new int[] { R.id.xuhao, R.id.haopaizhunlei, R.id.haopaihaoma });

		carlistview.setAdapter(simpleAdapter);
	}

}

/*
 * Shows the details of one detained vehicle, looked up by the voucher string in the launching
 * intent's "QZCSPZ" extra, with a map beneath the form. onCreate waits for a server query to
 * finish, parses the reply into a DetainVehicleInfoVO, and then either shows the "no result" panel
 * or fills the fields, working out the detention time itself when the server gives none. For the
 * storage unit and the entrusting unit, getUnitData first saves the server's unit record to the
 * local store, and the code then reads it back by ID. The storage unit's GPS value and contacts
 * drive the map marker and its call dialog. The location client starts last; each fix updates myll
 * and shows the navigation button through handler, and that button sends parkll and myll to
 * NaviDemo.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.baidu_map.map_navigation.NaviDemo;
import com.norvolix.liuzhoucgt.dao.UnitDAO;
import com.norvolix.liuzhoucgt.util.DetainJsonToVO;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.DetainVehicleInfoVO;
import com.norvolix.liuzhoucgt.vo.UnitVO;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfigeration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetainInfoActivity extends Activity {
	private Button button_navi;
	TextView menu;
	Button button_back;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	LocationClient mLocClient;
	private float mCurrentAccracy;
	/**
	 * These are static, so every instance shares them. mCurrentMarker marks the parking point, and
	 * mCurrentMarker1 is the icon for the device's own location.
	 */
	public static final BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.mymarker);
	public static final BitmapDescriptor mCurrentMarker1 = BitmapDescriptorFactory.fromResource(R.drawable.mymarker2);
	DetainVehicleInfoVO detainVO = new DetainVehicleInfoVO();
	DetainJsonToVO djtv = new DetainJsonToVO();
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfigeration.LocationMode mCurrentMode = MyLocationConfigeration.LocationMode.NORMAL;
	boolean isFirstLoc = true;// 是否首次定位
	UnitVO unitvo = null;
	UnitVO unitvo1 = null;
	private UnitDAO unitDAO = null;
	/**
	 * Only the location listener sets myll, so it always holds the latest fix. onCreate sets
	 * parkll, either from the unit's GPS value or from the default point. The navigation click
	 * reads both.
	 */
	LatLng myll;
	LatLng parkll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.detain_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		button_back.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("扣车信息");

		Intent intent = getIntent();
		String QZCSPZStr = intent.getStringExtra("QZCSPZ");
		unitDAO = new UnitDAO(getApplicationContext());

		// 初始化map控件
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 放大到15级
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMyLocationEnabled(true);

		// The client is registered and configured here, but it gets its option and starts only at
		// the end of onCreate.
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开GPS
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The scan span is in milliseconds, so the client asks for a fix about every 30 seconds.
		option.setScanSpan(30000);

		// 查询扣车信息
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("QZCSPZ", QZCSPZStr);
		mapData.put("functionName", "KCCX");
		MyAsyncTask myTask = new MyAsyncTask(getApplicationContext(),MyConstant.detainInfoQueryUrl , "", mapData);
		String result = null;
		try {
			// get() holds the UI thread until the query finishes. If the wait is interrupted or
			// the task fails, result stays null and goes to the parser as it is.
			result = myTask.execute("Detaininfo").get();
			System.out.println("result" + result);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		detainVO = djtv.detainInfoJsonToVO(result);
		// A null, unparsed or empty voucher shows the "no result" panel and hides the details view.
		if (detainVO == null || detainVO.getQZCSPZ() == null || detainVO.getQZCSPZ().equals("") || detainVO.getQZCSPZ().equals("450200")) {
			((LinearLayout) findViewById(R.id.noresult))
					.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.scrollView1))
					.setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.QZCSPZ)).setText(detainVO.getQZCSPZ());
			((TextView) findViewById(R.id.CPHM)).setText(detainVO.getHPHM());
			String type = TypeUtil.getCarTypeNameByID(detainVO.getCLLX());
			((TextView) findViewById(R.id.CLLX)).setText(type);
			((TextView) findViewById(R.id.DSR)).setText(detainVO.getDSRXM());
			((TextView) findViewById(R.id.KCSJ)).setText(detainVO.getCHSJ());
			((TextView) findViewById(R.id.TCCMC))
					.setText(detainVO.getTCCMC());
			button_navi = (Button) findViewById(R.id.button_navi);
			// The click reads parkll and myll when the button is pressed. The handler makes the
			// button visible once a location fix has set myll.
			button_navi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DetainInfoActivity.this,
							NaviDemo.class);
					intent.putExtra("mLat1", "" + parkll.latitude);
					intent.putExtra("mLon1", "" + parkll.longitude);
					intent.putExtra("mLat2", "" + myll.latitude);
					intent.putExtra("mLon2", "" + myll.longitude);
					startActivity(intent);
				}
			});

			// 显示扣车天数，若从数据库为null，自己计算天数
			if (detainVO.getCKTS() == null || detainVO.getCKTS().equals("")) {
				System.out.println("扣车天数为空");
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String now_date = sDateFormat.format(new java.util.Date());
				Date d1;
				try {
					// Formatting the current time and parsing it back drops the milliseconds, so
					// both dates have second precision. CHSJ must match "yyyy-MM-dd HH:mm:ss".
					// Otherwise ParseException skips the assignment, and the empty or null CKTS is
					// shown as it is.
					d1 = sDateFormat.parse(now_date);
					Date d2 = sDateFormat.parse(detainVO.getCHSJ());

					// 毫秒ms
					long diff = d1.getTime() - d2.getTime();

					// Example: a difference of 90,061,000 ms gives 1 day. The remainder of
					// 3,661,000 ms gives 1 hour, and the remaining 61,000 ms gives 1 minute, so
					// the field reads "1天1小时1分". Integer division drops the leftover second.
					long days = diff / (1000 * 60 * 60 * 24);

					long hours = (diff - days * (1000 * 60 * 60 * 24))
							/ (1000 * 60 * 60);
					long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
							* (1000 * 60 * 60))
							/ (1000 * 60);
					System.out.println("" + days + "天" + hours + "小时" + minutes
							+ "分");
					detainVO.setCKTS(days + "天" + hours + "小时" + minutes + "分");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				((TextView) findViewById(R.id.KCTS)).setText(detainVO.getCKTS());
			} else {
				System.out.println("扣车天数不为空");
				System.out.println(detainVO.getCKTS());
				((TextView) findViewById(R.id.KCTS)).setText(detainVO.getCKTS());
			}

			// Each code maps to a status label. "4" and any unlisted code show an empty label, and
			// a null code leaves the field as the layout set it.
			if (detainVO.getIFhandle() != null) {
				String headleState = "";
				switch (detainVO.getIFhandle()) {
				case "0":// "0":"已登记扣车"
					headleState = "已登记扣车";
					break;
				case "1":
					headleState = "违法处理完成";
					break;
				case "2":
					headleState = "扣车场结单";
					break;
				case "4":
					headleState = "";
					break;
				default:
					headleState = "";
					break;
				}
				((TextView) findViewById(R.id.CLQK)).setText(headleState);
			}
			//如果拖车单位不为空，则显示电话
			if (detainVO.getCLBGDW() != null
					&& !detainVO.getCLBGDW().equals("")) {
				// This call must come first: it stores the server's unit locally, and the next
				// statement reads it back by ID through a new UnitDAO. Each call sends its own
				// blocking request to the server.
				getUnitData(detainVO.getCLBGDW());
				unitvo = new UnitDAO(getApplicationContext())
						.getUnitByUnitID(detainVO.getCLBGDW());
				// A unit that could not be fetched and stored stays null.
				if (unitvo != null) {
					System.out.println("unitvo.getTelphone():"
							+ unitvo.getTelphone());
					((TextView) findViewById(R.id.TCCDH)).setText(unitvo
							.getTelphone());
				}
			}
			// The entrusting unit is fetched and read back the same way. Only its name is shown,
			// and unitvo1 plays no part in the map.
			if (detainVO.getWTDW() != null && !detainVO.getWTDW().equals("")) {
				getUnitData(detainVO.getWTDW());
				unitvo1 = new UnitDAO(getApplicationContext())
						.getUnitByUnitID(detainVO.getWTDW());
				if (unitvo1 != null) {
					((TextView) findViewById(R.id.WTDW)).setText(unitvo1.getUnitName());
				}
			}

			String[] GPS;
			// The GPS field is "longitude,latitude", so index 1 becomes the latitude of the
			// LatLng. Without a unit or a GPS value, the parking point falls back to the fixed
			// default point.
			if (unitvo != null && unitvo.getGPS() != null && !unitvo.getGPS().equals("")) {
				GPS = unitvo.getGPS().split(",");
			} else {
				GPS = "109.4429710000,24.3416380000".split(",");
			}
			// A GPS value without a comma leaves no index 1, and a part that is not numeric makes
			// parseDouble throw NumberFormatException. Either case ends onCreate at this point.
			parkll = new LatLng(Double.parseDouble(GPS[1]),
					Double.parseDouble(GPS[0]));
			// The marker and its unit dialog need the unit.
			if (unitvo != null) {
				OverlayOptions overlayOptions = new MarkerOptions().position(parkll)
						.icon(mCurrentMarker).zIndex(5);
				// The name label is added at the same point as the marker, so it sits on top of
				// the parking position.
				OverlayOptions ooText = new TextOptions().bgColor(0xAAFFFF00)
						.fontSize(24).fontColor(0xFFFF00FF).text(unitvo.getUnitName())
						.rotate(0).position(parkll);
				mBaiduMap.addOverlay(ooText);
				Marker marker1 = (Marker) mBaiduMap.addOverlay(overlayOptions);

				List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();// 用于存放adapter
			
				// imageId and title are parallel arrays of eight entries. The loop runs to
				// imageId.length and indexes title with the same i, so the two arrays must stay
				// the same length. Row 0 gets img03, and rows 1 to 7 get img06.
				int imageId[] = { R.drawable.img03, R.drawable.img06, R.drawable.img06, R.drawable.img06,
						R.drawable.img06, R.drawable.img06, R.drawable.img06,
						R.drawable.img06 };
				String contactsStr = unitvo.getConnectionPeople();
				// The contact string is split on ";"; a missing second entry is empty.
				String[] arr = contactsStr.split(";");
				final String contacts1 = arr[0];
				// The number is the last 12 characters of the first entry with "-" removed. For
				// example, "Name010-12345678" becomes "010-12345678" and then "01012345678".
				final String contactsTel1 = arr[0].substring(
						Math.max(0, arr[0].length() - 12), arr[0].length()).replace("-", "");
				final String contacts2 = arr.length > 1 ? arr[1] : "";
				// The second contact and the chief are each taken to end in an 11-digit phone number.
				// A string shorter than its phone field is taken whole.
				final String contactsTel2 = contacts2.substring(
						Math.max(0, contacts2.length() - 11), contacts2.length());
				final String principalStr = unitvo.getChief();
				final String principalTel = principalStr.substring(
						Math.max(0, principalStr.length() - 11), principalStr.length());

				String title[] = { "名称：" + unitvo.getUnitName(), "辖区："+unitvo.getArea(),
						"地址：" + unitvo.getAddress(), "全称：" + unitvo.getAllName(),
						"公交路线" + unitvo.getBusLine(), "联系人1：" + contacts1,
						"联系人2：" + contacts2, "负责人：" + principalStr };
				for (int i = 0; i < imageId.length; i++) {
					Map<String, Object> listItem = new HashMap<String, Object>();
					listItem.put("image", imageId[i]);
					listItem.put("title", title[i]);
					listItems.add(listItem);
				}
				// Each row binds its "title" string to R.id.title and its "image" resource to
				// R.id.image in the items_nearby layout. The adapter is built once, and every
				// dialog opened from the marker reuses it.
				final SimpleAdapter adapter = new SimpleAdapter(this, listItems,
						R.layout.items_nearby, new String[] { "title","image" },
						new int[] { R.id.title, R.id.image });

				// 标记点击监听
				mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								DetainInfoActivity.this);
						builder.setIcon(R.drawable.advise);
						builder.setTitle("部门");

						// 指定下拉列表的显示数据
						// 设置一个下拉的列表选择项
						builder.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int which) {
										// which is the row's position in title. Rows 5, 6 and 7
										// are contact 1, contact 2 and the chief, so only they
										// place a call; any other row just closes the list.
										// ACTION_CALL dials at once and needs the CALL_PHONE
										// permission.
										switch (which) {
										case 5:// 打电话
											Intent intent = new Intent(
													Intent.ACTION_CALL, Uri
															.parse("tel:"
																	+ contactsTel1));
											startActivity(intent);
											break;
										case 6:// 打电话
											Intent intent6 = new Intent(
													Intent.ACTION_CALL, Uri
															.parse("tel:"
																	+ contactsTel2));
											startActivity(intent6);
											break;
										case 7:// 打电话
											Intent intent7 = new Intent(
													Intent.ACTION_CALL, Uri
															.parse("tel:"
																	+ principalTel));
											startActivity(intent7);
											break;
										default:
											break;
										}
									}
								});
						builder.create().show();
						mBaiduMap.hideInfoWindow();
						// Returning true marks the marker click as handled.
						return true;
					}
				});
			}
		}

		// The option is applied here, after the blocking queries, so location fixes begin only
		// once the form is filled.
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	@Override
	protected void onDestroy() {
		// 退出时停止定位、销毁地图
		mLocClient.stop();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	View.OnClickListener titleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.back:// 头部返回点击事件
				DetainInfoActivity.this.finish();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * The Handler is created with the activity, so handleMessage runs on the UI thread. Message 0,
	 * sent on each location fix, shows the navigation button. If onCreate never looked the button
	 * up, as in the no-result branch, it is looked up here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("msg.what----" + msg.what);
			switch (msg.what) {
			case 0:
				if (button_navi == null) {
					button_navi = (Button) findViewById(R.id.button_navi);
					button_navi.setVisibility(View.VISIBLE);
				} else {
					button_navi.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * Blocks on the unit query, then saves every unit in the "UNIT" array to the local store
	 * through unitDAO. Every listed key must be present, or a JSONException stops the loop and the
	 * remaining units are not saved. A null reply, or one without "]", saves none.
	 */
	private void getUnitData(String unitID) {
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("actionType", "findUnitByUnitID");
		mapData.put("unitID", unitID);
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(), MyConstant.UnitDataUrl , "", mapData);
		String result = null;
		try {
			result = task.execute("").get();
			System.out.println("unit:" + result);
			if (result != null && result.contains("]")) {
				// This drops the first character and everything from the last "]" onward. For
				// example, [{"UNIT":[{...}]}] becomes {"UNIT":[{...}]}, which is then parsed as an
				// object holding the "UNIT" array.
				result = result.substring(1, result.lastIndexOf("]"));
			}
		} catch (InterruptedException | ExecutionException e1) {
			e1.printStackTrace();
		}

		JSONArray jsonList;
		JSONObject jsonObj;
		try {
			jsonList = new JSONObject(result).getJSONArray("UNIT");
			for (int i = 0; i < jsonList.length(); i++) {
				UnitVO unit = new UnitVO();
				jsonObj = new JSONObject(jsonList.get(i).toString());
				unit.setUnitID(jsonObj.getString("unitID"));
				unit.setUnitName(jsonObj.getString("unitName"));
				unit.setJurisdictionId(jsonObj.getString("jurisdictionId"));
				unit.setGPS(jsonObj.getString("GPS"));
				unit.setTelphone(jsonObj.getString("TEL"));
				unit.setArea(jsonObj.getString("area"));
				unit.setAddress(jsonObj.getString("address"));
				unit.setAllName(jsonObj.getString("allName"));
				unit.setBusLine(jsonObj.getString("busLine"));
				unit.setChief(jsonObj.getString("chief"));
				unit.setConnectionPeople(jsonObj.getString("connectionPeople"));
				unitDAO.addUnitData(unit);
			}
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The direction is fixed at 0, and the accuracy circle uses the fix's radius.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(0).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			mCurrentAccracy = location.getRadius();
			mBaiduMap.setMyLocationData(locData);
			// 定位图标
			MyLocationConfigeration config = new MyLocationConfigeration(
					mCurrentMode, true, mCurrentMarker1);
			mBaiduMap.setMyLocationConfigeration(config);
			myll = new LatLng(location.getLatitude(), location.getLongitude());
			// Fixes arrive through the location SDK's callback, so the button change goes through
			// handler instead of touching the view here.
			Message msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessage(msg);

			if (isFirstLoc) {
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myll);
				mBaiduMap.animateMapStatus(u);
			}
		}
	}
}

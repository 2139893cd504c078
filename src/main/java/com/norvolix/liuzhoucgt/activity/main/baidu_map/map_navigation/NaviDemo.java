/*
 * Marks two points on a Baidu map and lists their coordinates in a text view. Four string extras
 * are parsed as doubles. mLat1/mLon1 give the parking lot, which is the destination, and
 * mLat2/mLon2 give the current position, which is the start. Each point gets its own marker icon,
 * and the map is centred on the parking lot.
 */
package com.norvolix.liuzhoucgt.activity.main.baidu_map.map_navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.norvolix.liuzhoucgt.activity.R;

/**
 * 导航：终点为停车场(mLat1,mLon1)，起点为当前位置(mLat2,mLon2)，两点都标在地图上
 */
public class NaviDemo extends Activity {
	TextView menu;
	Button button_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_navi_demo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		button_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		menu = (TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("导航");

		Intent intent = getIntent();
		// Every extra must hold numeric text; Double.parseDouble throws NullPointerException for a
		// missing extra and NumberFormatException for non-numeric text.
		LatLng park = new LatLng(Double.parseDouble(intent.getStringExtra("mLat1")),
				Double.parseDouble(intent.getStringExtra("mLon1")));
		LatLng me = new LatLng(Double.parseDouble(intent.getStringExtra("mLat2")),
				Double.parseDouble(intent.getStringExtra("mLon2")));
		((TextView) findViewById(R.id.navi_info)).setText("起点(当前位置):(" + me.latitude + ","
				+ me.longitude + ")\n终点(停车场):(" + park.latitude + "," + park.longitude + ")");

		BaiduMap map = ((MapView) findViewById(R.id.bmapView)).getMap();
		// The start point uses the mymarker2 icon and the destination uses mymarker, so the two
		// can be told apart.
		map.addOverlay(new MarkerOptions().position(me)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.mymarker2)));
		map.addOverlay(new MarkerOptions().position(park)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.mymarker)));
		// newLatLng moves only the map centre to the parking lot and leaves the zoom level as it
		// is.
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(park));
	}
}

/*
 * Adapter for a vehicle spinner or list: each row is a TextView inflated from vehicle_spinner_item
 * showing the item's HPHM value, and row ids are simply positions.
 */
package com.norvolix.liuzhoucgt.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.vo.VehicleInforVO;

import java.util.List;

/**
 * 车辆下拉列表适配器：每项显示号牌号码
 */
public class MyAdapter extends BaseAdapter {

	private Context context;
	private List<VehicleInforVO> list;

	/**
	 * Keeps the given list itself, not a copy, so later changes to it show once the adapter is
	 * notified.
	 */
	public MyAdapter(Context context, List<VehicleInforVO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; the cast requires the item layout's root to be a TextView.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(context).inflate(R.layout.vehicle_spinner_item, parent, false);
		}
		view.setText(list.get(position).getHPHM());
		return view;
	}
}

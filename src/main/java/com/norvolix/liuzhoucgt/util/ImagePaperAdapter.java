/*
 * PagerAdapter whose pages are the given ImageViews, one per position, with a page count equal to
 * the list size.
 */
package com.norvolix.liuzhoucgt.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * ViewPager适配器：每页一张图片
 */
public class ImagePaperAdapter extends PagerAdapter {

	private ArrayList<ImageView> views;

	public ImagePaperAdapter(ArrayList<ImageView> views, Context context) {
		// The list is kept, not copied, so changing it needs notifyDataSetChanged.
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = views.get(position);
		// The view itself serves as the page key, which is why isViewFromObject compares identity.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

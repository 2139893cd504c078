/*
 * Drives a guide screen with three buttons above a five-page auto-playing image banner. Each
 * button opens GuideProcessesActivity with a title and a type code. initView builds one dot and
 * one page per image; pages start with local drawables and load stored images from server paths
 * where there are any. startPlay schedules SlideShowTask, which advances currentItem and posts
 * message 100 to the handler on the UI thread to turn the pager. The page listener keeps
 * currentItem and the dots in step. onStop and onDestroy shut the executor down, and onRestart
 * makes a new one.
 */
package com.norvolix.liuzhoucgt.activity.main.convenience;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.convenience.guide.GuideProcessesActivity;
import com.norvolix.liuzhoucgt.dao.ImageDateDAO;
import com.norvolix.liuzhoucgt.util.ImagePaperAdapter;
import com.norvolix.liuzhoucgt.util.ImageUploadUtil;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.imageLoader.ImageLoader;
import com.norvolix.liuzhoucgt.vo.AppImageVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GuideActivity extends Activity {
	private TextView menu;
	private ImageButton processesData; 
	private ImageButton examGuide;
	private ImageButton lawsRegulations;
	LinearLayout dotLayout;
	private ViewPager mviewPager;// 广告栏图片的翻页控件
	private LayoutInflater inflater;
	private List<ImageView> dotViewList;
	private int currentItem = 0; // 当前图片的索引号
	private List<ImageView> list;
	Button button_back;
	boolean isAutoPlay = true;// 判断轮播是否自动进行
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Sets the number of dots and pages; localPath in initView must hold at least this many
	 * drawables.
	 */
	private final int imageCount = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.guide_main_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		button_back = (Button) findViewById(R.id.back);
		button_back.setOnClickListener(titleListener);
		menu = (TextView) findViewById(R.id.menu);
		menu.setText("办事导航");
		menu.setVisibility(View.VISIBLE);
		processesData = (ImageButton) findViewById(R.id.processesData);
		examGuide = (ImageButton) findViewById(R.id.examGuide);
		lawsRegulations = (ImageButton) findViewById(R.id.lawsRegulations);
		processesData.setOnClickListener(guideButtonListener);
		examGuide.setOnClickListener(guideButtonListener);
		lawsRegulations.setOnClickListener(guideButtonListener);
		inflater = LayoutInflater.from(GuideActivity.this);
		mviewPager = (ViewPager) findViewById(R.id.myviewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		// The dot row is cleared so that initView leaves exactly one dot per page.
		dotLayout.removeAllViews();
		initView();
		if (isAutoPlay) {
			startPlay();
		}
	}
	
	/**
	 * All three buttons open the same activity and differ only in the "menu" title and the "type"
	 * code: laws 1, exam guide 2, processes 3.
	 */
	View.OnClickListener guideButtonListener = new View.OnClickListener() {
		
		@SuppressWarnings("static-access")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lawsRegulations:
				
				Intent lawsIntent = new Intent(GuideActivity.this, GuideProcessesActivity.class);
				lawsIntent.putExtra("menu", "法律法规");
				lawsIntent.putExtra("type", "1");
				startActivity(lawsIntent);
				break;
			case R.id.processesData:
				Intent processesIntent = new Intent(GuideActivity.this, GuideProcessesActivity.class);
				processesIntent.putExtra("menu", "导航及资料");
				processesIntent.putExtra("type", "3");
				startActivity(processesIntent);
				break;
			case R.id.examGuide:
				Intent examIntent = new Intent(GuideActivity.this, GuideProcessesActivity.class);
				examIntent.putExtra("menu", "考试指南");
				examIntent.putExtra("type", "2");
				startActivity(examIntent);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Message 100 comes from SlideShowTask on the executor thread; the pager is changed here
	 * because this handler runs on the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			if (msg.what == 100) {
				mviewPager.setCurrentItem(currentItem);
			}
		}

	};

	@SuppressLint("NewApi") public void initView() {

		dotViewList = new ArrayList<ImageView>();
		list = new ArrayList<ImageView>();

		// dotview

		for (int i = 0; i < imageCount; i++) {
			ImageView dotView = new ImageView(this);
			// Each dot is a fixed 30 by 30 view with 14 of margin on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 14;
			params.rightMargin = 14;
			params.height = 30;
			params.width = 30;
			// The first dot starts selected to match the pager's starting page 0.
			if (i == 0)
				dotView.setBackgroundResource(R.drawable.point_pressed);// 默认选中第一张图片
			else
				dotView.setBackgroundResource(R.drawable.point_unpressed);
			dotLayout.addView(dotView, params);
			dotViewList.add(dotView);

		}

		// 后台来的图片
		ImageView[] img = new ImageView[imageCount];// 声明Image来作为ViewPager中的条目单元

		int[] localPath = new int[] { R.drawable.title_yw, R.drawable.title_gd, R.drawable.title_bm, R.drawable.title_cx, R.drawable.title_lk };
		ImageLoader imageLoader = new ImageLoader(getApplicationContext(), true);
		// Filled from the stored image data for ImageUploadUtil.type; pages are matched to its
		// entries by index.
		List<AppImageVO> imgDatalist = null;
		ImageDateDAO iamgeDAO = new ImageDateDAO(getApplicationContext());

		for(int i = 0; i < imageCount; i++) {
			imgDatalist = iamgeDAO.getLocalImageData(ImageUploadUtil.type);
		}
		
		for (int i = 0; i < img.length; i++) {
			
			// Each page is inflated from scroll_vew_item and given its local drawable first, so it
			// shows something before any remote load.
			img[i] = (ImageView) inflater.inflate(R.layout.scroll_vew_item, null);
			img[i].setBackgroundResource(localPath[i]);
			list.add(img[i]);
			// A slot without a stored image keeps its local drawable; paths are
			// joined onto MyConstant.ip and backslashes made forward slashes.
			if (i >= imgDatalist.size()) continue;
			// Example: with three stored entries, pages 0 to 2 get remote loads and pages 3 and 4
			// keep their drawables.
			String path = MyConstant.ip + imgDatalist.get(i).getPhoneAppImagePath();
			path = path.replace("\\", "/");
			imageLoader.DisplayImage(path, img[i], localPath[i]);
		}
		// The cast holds because list was created as an ArrayList.
		ImagePaperAdapter mAdvAdapter = new ImagePaperAdapter((ArrayList<ImageView>) list, this);
		mviewPager.setAdapter(mAdvAdapter);
		mviewPager.setCurrentItem(0);
		mviewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	// 更换图片的策略

	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			synchronized (mviewPager) {

				// The index wraps with modulo; with five pages, 4 becomes 0. Only the index
				// changes here, and the handler applies it on the UI thread.
				currentItem = (currentItem + 1) % list.size();
				handler.sendEmptyMessage(100);// 往handler中添加信息

			}
		}

	}

	// 开始轮播

	private void startPlay() {

		// A fresh executor is made on each call (onCreate, and onRestart when the screen shows again);
		// onStop and onDestroy both shut it down.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

		// 把runnable任务放到调度线程池中执行，1秒后开始，每隔4秒更新图片显示

		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 4, TimeUnit.SECONDS);

	}

	/**
	 * onStop shut the previous executor down, so returning to the screen needs a new one to resume
	 * the slideshow.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (isAutoPlay) {
			startPlay();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();

		scheduledExecutorService.shutdown();// 退出该activity时候，终止线程池的所有操作

	}

	// 销毁线程池

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calling shutdown again after onStop has no further effect on an executor that is already
		// shut down.
		scheduledExecutorService.shutdown();
	}

	// ViewPager的监听事件

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * This flag is the listener's own and is separate from the activity's isAutoPlay. Dragging
		 * sets it false and settling sets it true; at idle it decides whether to wrap.
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int arg0) {

			switch (arg0) {
			case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
				isAutoPlay = false;
				System.out.println(" 手势滑动，空闲中");
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中

				isAutoPlay = true;
				System.out.println(" 界面切换中");
				break;
			case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
				// 当前为最后一张，此时从右向左滑，则切换到第一张// 当前为第一张，此时从左向右滑，则切换到最后一张

				if (mviewPager.getCurrentItem() == mviewPager.getAdapter().getCount() - 1 && !isAutoPlay) {

					mviewPager.setCurrentItem(0);

					System.out.println(" 滑动到最后一张");

				}

				else if (mviewPager.getCurrentItem() == 0 && !isAutoPlay) {

					mviewPager.setCurrentItem(mviewPager.getAdapter().getCount() - 1);

					System.out.println(" 滑动到第一张");

				}break;
			}

		}  

		@Override
		public void onPageScrolled(int pos, float arg1, int arg2) { // 页面在滚动

		}

		@Override
		public void onPageSelected(int pos) { // 页面已经切换完毕
			// Storing pos lets the slideshow continue from the page the user reached. Only the dot
			// at pos is marked pressed.
			currentItem = pos;
			for (int i = 0; i < dotViewList.size(); i++) {
				if (i == pos) {
					dotViewList.get(pos).setBackgroundResource(R.drawable.point_pressed);
				} else {
					dotViewList.get(i).setBackgroundResource(R.drawable.point_unpressed);
				}
			}
		}
	}

	/**
	 * Only the back button is handled and it finishes the activity; other ids do nothing.
	 */
	View.OnClickListener titleListener = new View.OnClickListener() {

		public void onClick(View v) {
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

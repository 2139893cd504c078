/*
 * A pull-to-refresh container that puts an inflated header above a ListView, which must be its
 * second child, and hides the header by giving it a negative top margin equal to its own height.
 * Touches on the list move the header down only while the list shows its first row at the very
 * top, or is empty. Four status values pick the header text and arrow. A release once the top
 * margin has turned positive starts RefreshingTask, which scrolls the header fully into view and
 * calls the listener's onRefresh on a background thread; the caller then calls finishRefreshing,
 * which saves the time and runs HideHeaderTask. An earlier release only hides the header again.
 */
package com.norvolix.liuzhoucgt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新控件：在布局中包住一个ListView（本控件的第一个子View），列表在顶部时下拉，松开后在后台调用
 * PullToRefreshListener.onRefresh()，刷新完成后由调用者调用finishRefreshing()收起头部。
 */
public class RefreshableView extends LinearLayout implements OnTouchListener {

	private static final int STATUS_PULL_TO_REFRESH = 0;// 下拉状态
	private static final int STATUS_RELEASE_TO_REFRESH = 1;// 释放立即刷新状态
	private static final int STATUS_REFRESHING = 2;// 正在刷新状态
	private static final int STATUS_REFRESH_FINISHED = 3;// 刷新完成或未刷新状态
	/**
	 * Pixels added to the top margin at each step of both scroll tasks, one step about every 10
	 * ms; negative, so the header moves up.
	 */
	private static final int SCROLL_SPEED = -20;// 头部回滚速度
	/**
	 * The stored key is this prefix followed by mId, e.g. "updated_at5" for id 5, or
	 * "updated_at-1" before setOnRefreshListener has been called.
	 */
	private static final String UPDATED_AT = "updated_at";// 上次更新时间的存储键名（加上刷新控件的id）

	private PullToRefreshListener mListener;
	private SharedPreferences preferences;
	private View header;
	private ListView listView;
	private ProgressBar progressBar;
	private ImageView arrow;
	private TextView description;
	private TextView updateAt;
	private MarginLayoutParams headerLayoutParams;
	/**
	 * Stays -1 until setOnRefreshListener; it is part of the preferences key, so each screen keeps
	 * its own last-update time.
	 */
	private int mId = -1;
	/**
	 * Set on the first layout to minus the header height, the top margin at which the header is
	 * fully hidden; a 60 px header gives -60.
	 */
	private int hideHeaderHeight;
	private int currentStatus = STATUS_REFRESH_FINISHED;
	/**
	 * The status at the last header update, so updateHeaderView only touches the views when the
	 * status has changed.
	 */
	private int lastStatus = currentStatus;
	/**
	 * Raw screen Y where the current pull started, reset whenever the list first reaches its top.
	 */
	private float yDown;
	private int touchSlop;
	private boolean loadOnce;
	/**
	 * Recomputed on every touch by setIsAbleToPull.
	 */
	private boolean ableToPull;

	/**
	 * Inflates the header without attaching it, fills the last-update label from preferences (with
	 * mId still -1 here), and adds the header at index 0, so the layout's own child ends up at
	 * index 1.
	 */
	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshUpdatedAtValue();
		setOrientation(VERTICAL);
		addView(header, 0);
	}

	/** 第一次布局时把头部向上移出屏幕，并监听列表的触摸 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header height is only known after layout, so the hiding margin is set here; loadOnce
		// keeps later layouts from resetting the margin or adding the listener again.
		if (changed && !loadOnce) {
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
			// Index 1 because the header sits at index 0; the cast requires that child to be a
			// ListView.
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			loadOnce = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Decides from the list's scroll position whether this gesture may pull; it can also move
		// yDown to the current point, so the distance counts from where the list reached its top.
		setIsAbleToPull(event);
		if (ableToPull) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				yDown = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger has moved down from yDown.
				int distance = (int) (event.getRawY() - yDown);
				// 向上滑动且头部已隐藏时，交给列表处理
				if (distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight) {
					return false;
				}
				// Movements shorter than the system touch slop are left to the list, so small
				// jitters do not pull the header.
				if (distance < touchSlop) {
					return false;
				}
				// While refreshing, the header stays where RefreshingTask put it and moves are
				// ignored.
				if (currentStatus != STATUS_REFRESHING) {
					// The status comes from the margin before this move is applied. With a 60 px
					// header, a 100 px drag sets the margin to 50 - 60 = -10, still pull; a 140 px
					// drag sets it to 10, and the next move switches to release.
					if (headerLayoutParams.topMargin > 0) {
						currentStatus = STATUS_RELEASE_TO_REFRESH;
					} else {
						currentStatus = STATUS_PULL_TO_REFRESH;
					}
					// 头部随手指下移，移动距离为手指的一半
					headerLayoutParams.topMargin = (distance / 2) + hideHeaderHeight;
					header.setLayoutParams(headerLayoutParams);
				}
				break;
			// ACTION_UP and every other action, such as a cancel, end the pull: past the threshold
			// the header scrolls in and refreshes, otherwise it scrolls back up.
			case MotionEvent.ACTION_UP:
			default:
				if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
					new RefreshingTask().execute();
				} else if (currentStatus == STATUS_PULL_TO_REFRESH) {
					new HideHeaderTask().execute();
				}
				break;
			}
			// While pulling, the event is consumed so the list does not scroll under the header.
			if (currentStatus == STATUS_PULL_TO_REFRESH
					|| currentStatus == STATUS_RELEASE_TO_REFRESH) {
				updateHeaderView();
				// 下拉时列表不应有按下或选中的状态
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				lastStatus = currentStatus;
				return true;
			}
		}
		return false;
	}

	/**
	 * 注册下拉刷新的监听器
	 * @param listener 刷新时在后台线程调用
	 * @param id 区分不同界面的上次更新时间
	 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		// The label is reread because its key now uses the given id.
		mListener = listener;
		mId = id;
		refreshUpdatedAtValue();
	}

	/** 刷新结束：记下更新时间并收起头部 */
	public void finishRefreshing() {
		// Stores the current time under this view's key with commit, a synchronous write, before
		// scrolling the header away.
		currentStatus = STATUS_REFRESH_FINISHED;
		preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).commit();
		new HideHeaderTask().execute();
	}

	/** 列表滚动到顶部时才可以下拉 */
	private void setIsAbleToPull(MotionEvent event) {
		// The first visible row; position 0 with its top at 0 means the list is scrolled fully up.
		View firstChild = listView.getChildAt(0);
		if (firstChild != null) {
			if (listView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0) {
				// On the first event that finds the list at its top, the pull starts from this
				// finger position rather than from the earlier ACTION_DOWN.
				if (!ableToPull) {
					yDown = event.getRawY();
				}
				ableToPull = true;
			} else {
				// When the list is scrolled away from its top, a partly shown header snaps back to
				// hidden.
				if (headerLayoutParams.topMargin != hideHeaderHeight) {
					headerLayoutParams.topMargin = hideHeaderHeight;
					header.setLayoutParams(headerLayoutParams);
				}
				ableToPull = false;
			}
		} else {
			// 列表中没有元素时也可以下拉
			ableToPull = true;
		}
	}

	private void updateHeaderView() {
		// With an unchanged status, repeated move events only move the header.
		if (lastStatus != currentStatus) {
			if (currentStatus == STATUS_PULL_TO_REFRESH) {
				description.setText(getResources().getString(R.string.pull_to_refresh));
				arrow.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				arrow.setRotation(0);
			} else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				description.setText(getResources().getString(R.string.release_to_refresh));
				arrow.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				// A 180-degree turn points the arrow the other way to signal that releasing will
				// refresh.
				arrow.setRotation(180);
			} else if (currentStatus == STATUS_REFRESHING) {
				description.setText(getResources().getString(R.string.refreshing));
				progressBar.setVisibility(View.VISIBLE);
				arrow.setVisibility(View.GONE);
			}
			refreshUpdatedAtValue();
		}
	}

	private void refreshUpdatedAtValue() {
		// -1 means nothing has been stored under this key yet.
		long lastUpdateTime = preferences.getLong(UPDATED_AT + mId, -1);
		if (lastUpdateTime == -1) {
			updateAt.setText(getResources().getString(R.string.not_updated_yet));
		} else {
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(lastUpdateTime));
			// The updated_at string resource is used as a format, with the formatted time as its
			// one argument.
			updateAt.setText(String.format(getResources().getString(R.string.updated_at), time));
		}
	}

	/** 头部滚动到完全显示，然后在后台调用onRefresh() */
	class RefreshingTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Steps from wherever the finger left the margin toward 0; from 45 it publishes 25 and
			// 5, then clamps to 0 and stops.
			int topMargin = headerLayoutParams.topMargin;
			while (true) {
				topMargin = topMargin + SCROLL_SPEED;
				if (topMargin <= 0) {
					topMargin = 0;
					break;
				}
				publishProgress(topMargin);
				sleep(10);
			}
			// Set before publishing 0, so updateHeaderView in onProgressUpdate shows the
			// refreshing text and progress bar.
			currentStatus = STATUS_REFRESHING;
			publishProgress(0);
			// onRefresh runs on this background thread; the task does nothing further once it
			// returns.
			if (mListener != null) {
				mListener.onRefresh();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			updateHeaderView();
			headerLayoutParams.topMargin = topMargin[0];
			header.setLayoutParams(headerLayoutParams);
		}
	}

	/** 头部滚动到隐藏 */
	class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// From 0 with a 60 px header it publishes -20 and -40, then clamps to -60 and returns
			// it to onPostExecute.
			int topMargin = headerLayoutParams.topMargin;
			while (true) {
				topMargin = topMargin + SCROLL_SPEED;
				if (topMargin <= hideHeaderHeight) {
					topMargin = hideHeaderHeight;
					break;
				}
				publishProgress(topMargin);
				sleep(10);
			}
			return topMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			headerLayoutParams.topMargin = topMargin[0];
			header.setLayoutParams(headerLayoutParams);
		}

		@Override
		protected void onPostExecute(Integer topMargin) {
			// The final hidden margin is applied on the main thread, then the status goes back to
			// finished so a new pull can start.
			headerLayoutParams.topMargin = topMargin;
			header.setLayoutParams(headerLayoutParams);
			currentStatus = STATUS_REFRESH_FINISHED;
		}
	}

	/**
	 * Pause between scroll steps; an interrupt only prints its trace and the loop goes on.
	 */
	private void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** 下拉刷新的监听器 */
	public interface PullToRefreshListener {
		/** 刷新时调用，在后台线程中执行 */
		void onRefresh();
	}
}

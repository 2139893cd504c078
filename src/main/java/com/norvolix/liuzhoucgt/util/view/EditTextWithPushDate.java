package com.norvolix.liuzhoucgt.util.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.EditText;

import com.norvolix.liuzhoucgt.activity.R;

import java.util.Calendar;

/** 
 * EditText with a date icon on the right that opens a date picker
 * limited to upcoming booking dates.
 */
public class EditTextWithPushDate extends EditText {

	private static final String TAG = "EditTextWithDate";
	private Context mContext;
	private Drawable dateIcon;
	private Calendar c;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int pushDate=1;// 最早可预约的天数偏移
	private boolean datePickerEnabled = true;//是否提供datepicker
	
	public EditTextWithPushDate(Context context) {
		super(context);
		mContext = context;
		init();

	}

	public EditTextWithPushDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public EditTextWithPushDate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * Shared setup for all three constructors. The field is disabled until a date comes from the
	 * picker.
	 */
	private void init() {
		dateIcon = mContext.getResources().getDrawable(R.drawable.date);
		// setCompoundDrawablesWithIntrinsicBounds below resets these bounds to the icon's own size.
		// The touch test in onTouchEvent treats the rightmost 81 pixels as the icon area.
		dateIcon.setBounds(0, 0, 70, 70);
		
		// Set icon as drawable to the right
		 setCompoundDrawablesWithIntrinsicBounds(
				 null, null,//left,top
				 dateIcon, null);
		// This field copy of "now" gives the picker its first shown date. It is later clamped by
		// the min and max dates.
		c = Calendar.getInstance();
		// on below line we are getting
		// the instance of our calendar.
		Calendar c = Calendar.getInstance();

		// on below line we are getting
		// our day, month and year.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	    //除了主动弹出日历选择器的情况
	    //默认不可用,不能手动写入日期
		setEnabled(false);	
		
		
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dateIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			// Try to get touch position relative to the icon
			int eventX = (int) event.getRawX();
			int eventY = (int) event.getRawY();
			Rect rect = new Rect();
			this.getGlobalVisibleRect(rect);
			// Both the rectangle and getRawX/getRawY are in screen coordinates, so the hit test
			// needs no offset. Only taps in the rightmost 81 pixels open the picker.
			rect.left=rect.right-81;
			if (rect.contains(eventX, eventY)) {
				// With the picker turned off, an icon tap falls through to normal handling and
				// opens no dialog.
				if(!datePickerEnabled){
					return super.onTouchEvent(event);
				}
				DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					//year year
					//monthOfYear 从0循环到11
					//dayOfMonth 当前是几号
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						//datePicker的回调
						mYear = year;
						mMonth = monthOfYear;
						mDay = dayOfMonth;
						StringBuilder strB = new StringBuilder();
						strB.append("");
						strB.append(mYear).append("-");
						// Months are 0-based, so mMonth 8 prints as "09" and mMonth 9 prints as
						// "10". Days below 10 get a leading zero as well. The text is always
						// yyyy-MM-dd.
						if(mMonth>=9){
							strB.append(mMonth + 1).append("-");
						}else{
							strB.append("0").append(mMonth + 1).append("-");
						}
						
						if(mDay>=10){
							strB.append(mDay).append("");
						}else{
							strB.append("0").append(mDay).append("");
						}
						setText(strB);
					}
					//设置初始日期
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

				// below line is to get the date picker from
		    	// our date picker dialog.
				DatePicker dp = dialog.getDatePicker();
				//设置最小日期
				Calendar mindate = Calendar.getInstance();
				 //在当前日期上加上预约日期（默认1天）
				mindate.add(Calendar.DAY_OF_YEAR,pushDate);
				//设置DatePicker控件的最小日期，早于该日期的不能选择
				dp.setMinDate(mindate.getTime().getTime());

				Calendar maxdate = Calendar.getInstance();
				//只允许预约最小日期以后30天内的日期
				maxdate.add(Calendar.DAY_OF_YEAR,pushDate+30);
				dp.setMaxDate(maxdate.getTime().getTime());
				// below line is to show our
				// dialog on below line.
				dialog.show();

				
				
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * @return the datePickerEnabled
	 */
	public boolean isDatePickerEnabled() {
		return datePickerEnabled;
	}
	/**
	 * @param datePickerEnabled the datePickerEnabled to set
	 */
	public void setDatePickerEnabled(boolean datePickerEnabled) {
		this.datePickerEnabled = datePickerEnabled;
		// Switching the picker off also wipes any date already chosen.
		if(!datePickerEnabled){//如果置为false则清空内容
			setText("");
		}
	}

}

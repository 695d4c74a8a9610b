/*
 * A dialog with year, month, day and hour wheels, whose positions getCalendar turns into a
 * Calendar. DialogParams.apply fills in the button texts, listeners and starting calendar before
 * onCreate runs. onCreate then finds the wheels, sets their ranges and positions, and attaches the
 * year and month listeners. Those listeners rebuild the day wheel's range whenever the year or
 * month changes, so February follows the leap-year rule. getCalendar and hideHour need onCreate to
 * have run, because the wheels are only looked up there.
 */
package com.zalrovio.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.frame.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class DatePickerDialog extends Dialog {
	private final Context context;
	/**
	 * Index 0 of the year wheel is this year; the year listener and getCalendar add it back to the
	 * index.
	 */
	static int startYear = 1990;
	private static int endYear = 2100;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	private WheelView hourWheel;

	private Button sureButton;
	CharSequence sureText;
	View.OnClickListener sureListener;

	private Button cancelButton;
	CharSequence cancelText;
	View.OnClickListener cancelListener;

	Calendar calendar;

	private TextView titleView;

	String[] longMonths = new String[] { "1", "3", "5", "7", "8", "10", "12" };
	String[] shortMonths = new String[] { "4", "6", "9", "11" };

	final List<String> longMonthList = Arrays.asList(longMonths);
	final List<String> shortMonthList = Arrays.asList(shortMonths);

	DatePickerDialog(final Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	public final Calendar getCalendar() {
		final Calendar calendar = Calendar.getInstance();
		// The month index is used as is, because Calendar months are zero based and index 0 shows
		// 1. The day index gets 1 added, the minute is set to 0, and seconds and milliseconds keep
		// the current time from getInstance.
		calendar.set(yearWheel.getCurrentItem() + startYear, monthWheel
				.getCurrentItem(), dayWheel.getCurrentItem() + 1, hourWheel
				.getCurrentItem(), 0);
		return calendar;
	}

	public final void hideHour() {
		hourWheel.setVisibility(View.GONE);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_layout2);

		this.yearWheel = (WheelView) findViewById(R.id.year);
		this.yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
		this.yearWheel.setLabel("年");// 添加文字
		this.monthWheel = (WheelView) findViewById(R.id.month);
		this.monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		this.monthWheel.setLabel("月");
		this.dayWheel = (WheelView) findViewById(R.id.day);
		this.dayWheel.setLabel("日");
		this.hourWheel = (WheelView) findViewById(R.id.hour);
		this.hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		this.hourWheel.setLabel("时");
		this.titleView = (TextView) findViewById(R.id.title);
		this.titleView.setText(R.string.select_time);

		this.sureButton = (Button) findViewById(R.id.btn_datetime_sure);
		// The button is made visible only when apply supplied text for it.
		if (this.sureText != null) {
			this.sureButton.setVisibility(View.VISIBLE);
			this.sureButton.setText(this.sureText);
		}

		this.cancelButton = (Button) findViewById(R.id.btn_datetime_cancel);
		if (this.cancelText != null) {
			this.cancelButton.setVisibility(View.VISIBLE);
			this.cancelButton.setText(this.cancelText);
		}

		{
			// 设置滚轮文字大小
			final DisplayMetrics dm = this.context.getResources()
					.getDisplayMetrics();
			// Converts 13 dp to pixels with rounding: density 1.5 gives 19.5 plus 0.5, so 20. It
			// must be set before the wheels first measure, which is when they create their paints
			// from textSize.
			final int textSize = (int) (13 * dm.density + 0.5f);
			this.dayWheel.textSize = textSize;
			this.hourWheel.textSize = textSize;
			this.monthWheel.textSize = textSize;
			this.yearWheel.textSize = textSize;
		}

		// The listeners are added before the positions are set, so positioning the year and month
		// below can fire them, which resets the day wheel.
		this.yearWheel.addChangingListener(this.yearListener);
		this.monthWheel.addChangingListener(this.monthListener);

		if (this.cancelListener != null) {
			this.cancelButton.setOnClickListener(this.cancelListener);
		} else {
			this.cancelButton.setOnClickListener(this.dismissListener);
		}
		if (this.sureListener != null) {
			this.sureButton.setOnClickListener(this.sureListener);
		} else {
			this.sureButton.setOnClickListener(this.dismissListener);
		}

		final Calendar calendar = this.calendar;
		if (calendar != null) {
			final int year = calendar.get(Calendar.YEAR);
			final int month = calendar.get(Calendar.MONTH);
			final int day = calendar.get(Calendar.DAY_OF_MONTH);
			final int hour = calendar.get(Calendar.HOUR_OF_DAY);

			// A year outside startYear to endYear gives an index the wheel ignores, leaving it on
			// its first year.
			this.yearWheel.setCurrentItem(year - startYear);
			this.monthWheel.setCurrentItem(month);
			// 判断大小月及是否闰年,用来确定"日"的数据
			if (this.longMonthList.contains(String.valueOf(month + 1))) {
				this.dayWheel
						.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (this.shortMonthList.contains(String
					.valueOf(month + 1))) {

				this.dayWheel
						.setAdapter(new NumericWheelAdapter(1, 30));

			} else {
				// 闰年
				if (((year % 4 == 0) && (year % 100 != 0))
						|| (year % 400 == 0)) {

					this.dayWheel
							.setAdapter(new NumericWheelAdapter(1, 29));
				} else {
					this.dayWheel
							.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
			// Must follow the year and month positioning, whose listeners may have reset the day
			// to index 0.
			this.dayWheel.setCurrentItem(day - 1);
			// The hour wheel index equals HOUR_OF_DAY, since its items start at 0.
			this.hourWheel.setCurrentItem(hour);// 设置控件初始位置，默认为当前
		}
	}

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * onCreate runs.
	 */
	private final View.OnClickListener dismissListener = new DismissClickListener(this);

	private final OnWheelChangedListener yearListener = new YearWheelListener(this);

	private final OnWheelChangedListener monthListener = new MonthWheelListener(this);
}

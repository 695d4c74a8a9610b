/*
 * Shows a month calendar of 42 day cells, marking today, holidays, the selected day and the days
 * on which the user has routes, together with a list of today's routes. onCreate sizes the cells
 * from the screen width, builds six week rows, places displayCal on the grid's first cell and
 * fills the cells. displayMonth and displayYear name the month shown, while displayCal holds the
 * grid start. The previous and next handlers change the month fields and then call refreshMonth.
 * Route counts come from CarRouteDao, using the user id stored in shared preferences.
 */
package com.zalrovio.frm.roadbook;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.view.MyListView;
import com.zalrovio.view.day.CalendarDay;
import com.zalrovio.view.day.OnDateSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DateWidgetActivity extends KMOtherActivity {
	/**
	 * Cell size in pixels, set in onCreate before any CalendarDay is built; being static, it is
	 * shared by all instances.
	 */
	private static int dayWidth;
	private static int dayHeight;
	int selYear;
	int selMonth;
	int selDay;
	/**
	 * Cells in row-major order, seven per week row; index 0 is the grid's first day.
	 */
	private ArrayList<CalendarDay> dayViews = new ArrayList();
	/**
	 * After moveToWeekStart this holds the date of the first cell, which may fall in the previous
	 * month.
	 */
	Calendar displayCal = Calendar.getInstance();
	Calendar todayCal = Calendar.getInstance();
	Calendar scratchCal = Calendar.getInstance();
	/**
	 * Starts at the current time; a time of 0 is treated as no selection.
	 */
	Calendar selectedCal = Calendar.getInstance();
	/**
	 * Calendar day-of-week value: 1 starts weeks on Sunday, 2 on Monday.
	 */
	private int firstDayOfWeek = 1;
	int displayMonth = 0;
	int displayYear = 0;
	private Button backButton = null;
	private LinearLayout calendarLayout = null;
	MyListView routeList = null;
	CarRouteDao routeRepo = new CarRouteDao();
	List<Cs_car_route> routes = new ArrayList();
	private Button todayButton = null;
	private TextView yearMonthText;

	/**
	 * Pads single characters only: 5 gives "05", while 12 stays "12".
	 */
	private static String padTwoDigits(int value) {
		String valStr = "" + value;

		if (valStr.length() == 1) {
			return "0" + valStr;
		}
		return valStr;
	}

	final void updateTitle(int month, int year) {
		this.yearMonthText.setText(year + "年" + padTwoDigits(month + 1) + "月");
	}

	private OnDateSelectListener dayClickListener = new CalendarDateSelectListener(
			this);

	/**
	 * Placeholder route spanning the whole day, marked by id "-1".
	 */
	static Cs_car_route createDefaultRoute(String date) {
		Cs_car_route route = new Cs_car_route();
		route.setStartDt(date + " 00:00:00");
		route.setEndDt(date + " 23:59:59");
		route.setId("-1");
		return route;
	}

	/**
	 * Needs calendarLayout and dayWidth set first, and must run before updateDayViews, which walks
	 * dayViews.
	 */
	private void initViews() {
		this.yearMonthText = ((TextView) findViewById(R.id.yearAndMonthTextView));
		this.yearMonthText.setText(this.selYear + "年"
				+ padTwoDigits(this.selMonth + 1) + "月");

		Button prevButton = (Button) findViewById(R.id.prev_month);
		Button nextButton = (Button) findViewById(R.id.next_month);

		prevButton.setOnClickListener(new PrevMonthClickListener(this));
		nextButton.setOnClickListener(new NextMonthClickListener(this));

		this.dayViews.clear();
		// Six rows of seven cells cover any month, since a month spans at most six partial weeks.
		for (int week = 0; week < 6; week++) {
			View weekRow = createWeekRow();
			this.calendarLayout.addView(weekRow);
		}
	}

	private View createWeekRow() {
		LinearLayout weekLayout = new LinearLayout(this);
		weekLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		weekLayout.setOrientation(0);
		weekLayout.setGravity(1);

		weekLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

		for (int i = 0; i < 7; i++) {
			CalendarDay dayView = new CalendarDay(this,
					dayWidth, dayHeight);
			dayView.setListener(this.dayClickListener);
			this.dayViews.add(dayView);
			weekLayout.addView(dayView);
		}

		return weekLayout;
	}

	static void showPreviousMonth(DateWidgetActivity activity) {
		activity.displayMonth--;
		// The month index wraps from January back to December of the previous year.
		if (activity.displayMonth == -1) {
			activity.displayMonth = 11;
			activity.displayYear--;
		}
		// Fields 5, 2 and 1 are day of month, month and year. Day 1 is set before the month so
		// that a grid start late in a month, such as the 30th, cannot roll into the following
		// month when the month changes.
		activity.displayCal.set(5, 1);
		activity.displayCal.set(2, activity.displayMonth);
		activity.displayCal.set(1, activity.displayYear);
		activity.refreshMonth();
		activity.updateTitle(activity.displayMonth, activity.displayYear);
	}

	final Calendar buildGridCalendar() {
		this.todayCal.setTimeInMillis(System.currentTimeMillis());
		this.todayCal.setFirstDayOfWeek(this.firstDayOfWeek);

		// Opens on the selected day's month, or on today's month when there is no selection.
		if (this.selectedCal.getTimeInMillis() == 0L) {
			this.displayCal.setTimeInMillis(System.currentTimeMillis());
			this.displayCal.setFirstDayOfWeek(this.firstDayOfWeek);
		} else {
			this.displayCal.setTimeInMillis(this.selectedCal.getTimeInMillis());
			this.displayCal.setFirstDayOfWeek(this.firstDayOfWeek);
		}

		moveToWeekStart();
		return this.displayCal;
	}

	static void showNextMonth(DateWidgetActivity activity) {
		activity.displayMonth++;
		if (activity.displayMonth == 12) {
			activity.displayMonth = 0;
			activity.displayYear++;
		}
		activity.displayCal.set(5, 1);
		activity.displayCal.set(2, activity.displayMonth);
		activity.displayCal.set(1, activity.displayYear);
		activity.refreshMonth();
		activity.updateTitle(activity.displayMonth, activity.displayYear);
	}

	final CalendarDay updateDayViews() {
		// Fills every cell while stepping one day at a time from displayCal, then flags cells with
		// routes using a single count query over the grid's date span. Because selectedPos starts
		// at 0, the first cell is returned when nothing is selected.
		boolean hasSelection = this.selectedCal.getTimeInMillis() != 0L;
		int selYear = this.selectedCal.get(1);
		int selMonth = this.selectedCal.get(2);
		int selDay = this.selectedCal.get(5);
		int selectedPos = 0;

		// A copy is walked so that displayCal keeps pointing at the grid start.
		this.scratchCal.setTimeInMillis(this.displayCal.getTimeInMillis());
		for (int index = 0; index < this.dayViews.size(); index++) {
			int year = this.scratchCal.get(1);
			int month = this.scratchCal.get(2);
			int day = this.scratchCal.get(5);
			int weekDay = this.scratchCal.get(7);

			CalendarDay dayView = (CalendarDay) this.dayViews.get(index);

			boolean hasToday = (this.todayCal.get(1) == year)
					&& (this.todayCal.get(2) == month)
					&& (this.todayCal.get(5) == day);

			// weekends and New Year's Day are shown as holidays
			boolean hasHoliday = weekDay == 7 || weekDay == 1;
			hasHoliday |= (month == 0) && (day == 1);

			dayView.setData(year, month, day, hasToday, hasHoliday,
					this.displayMonth, weekDay);

			boolean selected = (hasSelection) && (selDay == day)
					&& (selMonth == month) && (selYear == year);

			dayView.setSelected(selected);
			selectedPos = selected ? index : selectedPos;

			this.scratchCal.add(5, 1);
		}

		String start = TimeUtil.formatDate(((CalendarDay) this.dayViews.get(0))
				.toCalendar().getTime(), "yyyy-MM-dd");

		String end = TimeUtil.formatDate(
				((CalendarDay) this.dayViews.get(this.dayViews.size() - 1))
						.toCalendar().getTime(), "yyyy-MM-dd");

		// Counts are keyed by "yyyy-MM-dd", the same format built for each cell below.
		Map<String, String> cnts = this.routeRepo
				.countByDay(start, end, getUserId());
		int rcnt;
		CalendarDay selectedDay = null;
		for (int index = 0; index < this.dayViews.size(); index++) {
			CalendarDay dayView = (CalendarDay) this.dayViews.get(index);

			String ymd = TimeUtil.formatDate(dayView.toCalendar().getTime(),
					"yyyy-MM-dd");

			rcnt = Integer.parseInt(StringUtils2.toStringOrZero((Object) cnts
					.get(ymd)));

			dayView.setFlagged(rcnt > 0);
			dayView.invalidate();
			selectedDay = selectedPos == index ? dayView : selectedDay;

		}

		this.calendarLayout.invalidate();
		return selectedDay;
	}

	// moves displayCal back to the first cell of the month grid
	private void moveToWeekStart() {
		// Records the month shown before stepping back, since the grid start can lie in the
		// previous month.
		this.displayMonth = this.displayCal.get(2);
		this.displayYear = this.displayCal.get(1);

		this.displayCal.set(5, 1);

		int offset = 0;

		// Example with Monday first: a month starting on Wednesday (4) gives offset 2, and one
		// starting on Sunday (1) gives -1, which is corrected to 6.
		if (this.firstDayOfWeek == 2) {
			offset = this.displayCal.get(7) - 2;
			if (offset < 0) {
				offset = 6;
			}
		}

		// With Sunday first, the offset is the day of week minus 1, from 0 for Sunday to 6 for
		// Saturday.
		if (this.firstDayOfWeek == 1) {
			offset = this.displayCal.get(7) - 1;
			if (offset < 0) {
				offset = 6;
			}
		}

		this.displayCal.add(7, -offset);
	}

	/**
	 * Callers must first put displayCal inside the month to show, as the month handlers do by
	 * setting day 1.
	 */
	final void refreshMonth() {
		moveToWeekStart();
		updateDayViews();
	}

	/**
	 * Also stores the selection in selYear, selMonth and selDay; month index 2 with day 7 gives
	 * "<year>-03-07".
	 */
	final String getSelectedDateString() {
		this.selYear = this.selectedCal.get(1);
		this.selMonth = this.selectedCal.get(2);
		this.selDay = this.selectedCal.get(5);

		return this.selYear + "-" + padTwoDigits(this.selMonth + 1) + "-"
				+ padTwoDigits(this.selDay);
	}

	public final String getUserId() {
		// Returns "-1" when no user id has been saved.
		String userid = getSharedPreferences("zalrovio", 0).getString(
				"userid", "-1");
		return userid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a screen 1080 pixels wide gives cells 154 pixels wide and 115 pixels high.
		dayWidth = dm.widthPixels / 7;
		dayHeight = (int) (dayWidth * 0.75);

		this.calendarLayout = ((LinearLayout) findViewById(R.id.calendarLayout));

		this.todayButton = (Button) findViewById(R.id.btnToday);
		this.todayButton.setOnClickListener(new TodayClickListener(this));

		this.backButton = ((Button) findViewById(R.id.btnBack));
		// setCompoundDrawables draws nothing without bounds, so the left icon is given a 30 dp
		// square before it is set back.
		Drawable[] drawable = this.backButton.getCompoundDrawables();
		drawable[0].setBounds(0,0,StringUtils2.dpToPx(this,30.0F),StringUtils2.dpToPx(this,30.0F));
		this.backButton.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
		this.backButton.setOnClickListener(new DateBackClickListener(this));

		this.firstDayOfWeek = 1;

		this.selYear = this.selectedCal.get(1);
		this.selMonth = this.selectedCal.get(2);
		this.selDay = this.selectedCal.get(5);

		initViews();

		// Must follow initViews, since updateDayViews reads the cells that initViews creates.
		this.displayCal = buildGridCalendar();

		CalendarDay focusDay = updateDayViews();
		// Called for its side effect of filling selYear, selMonth and selDay; the returned string
		// is dropped.
		getSelectedDateString();
		if (focusDay != null) {
			focusDay.requestFocus();
		}

		// Loads today's routes, taking the first ten characters of the current time string as the
		// day.
		this.routes
				.addAll(this.routeRepo.listByDay(
						TimeUtil.currentTime().substring(0, 10), getUserId()));
		// With no routes the list gets the full-day placeholder, so it is never empty.
		if (this.routes.size() <= 0) {
			this.routes
					.add(createDefaultRoute(TimeUtil.currentTime().substring(
							0, 10)));
		}

		this.routeList = ((MyListView) findViewById(R.id.routeList));
		this.routeList.setAdapter(new RouteListAdapter(this, (byte) 0));
		this.routeList.setOnItemClickListener(new RouteItemClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}

/*
 * Shows a month calendar that flags the days on which the user has recorded routes. onCreate sizes
 * the cells from the screen width and builds six seven-day rows through initViews.
 * computeDisplayCalendar and alignToWeekStart then move displayCalendar back to the week start on
 * or before the first of the shown month, and updateDays walks the grid from that date, filling
 * each cell and flagging it from per-day route counts. displayMonth and displayYear hold the month
 * on show and selectedCalendar holds the picked date; the month-switch helpers and the cell click
 * listener change these and redraw through refreshCalendar.
 */
package com.zalrovio.animation.adapters;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.view.day.CalendarDay;
import com.zalrovio.view.day.OnDateSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class DateWidgetRouteActivity extends KMNewActivity {

    /** 日历项（天）集合 */
    private ArrayList<CalendarDay> dayViews = new ArrayList<CalendarDay>();

    /** 当前月日历 */
    Calendar displayCalendar = Calendar.getInstance();
    /** 当前日期 */
    Calendar todayCalendar = Calendar.getInstance();
    /** 临时日历 */
    Calendar tempCalendar = Calendar.getInstance();
    /** 已选中日历 */
    Calendar selectedCalendar = Calendar.getInstance();
    /** 日历一周的第一天 */
    private int firstDayOfWeek = 1;
    /** 当前月 */
    int displayMonth = 0;
    /** 当前年 */
    int displayYear = 0;
    /** 日历每天的单元格高度 */
    private static int cellHeight;
    /** 日历每天的单元格宽度 */
    private static int cellWidth;
    /** 日历头部显示标题 */
    private TextView yearMonthTextView;

    /** 日历布局 */
    private LinearLayout calendarLayout = null;
    /** 用于查询用户所有行程统计数 */
    private CarRouteDao routeDataSource = new CarRouteDao();
    /**
     * Selected year, zero-based month and day, copied from selectedCalendar in onCreate and
     * refreshSelectedDate; initViews reads year and month for the first title.
     */
    int year;
    int month;
    int day;

    private Button todayButton = null; // 今天

    private Button confirmButton = null; // 选择

    private Button backButton = null; // 返回

    /**
     * Read from the launching intent in onCreate and used only in the header text.
     */
    String startDate = null; // 上一个页面传过来的开始日期

    String endDate = null; // 上一个页面传过来的结束日期

    /**
     * 月份中所有天数CalendarDay鼠标点击事件监听器
     */
    private OnDateSelectListener dayClickListener = new DateClickListener(this);

    /**
     * 一位数字前补0
     */
    private static String padTwo(int value) {
        // Values 0 to 9 gain a leading zero, e.g. 3 gives 03, while 12 stays 12.
        String text = "" + value;
        return text.length() == 1 ? "0" + text : text;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 添加7天的天数集合
     */
    private View createWeekRow() {
        // 日历单元格布局
        LinearLayout rowLayout = new LinearLayout(this);
        // The row is given params twice; the last setLayoutParams call, wrap-content in both
        // directions, is the one that applies.
        LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        rowLayout.setLayoutParams(linearLP);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowLayout.setLayoutParams(linearLP);
        // 7个单元格
        for (int i = 0; i < 7; i++) {
            // Each cell uses the static size set in onCreate, so this must run after cellWidth and
            // cellHeight are computed. All cells share one click listener and are appended to
            // dayViews in grid order, the order updateDays walks.
            CalendarDay day = new CalendarDay(this, cellWidth, cellHeight);
            day.setListener(this.dayClickListener);
            dayViews.add(day);
            rowLayout.addView(day);
        }
        return rowLayout;
    }

    /**
     * 日历数组进行布局
     */
    private void initViews() {
        // 初始化button
        this.yearMonthTextView = (TextView) findViewById(R.id.yearAndMonthTextView);
        // 设置当前日历显示的年份和月份
        this.yearMonthTextView.setText(year + "年" + padTwo((month + 1)) + "月");
        // 设置日历的前一个月和后一个月的按钮
        Button formerMonth = (Button) findViewById(R.id.prev_month);
        Button nextMonth = (Button) findViewById(R.id.next_month);
        // 前一个月
        formerMonth.setOnClickListener(new ResetDateClickListener(this));
        // 后一个月
        nextMonth.setOnClickListener(new ConfirmDateClickListener(this));
        // 日历布局一行显示7天
        dayViews.clear();
        // Six rows of seven give 42 cells, enough for any month after its first day is shifted
        // back to the week start; a 31-day month starting on Saturday needs 6 + 31 = 37 cells.
        for (int row = 0; row < 6; row++) {
            // 添加布局
            this.calendarLayout.addView(createWeekRow());
        }
    }

    /**
     * 显示当前日历年份和月份
     * 
     * @param month
     * @param year
     */
    final void showTitle(int month, int year) {
        // The month is zero-based, so month 0 is shown as 01.
        this.yearMonthTextView.setText(year + "年" + padTwo((month + 1)) + "月");

    }

    /**
     * 计算日历应该显示的信息，并显示当前日历
     * 
     * 假设A年B月C日,则 A为年,B+1为月,C为日.
     * 
     */
    final Calendar computeDisplayCalendar() {
        // 抽取当前系统时间
        this.todayCalendar.setTimeInMillis(System.currentTimeMillis());
        this.todayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);

        // 如果当前时间没有选择时间
        if (this.selectedCalendar.getTimeInMillis() == 0) {
            // 显示当前系统时间
            this.displayCalendar.setTimeInMillis(System.currentTimeMillis());
            this.displayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
        } else { // 判断选择的时间
            // selectedCalendar starts at the activity's creation time, so this branch is taken
            // unless its time was set to zero.
            this.displayCalendar.setTimeInMillis(this.selectedCalendar.getTimeInMillis());
            this.displayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
        }
        // 日期偏移量
        this.alignToWeekStart();
        // Returns the same object held in displayCalendar, now moved to the date of the first
        // cell.
        return this.displayCalendar;
    }

    /**
     * 切换到上一个月
     */
    static void showPreviousMonth(DateWidgetRouteActivity activity) {
        // January wraps back to December of the year before: month 0 minus one becomes 11 and the
        // year drops by one.
        activity.displayMonth--;
        if (activity.displayMonth == -1) {
            activity.displayMonth = 11;
            activity.displayYear--;
        }
        // Fields 5, 2 and 1 are Calendar's day of month, month and year. The day is set to 1
        // first, so a day such as 31 cannot roll into a later month when the new month is shorter.
        activity.displayCalendar.set(5, 1);
        activity.displayCalendar.set(2, activity.displayMonth);
        activity.displayCalendar.set(1, activity.displayYear);
        // refreshCalendar realigns the grid to the week start and refills the cells before the
        // title is updated.
        activity.refreshCalendar();
        activity.showTitle(activity.displayMonth, activity.displayYear);
    }

    /**
     * Fills every cell from displayCalendar's date, one day per cell, marking today, Saturdays,
     * Sundays and January 1 and selecting the cell equal to selectedCalendar. It then queries
     * route counts for the visible range and flags days with at least one route. It returns the
     * selected cell, or the first cell when none matches because the index starts at 0; dayViews
     * must not be empty.
     */
    final CalendarDay updateDays() {
        boolean isSelection = this.selectedCalendar.getTimeInMillis() != 0;
        int selectedYear = this.selectedCalendar.get(Calendar.YEAR);
        int selectedMonth = this.selectedCalendar.get(Calendar.MONTH);
        int selectedDayOfMonth = this.selectedCalendar.get(Calendar.DAY_OF_MONTH);
        // 月份中天数集合遍历迭代标志
        int selectedDayIndex = 0;
        // Walking a separate calendar set to the same time leaves displayCalendar on the first
        // cell's date.
        this.tempCalendar.setTimeInMillis(this.displayCalendar.getTimeInMillis());

        for (int index = 0; index < this.dayViews.size(); index++) {
            // 抽取天数对应的年,月,日,以及在一周中排列的序列号
            int year = this.tempCalendar.get(Calendar.YEAR);
            int month = this.tempCalendar.get(Calendar.MONTH);
            int day = this.tempCalendar.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = this.tempCalendar.get(Calendar.DAY_OF_WEEK);
            CalendarDay dayView = this.dayViews.get(index);

            boolean today = this.todayCalendar.get(Calendar.YEAR) == year
                    && this.todayCalendar.get(Calendar.MONTH) == month
                    && this.todayCalendar.get(Calendar.DAY_OF_MONTH) == day;
            boolean nonMonthDay = false;
            // 周六和周日,1月1日这三种情况下为节日
            if(dayOfWeek == 7 || dayOfWeek == 1){
                nonMonthDay = true;
            }
            if(month == 0 && day == 1){
                nonMonthDay = true;
            }
            dayView.setData(year, month, day, today, nonMonthDay, this.displayMonth, dayOfWeek);
            boolean selection = isSelection && (selectedDayOfMonth == day) && (selectedMonth == month)
                    && (selectedYear == year);
            dayView.setSelected(selection);
            if (selection) {
                selectedDayIndex = index;
            }
            // Field 5 is the day of month; add rolls the month and year over, e.g. January 31 plus
            // one day gives February 1.
            this.tempCalendar.add(5, 1);
        }

        // The first and last cells bound the query, so days from neighbouring months that appear
        // in the grid are counted too.
        String beginDate = TimeUtil.formatDate(this.dayViews.get(0).toCalendar().getTime(), "yyyy-MM-dd");
        String endDate = TimeUtil.formatDate(this.dayViews.get(this.dayViews.size() - 1).toCalendar().getTime(), "yyyy-MM-dd");
        // 用户id
        SharedPreferences sp = getSharedPreferences("zalrovio", 0);
        // Preferences are opened in mode 0 (private), and a missing user id falls back to -1.
        String userid = sp.getString("userid", "-1");

        // 统计用户在某段日期里有多少行程记录
        Map<String, String> routesCount = routeDataSource.countByDay(beginDate, endDate, userid);
        CalendarDay selectedDay = null;
        for (int index = 0; index < this.dayViews.size(); index++) {
            CalendarDay day = this.dayViews.get(index);
            // Counts are looked up by the same yyyy-MM-dd text that bounds the query range.
            String count = routesCount.get(TimeUtil.formatDate(day.toCalendar().getTime(), "yyyy-MM-dd"));
            day.setFlagged(Integer.parseInt(StringUtils2.toStringOrZero((Object) count)) > 0);
            day.invalidate();
            if (selectedDayIndex == index) {
                selectedDay = day;
            }
        }

        this.calendarLayout.invalidate();
        return selectedDay;
    }

    /**
     * 切换到下一个月
     */
    static void showNextMonth(DateWidgetRouteActivity activity) {
        // December wraps to January of the next year: month 11 plus one gives 12, which becomes 0,
        // and the year goes up by one.
        activity.displayMonth++;
        if (activity.displayMonth == 12) {
            activity.displayMonth = 0;
            activity.displayYear++;
        }
        // As in showPreviousMonth, the day is reset to 1 before the month and year change.
        activity.displayCalendar.set(5, 1);
        activity.displayCalendar.set(2, activity.displayMonth);
        activity.displayCalendar.set(1, activity.displayYear);
        activity.refreshCalendar();
        activity.showTitle(activity.displayMonth, activity.displayYear);
    }

    /**
     * 对齐，点击和滑动时，默认每周日为一周的开始
     * 
     */
    private void alignToWeekStart() {
        // Month and year are read before the calendar moves back, because the shift can land in
        // the previous month.
        this.displayMonth = this.displayCalendar.get(Calendar.MONTH);
        this.displayYear = this.displayCalendar.get(Calendar.YEAR);
        // 日历中的月份是从0开始
        this.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // 这里判断时间经过几天天数在自动移动日历时进行对齐，
        // 比如滑动日历到12月12日,然后点击12日期对齐日历中的七天
        // 把A月1日的时间移动到对齐的日期上
        int offsetDate = 0;
        // 判断设置了周一作为开始时间
        if (this.firstDayOfWeek == 2) {
            // With Monday first, DAY_OF_WEEK values 2 to 7 give offsets 0 to 5, and Sunday (1)
            // gives -1, which is replaced by 6.
            offsetDate = this.displayCalendar.get(Calendar.DAY_OF_WEEK) - 2;
            if (offsetDate < 0) {
                offsetDate = 6;
            }
        }
        if (this.firstDayOfWeek == 1) {
            // With Sunday first the offset is DAY_OF_WEEK - 1, from 0 to 6; e.g. a month starting
            // on Wednesday (4) moves back 3 days to Sunday.
            offsetDate = this.displayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            // 设置周日作为开始时间
            if (offsetDate < 0) {
                offsetDate = 6;
            }
        }
        // Adding to DAY_OF_WEEK shifts the date by whole days and crosses into the previous month
        // when the offset is positive.
        this.displayCalendar.add(Calendar.DAY_OF_WEEK, -offsetDate);
    }

    /**
     * 完成重画
     * 
     * 这是上下翻动时间时使用的方法
     */
    final void refreshCalendar() {
        // Called after displayCalendar was set to the first of a new month. Alignment must come
        // first because updateDays fills from displayCalendar's date.
        this.alignToWeekStart();
        this.updateDays();
    }

    /**
     * 更新所选日期
     * 
     */
    final String refreshSelectedDate() {
        // Copies selectedCalendar into year, month and day and returns yyyy-MM-dd text with a
        // one-based month, e.g. month index 0 and day 5 end in -01-05.
        this.year = this.selectedCalendar.get(Calendar.YEAR);
        this.month = this.selectedCalendar.get(Calendar.MONTH);
        this.day = this.selectedCalendar.get(Calendar.DAY_OF_MONTH);
        return this.year + "-" + padTwo(this.month + 1) + "-" + padTwo(this.day);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_calendar);
        // getStringExtra gives null when the extra is absent, and StringBuffer then appends the
        // text null into the title.
        this.startDate = this.getIntent().getStringExtra("startDate");
        this.endDate = this.getIntent().getStringExtra("endDate");
        ((TextView) findViewById(R.id.title)).setText(new StringBuffer().append(getString(R.string.public_activity_05))
                .append("【").append(startDate).append("】 ").append(" 到 【").append(endDate).append("】 ")
                .append(getString(R.string.date_layout_04)).toString());
        // 计算日历每天的单元格宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Seven cells span the screen width and each is three quarters as tall as it is wide, e.g.
        // 1080 px gives cells 154 wide and 115 high.
        cellWidth = dm.widthPixels / 7;
        cellHeight = (int) (cellWidth * 0.75);
        // calendarLayout must be looked up before initViews adds the rows to it.
        this.calendarLayout = (LinearLayout) findViewById(R.id.calendarLayout);

        this.todayButton = (Button) findViewById(R.id.btnToday);
        this.confirmButton = (Button) findViewById(R.id.btnConfirm);
        this.confirmButton.setOnClickListener(new DateSelectClickListener(this));
        this.todayButton.setOnClickListener(new DateInitClickListener(this));

        // back button
        this.backButton = (Button) findViewById(R.id.btnBack);
        // getCompoundDrawables returns left, top, right and bottom; only the left one is resized
        // to 30 dp square, so the layout must give the button a left drawable.
        Drawable[] drawables = this.backButton.getCompoundDrawables();
        drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
        this.backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

        this.backButton.setOnClickListener(new BackClickListener(this));
        // Set before computeDisplayCalendar so the week alignment starts on Sunday.
        this.firstDayOfWeek = Calendar.SUNDAY;

        this.year = this.selectedCalendar.get(Calendar.YEAR);
        this.month = this.selectedCalendar.get(Calendar.MONTH);
        this.day = this.selectedCalendar.get(Calendar.DAY_OF_MONTH);

        // The order matters: initViews creates the 42 cells, computeDisplayCalendar positions
        // displayCalendar, and only then can updateDays fill the cells.
        this.initViews();
        this.displayCalendar = this.computeDisplayCalendar();
        CalendarDay selectedDay = this.updateDays();
        this.refreshSelectedDate();
        if (selectedDay != null) {
            selectedDay.requestFocus();
        }
    }
}

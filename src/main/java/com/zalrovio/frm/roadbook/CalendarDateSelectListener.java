package com.zalrovio.frm.roadbook;

import android.widget.BaseAdapter;

import com.zalrovio.view.day.CalendarDay;
import com.zalrovio.view.day.OnDateSelectListener;

import java.util.Calendar;

/**
 * 日历中选中日期事件处理器
 */
final class CalendarDateSelectListener implements OnDateSelectListener {
	final DateWidgetActivity activity;

	CalendarDateSelectListener(final DateWidgetActivity activity) {
		this.activity = activity;
	}

	public final void onCellClicked(final CalendarDay day) {
		// 日期的日历对象
		activity.selectedCal.setTimeInMillis(day.toCalendar().getTimeInMillis());
		// 选中日期的月份
		final int month = activity.selectedCal.get(Calendar.MONTH);
		// Selecting a day from a neighbouring month switches the displayed month instead of
		// marking the day as selected; months are compared by their offset across the year boundary.
		final int monthOffset = (month - activity.displayMonth + 12) % 12;
		if (monthOffset > 6) {
			DateWidgetActivity.showPreviousMonth(activity);
		} else if (monthOffset != 0) {
			DateWidgetActivity.showNextMonth(activity);
		} else {
			day.setSelected(true);
			activity.updateDayViews();
		}
		// 获得选中的日期中的任务列表（正常不会为空）
		final String itemDate = activity.getSelectedDateString();
		// 清空列表
		activity.routes.clear();
		activity.routes.addAll(activity.routeRepo.listByDay(itemDate, activity.getUserId()));
		// When the day has no routes, a default route is added so the list is never empty.
		if (activity.routes.size() <= 0) {
			activity.routes.add(DateWidgetActivity.createDefaultRoute(itemDate));
		}
		((BaseAdapter) activity.routeList.getAdapter()).notifyDataSetChanged();
	}
}

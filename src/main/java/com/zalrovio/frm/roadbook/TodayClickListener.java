/*
 * Jumps the date picker to today. The calendars are recreated at the current time, the grid and
 * title are redrawn, and the route list is reloaded for the selected day, with a default entry
 * when the day has no routes.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.Calendar;

/**
 * 日历中点击今日事件处理器
 */
final class TodayClickListener implements View.OnClickListener {
	final DateWidgetActivity activity;

	TodayClickListener(final DateWidgetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.todayCal = Calendar.getInstance();
		activity.selectedCal = Calendar.getInstance();
		activity.scratchCal = Calendar.getInstance();

		activity.selYear = activity.selectedCal.get(Calendar.YEAR);
		activity.selMonth = activity.selectedCal.get(Calendar.MONTH);
		activity.selDay = activity.selectedCal.get(Calendar.DAY_OF_MONTH);

		// updateTitle below reads displayMonth and displayYear as they stand after this rebuild.
		activity.displayCal = activity.buildGridCalendar();
		activity.updateDayViews();

		activity.updateTitle(activity.displayMonth, activity.displayYear);
		// 获得选中的日期中的任务列表（正常不会为空）
		final String itemDate = activity.getSelectedDateString();
		// 清空列表
		activity.routes.clear();
		activity.routes.addAll(activity.routeRepo.listByDay(itemDate, activity.getUserId()));
		// An empty day still gets one entry from createDefaultRoute, so the list has at least one
		// row.
		if (activity.routes.size() <= 0) {
			activity.routes.add(DateWidgetActivity.createDefaultRoute(itemDate));
		}
		// 填充行车轨迹列表
		((BaseAdapter) activity.routeList.getAdapter()).notifyDataSetChanged();

	}
}

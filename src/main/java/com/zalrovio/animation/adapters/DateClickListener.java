/*
 * Handles a tap on a calendar cell by storing the tapped date as the selection. If the date lies
 * in the shown month, the cell is marked selected and the days are refilled; otherwise the grid
 * moves to the neighbouring month.
 */
package com.zalrovio.animation.adapters;

import com.zalrovio.view.day.CalendarDay;
import com.zalrovio.view.day.OnDateSelectListener;

final class DateClickListener implements OnDateSelectListener {
    final DateWidgetRouteActivity activity;

    DateClickListener(DateWidgetRouteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCellClicked(CalendarDay cell) {
        // 设置已选时间的时间戳
        this.activity.selectedCalendar.setTimeInMillis(cell.toCalendar().getTimeInMillis());
        // 判断点击的日期是否不是当前月日期
        int selectedMonth = this.activity.selectedCalendar.get(2);
        // Months are compared by their offset across the year boundary. Equal months select in place
        // without changing the grid.
        int monthOffset = (selectedMonth - this.activity.displayMonth + 12) % 12;
        // Offsets 7 to 11 mean the tapped month comes before the shown one. For example, with
        // March shown (2) and February tapped (1), (1-2+12)%12 = 11, so the previous month is
        // shown; tapping April gives 1, so the next month is shown.
        if(monthOffset > 6) {
            DateWidgetRouteActivity.showPreviousMonth(this.activity);
        }
        else if(monthOffset != 0) {
            DateWidgetRouteActivity.showNextMonth(this.activity);
        }
        else {
            cell.setSelected(true);
            this.activity.updateDays();
        }
    }
}

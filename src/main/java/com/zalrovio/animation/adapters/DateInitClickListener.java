/*
 * Resets the date activity to today on click. All three calendars are replaced with the current
 * time, and year, month and day are copied from the selected calendar. The display calendar is
 * then recomputed, and the day grid and title are refreshed.
 */
package com.zalrovio.animation.adapters;

import android.view.View;

import java.util.Calendar;

final class DateInitClickListener
  implements View.OnClickListener
{
  final DateWidgetRouteActivity activity;

  DateInitClickListener(DateWidgetRouteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.todayCalendar = Calendar.getInstance();
    this.activity.selectedCalendar = Calendar.getInstance();
    this.activity.tempCalendar = Calendar.getInstance();
    // Calendar field 1 is YEAR, 2 is MONTH (zero-based, so January is 0) and 5 is DAY_OF_MONTH.
    // They are copied before computeDisplayCalendar and updateDays are called.
    this.activity.year = this.activity.selectedCalendar.get(1);
    this.activity.month = this.activity.selectedCalendar.get(2);
    this.activity.day = this.activity.selectedCalendar.get(5);
    this.activity.displayCalendar = this.activity.computeDisplayCalendar();
    this.activity.updateDays();
    this.activity.showTitle(this.activity.displayMonth, this.activity.displayYear);
  }
}

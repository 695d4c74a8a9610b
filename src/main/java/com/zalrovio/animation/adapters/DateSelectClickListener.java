/*
 * Handles the confirm click on the date screen. The chosen date is checked against the activity's
 * startDate and endDate, turned into a whole-week offset from the current week, and broadcast with
 * action "action_seleteDate" and an "index" extra. The screen is then closed through
 * onBackPressed.
 */
package com.zalrovio.animation.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.DateUtils;
import com.zalrovio.util.FileStorageUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

final class DateSelectClickListener
  implements View.OnClickListener
{
  final DateWidgetRouteActivity activity;

  DateSelectClickListener(DateWidgetRouteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    String selectedDate = this.activity.refreshSelectedDate();
    // A date before startDate or after endDate shows a short toast and leaves the screen open; the
    // two bounds themselves are accepted.
    if ((DateUtils.isBefore(selectedDate, this.activity.startDate)) || (DateUtils.isBefore(this.activity.endDate, selectedDate)))
    {
      Toast.makeText(this.activity, R.string.public_activity_06, 0).show();
      return;
    }
    Calendar calendar = Calendar.getInstance();
    // Week offset of the selected date relative to the current week
    int index;
    if (selectedDate.substring(0, 4).equals(String.valueOf(calendar.getTime().getYear())))
    {
      // DAY_OF_WEEK (field 7) minus one is zero only on Sunday. On Sundays the current
      // WEEK_OF_YEAR (field 3) is therefore reduced by one, so Sunday counts with the week before
      // it.
      if (calendar.get(7) - 1 == 0)
        index = DateUtils.getWeekOfYear(selectedDate) - (calendar.get(3) - 1);
      else
        index = DateUtils.getWeekOfYear(selectedDate) - calendar.get(3);
    }
    else
    {
      String mondayDate = DateUtils.getMondayOfWeek(selectedDate);
      String today = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
      // Other years: the offset is the number of dates from the selected week's Monday to today,
      // divided by 7, and negative when that Monday lies before today. For example, 15 dates give
      // -15 / 7 = -2, because int division truncates toward zero.
      List<String> dates = FileStorageUtil.dateRange(mondayDate, today);
      if (DateUtils.isBefore(mondayDate, today))
        index = -dates.size() / 7;
      else
        index = dates.size() / 7;
    }
    Intent intent = new Intent();
    intent.setAction("action_seleteDate");
    intent.putExtra("index", index);
    this.activity.sendBroadcast(intent);
    this.activity.onBackPressed();
  }
}

/*
 * Date helpers for yyyy-MM-dd strings that treat Monday as the first day of the week, using a new
 * SimpleDateFormat on each call with the default locale and time zone.
 */
package com.zalrovio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateUtils
{
    public static int getWeekOfYear(String date)
    {
        int week = 0;
        Calendar Cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            Cal.setTime(sdf.parse(date));
        } catch (ParseException e)
        {
            // On a parse error only a stack trace is printed, and Cal keeps the current date.
            e.printStackTrace();
        }

        int weekDay = Cal.get(Calendar.DAY_OF_WEEK);
        // 因为按中国礼拜一作为第一天所以这里减1
        if (weekDay - 1 == 0)
        {
            // Sunday, which is DAY_OF_WEEK 1, takes the previous week's number, so a Sunday in
            // week 1 gives 0.
            week = Cal.get(Calendar.WEEK_OF_YEAR) - 1;
        } else
        {
            week = Cal.get(Calendar.WEEK_OF_YEAR);
        }

        System.out.println("=============================week1" + week);

        return week;
    }


    public static boolean isBefore(String compareDate, String curDate)
    {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try
        {
            // The comparison is strict, so equal dates and unparsable input both give false.
            result = sdf.parse(compareDate).before(sdf.parse(curDate));
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result;
    }


    public static String getMondayOfWeek(String date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date curDate = null;
        try
        {
            curDate = sdf.parse(date);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekDay - 1 == 0)
        {
            // Stepping a Sunday back to Saturday keeps it in the Monday-started week; setting
            // DAY_OF_WEEK to Monday then yields the date six days earlier, while a Wednesday
            // yields two days earlier.
            calendar.add(Calendar.DATE, -1);
        }
        calendar.set(Calendar.DAY_OF_WEEK, 2);
        return sdf.format(calendar.getTime());
    }

}

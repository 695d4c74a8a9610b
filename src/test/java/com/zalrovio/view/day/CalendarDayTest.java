package com.zalrovio.view.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarDayTest {
	private CalendarDay clicked;

	@Test
	public void cellGivesItsDateAtMidnightAndReportsTaps() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CalendarDay cell = new CalendarDay(activity, 40, 30);
		// Months are Calendar's zero-based ones: 1 is February.
		cell.setData(2024, 1, 29, false, false, 1, Calendar.THURSDAY);
		Calendar date = cell.toCalendar();
		assertEquals(2024, date.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, date.get(Calendar.MONTH));
		assertEquals(29, date.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, date.get(Calendar.HOUR_OF_DAY));
		cell.setListener(new OnDateSelectListener() {
			@Override
			public void onCellClicked(CalendarDay view) {
				clicked = view;
			}
		});
		long now = SystemClock.uptimeMillis();
		cell.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		cell.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		assertSame(cell, clicked);
	}
}

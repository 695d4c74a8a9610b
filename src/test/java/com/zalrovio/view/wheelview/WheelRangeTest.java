package com.zalrovio.view.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelRangeTest {

	@Test
	public void numericAdapterHoldsBothEnds() {
		NumericWheelAdapter years = new NumericWheelAdapter(1990, 2100);
		assertEquals(111, years.getItemsCount());
		assertEquals("1990", years.getItem(0));
		assertEquals("2100", years.getItem(110));
		assertNull(years.getItem(111));
		assertNull(years.getItem(-1));
		assertEquals(4, years.getMaximumLength());
	}

	@Test
	public void cyclicWheelWrapsAndPlainWheelIgnoresOutOfRange() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		wheel.setAdapter(new NumericWheelAdapter(1, 12));
		wheel.setCurrentItem(13);
		assertEquals(0, wheel.getCurrentItem());
		wheel.enableCyclic();
		wheel.setCurrentItem(-1);
		assertEquals(11, wheel.getCurrentItem());
	}

	@Test
	public void dayWheelFollowsMonthAndLeapYear() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DatePickerDialog dialog = new DatePickerBuilder(activity).setOkButton(null).setCancelButton().create();
		dialog.show();
		dialog.yearWheel.setCurrentItem(2024 - DatePickerDialog.startYear);
		dialog.monthWheel.setCurrentItem(1);
		assertEquals(29, dialog.dayWheel.adapter.getItemsCount());
		dialog.yearWheel.setCurrentItem(2023 - DatePickerDialog.startYear);
		assertEquals(28, dialog.dayWheel.adapter.getItemsCount());
		dialog.monthWheel.setCurrentItem(3);
		assertEquals(30, dialog.dayWheel.adapter.getItemsCount());
		dialog.dayWheel.setCurrentItem(29);
		Calendar picked = dialog.getCalendar();
		assertEquals(2023, picked.get(Calendar.YEAR));
		assertEquals(Calendar.APRIL, picked.get(Calendar.MONTH));
		assertEquals(30, picked.get(Calendar.DAY_OF_MONTH));
	}
}

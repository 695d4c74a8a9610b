package com.zalrovio.frm.cyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Car loans, from the sliding menu: a loan kind picked on the grid opens its calculator. */
@RunWith(RobolectricTestRunner.class)
public class CarLoadActivityTest {
	@Test
	public void opensTheChosenLoan() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_loan).performClick();
		CarLoadActivity loans = Robolectric.buildActivity(CarLoadActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) loans.findViewById(R.id.carLoad_mygridview);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		Intent next = shadowOf(loans).getNextStartedActivity();
		assertEquals(loans.getString(R.string.cyd_string2), next.getStringExtra("cheyoudai_content"));
		CarLoadDiyaActivity loan = Robolectric.buildActivity(CarLoadDiyaActivity.class, next).setup().get();
		assertNotNull(loan.findViewById(R.id.carLoan_btn_back));
	}
}

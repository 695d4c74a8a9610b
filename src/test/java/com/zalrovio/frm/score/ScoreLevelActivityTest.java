package com.zalrovio.frm.score;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.money.MyMoneyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The week score's level among all users ranked by the service (opened from the score on the home list). */
@RunWith(RobolectricTestRunner.class)
public class ScoreLevelActivityTest {
	@Test
	public void showsTheScoresPlace() {
		MyMoneyActivityTest.logIn();
		ExitApplication.getInstance().setWeekScore(80);
		ScoreLevelActivity level = Robolectric.buildActivity(ScoreLevelActivity.class).setup().get();
		TextView score = (TextView) level.findViewById(R.id.score01);
		MyMoneyActivityTest.waitFor(() -> score.getText().length() > 0);
		assertEquals("80" + level.getString(R.string.score), score.getText().toString());
		assertEquals(level.rank + level.getString(R.string.place), ((TextView) level.findViewById(R.id.score02)).getText().toString());
		assertEquals("您未获得排名", ((TextView) level.findViewById(R.id.score04)).getText().toString());
		ExitApplication.getInstance().setWeekScore(0);
	}
}

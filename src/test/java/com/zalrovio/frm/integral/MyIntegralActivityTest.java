package com.zalrovio.frm.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frame.WebViewActivity;
import com.zalrovio.frm.money.MyMoneyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.OrderService;
import standin.RoadBookService;
import standin.ServiceStandIn;

/** Points from the sliding menu: the user's points and coins, and their explanation; none without a login. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
	@Test
	public void needsALogin() {
		ServiceStandIn.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_integral).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showsPointsAndCoins() {
		String userId = MyMoneyActivityTest.logIn();
		OrderService.WALLETS.put(userId, new double[] { 0, 120 });
		RoadBookService.POINTS.put(userId + "/systemset", 3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_integral).performClick();
		MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TextView coins = (TextView) points.findViewById(R.id.integral_textview_kb);
		MyMoneyActivityTest.waitFor(() -> "120".contentEquals(coins.getText()));
		assertTrue(Integer.parseInt(((TextView) points.findViewById(R.id.integral_textview_jf)).getText().toString()) >= 3);
		points.findViewById(R.id.integral_tView_description).performClick();
		Intent explain = shadowOf(points).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), explain.getComponent().getClassName());
		assertEquals("http://s.vendor.example/explain/point.php", explain.getStringExtra("url"));
	}

	@Test
	public void thePointsPageIsRebuiltAfterARestart() {
		String userId = MyMoneyActivityTest.logIn();
		MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().recreate().get();
		ViewGroup pages = (ViewGroup) points.findViewById(R.id.viewpager);
		MyMoneyActivityTest.waitFor(() -> pages.getChildCount() > 0);
		assertTrue(shadowOf((WebView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).getLastLoadedUrl().startsWith("usid=" + userId + "&key="));
	}
}

package com.zalrovio.frm.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrovio.frame.KmShareActivity;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frame.WebViewActivity;
import com.zalrovio.frm.money.JdPayActivity;
import com.zalrovio.frm.money.MyMoneyActivityTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order page from the sliding menu: an order shared, and an order paid on the JD pay page that closes itself. */
@RunWith(RobolectricTestRunner.class)
public class OrderShareActivityTest {
	private WebViewActivity orders;
	private WebViewClient links;

	@Before
	public void openOrders() {
		String userId = MyMoneyActivityTest.logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_order).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertTrue(page.getStringExtra("url").contains("usid=" + userId));
		orders = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		links = shadowOf((WebView) orders.findViewById(R.id.webView)).getWebViewClient();
	}

	@Test
	public void sharesAnOrder() {
		WebView view = (WebView) orders.findViewById(R.id.webView);
		assertTrue(links.shouldOverrideUrlLoading(view, "http://share.php/orderid=7&price=20"));
		OrderShareActivity share = Robolectric.buildActivity(OrderShareActivity.class,
				shadowOf(orders).getNextStartedActivity()).setup().get();
		share.findViewById(R.id.btn_share).performClick();
		Intent out = shadowOf(share).getNextStartedActivity();
		assertEquals(KmShareActivity.class.getName(), out.getComponent().getClassName());
		assertTrue(out.getStringExtra("shareUrl").startsWith("http://share.example/share/ordershare.php?orderid=7&key="));
		assertEquals("20", out.getBundleExtra("other").getString("money"));
	}

	@Test
	public void paysOnTheJdPage() {
		WebView view = (WebView) orders.findViewById(R.id.webView);
		assertTrue(links.shouldOverrideUrlLoading(view, "http://pay.php/orderid=7&price=20&onlinepaytype=3"));
		JdPayActivity pay = Robolectric.buildActivity(JdPayActivity.class,
				shadowOf(orders).getNextStartedActivity()).setup().get();
		WebView page = (WebView) pay.findViewById(R.id.webView);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("tno=7&"));
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("&ta=20&"));
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://close.php");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(pay.isFinishing());
	}
}

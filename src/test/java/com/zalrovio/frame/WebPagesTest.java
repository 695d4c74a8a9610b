package com.zalrovio.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.zalrovio.HostedPages;
import com.zalrovio.frm.alipay.AliPayActivity;
import com.zalrovio.frm.order.OrderShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/** The customer-service page, the order web page with its share and pay links, and sharing a road book. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private MainActivity main;

	@Before
	public void start() {
		ServiceStandIn.start();
		HostedPages.allow();
		app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).edit().putBoolean("firststart", true).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
	}

	@Test
	public void customerServiceOpensFromTheMenuAndGoesBack() {
		main.findViewById(R.id.menu_service).performClick();
		CustomerServiceActivity page = Robolectric
				.buildActivity(CustomerServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		page.findViewById(R.id.customerService_btn_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void theOrderPageLoadsTheUsersOrdersAndItsLinksOpenShareAndPay() {
		String id = HomeTabs.login(app);
		main.findViewById(R.id.menu_order).performClick();
		Intent orders = shadowOf(main).getNextStartedActivity();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, orders).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://shop.example/user/order.php?usid=" + id + "&key="));
		RepairWebViewClient links = (RepairWebViewClient) shadowOf(web).getWebViewClient();

		assertTrue(links.shouldOverrideUrlLoading(web, "http://share.php/orderid=o7&price=20"));
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(OrderShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("o7", share.getStringExtra("orderid"));

		assertTrue(links.shouldOverrideUrlLoading(web, "http://pay.php/orderid=o7&price=20&onlinepaytype=0"));
		Intent pay = shadowOf(page).getNextStartedActivity();
		assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("20", pay.getStringExtra("price"));
		// the payment service stand-in answers unpaid until a test's own call marks the order paid
		Robolectric.buildActivity(AliPayActivity.class, pay).setup();
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		billing.PaymentService.markPaid("alipay", "o7");
		Robolectric.buildActivity(AliPayActivity.class, pay).setup();
		assertEquals(app.getString(R.string.pay_02), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "payfinishiok.refresh".equals(i.getAction())));
	}

	@Test
	public void aShopAddressLinkWithAnEmptyValueKeepsTheValuesAfterIt() {
		HomeTabs.login(app);
		main.findViewById(R.id.menu_order).performClick();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://work.repairsite.example/xiuche/add?city=&corpName=Shop1&address=Road2"));
		Intent shop = shadowOf(page).getNextStartedActivity();
		assertEquals("Shop1", shop.getStringExtra("name"));
		assertEquals("", shop.getStringExtra("city"));
	}

	@Test
	public void sharingARoadBookOpensTheSharePanelAndClosesWithIt() {
		Intent intent = new Intent(app, KmShareActivity.class).putExtra("shareType", "roadbookshare")
				.putExtra("shareTitle", "分享").putExtra("shareUrl", "http://share.example/r1");
		KmShareActivity share = Robolectric.buildActivity(KmShareActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(KmShareActivity.loadingDialog == null);
		assertTrue(share.isFinishing());
	}
}

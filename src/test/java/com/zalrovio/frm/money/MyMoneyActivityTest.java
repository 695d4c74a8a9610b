package com.zalrovio.frm.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.MainLooperWait;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrovio.frame.HomeTabs;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frame.WebViewActivity;
import com.zalrovio.frm.wxapi.WXPayActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.OrderService;
import standin.ServiceStandIn;

/** The wallet from the sliding menu: balance and bills, and a top-up that the pay service leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyActivityTest {
	private String userId;

	/** A user registered on the service and logged in on the phone; returns its id. */
	public static String logIn() {
		ServiceStandIn.start();
		return HomeTabs.login(RuntimeEnvironment.getApplication());
	}

	public static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 20000);
	}

	/** The screen a click opened, built with the intent it sent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Before
	public void logInWithMoney() {
		userId = logIn();
		OrderService.WALLETS.put(userId, new double[] { 12.5, 30 });
	}

	@Test
	public void showsTheBalanceAndBills() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_money).performClick();
		MyMoneyActivity wallet = next(main, MyMoneyActivity.class);
		TextView money = (TextView) wallet.findViewById(R.id.myAccount_money);
		waitFor(() -> money.getText().length() > 0);
		assertEquals("12.50元", money.getText().toString());
		wallet.findViewById(R.id.myAccount_reLayout_mybill).performClick();
		Intent bills = shadowOf(wallet).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), bills.getComponent().getClassName());
		assertTrue(bills.getStringExtra("url").contains("usid=" + userId));
	}

	@Test
	public void topUpChecksTheAmountAndStaysUnpaid() {
		MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
		wallet.findViewById(R.id.myAccount_reLayout_chongzhi).performClick();
		MyMoneyPayActivity pay = next(wallet, MyMoneyPayActivity.class);
		pay.findViewById(R.id.chongzhi_btnPay).performClick();
		assertEquals(pay.getString(R.string.chongzhi_amount_hint), ShadowToast.getTextOfLatestToast());
		EditText amount = (EditText) pay.findViewById(R.id.chongzhi_editText_chongzhiAmount);
		amount.setText("12.345");
		pay.findViewById(R.id.chongzhi_btnPay).performClick();
		assertEquals(pay.getString(R.string.chongzhi_amount_error), ShadowToast.getTextOfLatestToast());
		amount.setText("50");
		pay.findViewById(R.id.chongzhi_btnPay).performClick();
		assertEquals(pay.getString(R.string.pay_13), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pay).getNextStartedActivity());

		((RadioButton) pay.findViewById(R.id.wxpay_radioBtn)).setChecked(true);
		pay.findViewById(R.id.chongzhi_btnPay).performClick();
		waitFor(() -> pay.isFinishing());
		Intent toPay = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayActivity.class.getName(), toPay.getComponent().getClassName());
		Map<String, String> order = OrderService.ORDERS.get(toPay.getStringExtra("orderId"));
		assertEquals("50", order.get("onlinepaymoney"));
		Robolectric.buildActivity(WXPayActivity.class, toPay).setup();
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals(12.5, OrderService.WALLETS.get(userId)[0], 0.001);
	}
}

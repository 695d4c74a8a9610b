package com.c.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The payment plug-in: started with the order for request 1356; its stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginLauncherTest {
	@Test
	public void launchesThePlugInWhichAnswersUnpaid() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(-1, PayPluginLauncher.launchPay(caller, null, "00"));
		assertEquals(0, PayPluginLauncher.launchPay(caller, "{\"orderid\":\"9\"}", "00"));
		ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(1356, sent.requestCode);
		assertEquals("intent.allinpay.appayassistex", sent.intent.getAction());
		assertEquals("{\"orderid\":\"9\"}", sent.intent.getStringExtra("payData"));
		Intent resolved = new Intent(sent.intent).setClass(caller, PayPluginStandInActivity.class);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(Robolectric.buildActivity(PayPluginStandInActivity.class, resolved)
				.setup().get()).getResultCode());
	}
}

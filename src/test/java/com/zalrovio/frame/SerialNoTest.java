package com.zalrovio.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalrovio.HostedPages;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AccountService;
import standin.ServiceStandIn;

/** Binding a device's serial number from the home screen's tip; wrong and taken serial numbers. */
@RunWith(RobolectricTestRunner.class)
public class SerialNoTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private String userId;
	private MainActivity main;
	private Intent opened;

	@Before
	public void start() {
		ServiceStandIn.start();
		HostedPages.allow();
		app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).edit().putBoolean("firststart", true).commit();
		userId = HomeTabs.login(app);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the server holds no serial number for the user: the home screen asks for one
		HomeTabs.waitFor(() -> main.findViewById(R.id.serial_tip).getVisibility() == View.VISIBLE);
		shadowOf(main).clearNextStartedActivities();
	}

	private AddSerialNoActivity openAndSave(String serial) {
		main.findViewById(R.id.serial_tip).performClick();
		opened = shadowOf(main).getNextStartedActivity();
		AddSerialNoActivity add = Robolectric.buildActivity(AddSerialNoActivity.class, opened).setup().get();
		add.serialNoEdit.setText(serial);
		add.findViewById(R.id.btn_save).performClick();
		return add;
	}

	@Test
	public void aMadeDeviceIsBoundToTheUserAndTheTipGoes() {
		AccountService.DEVICES.add("KM2014A001");
		AddSerialNoActivity add = openAndSave("km2014a001");
		HomeTabs.waitFor(() -> "KM2014A001".equals(PrefsUtil.getString2(add, "serialNo", null)));
		assertEquals(View.VISIBLE, add.findViewById(R.id.linLayout_visable_serialNo).getVisibility());
		assertEquals("KM2014A001", new WebServiceDao().getSnByUserId(userId));
		shadowOf(main).receiveResult(opened, -1, null);
		HomeTabs.waitFor(() -> main.findViewById(R.id.serial_tip).getVisibility() == View.GONE);
	}

	@Test
	public void aSerialNoDeviceWasMadeWithIsRefused() {
		AddSerialNoActivity add = openAndSave("KM0000BAD");
		HomeTabs.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.add_serialNo_error02), ShadowToast.getTextOfLatestToast());
		assertNull(add.serialNo);
		assertNull(PrefsUtil.getString2(add, "serialNo", null));
		assertEquals(View.VISIBLE, add.findViewById(R.id.linLayout_add_serialNo).getVisibility());
	}

	@Test
	public void aSerialBoundToAnotherUserIsRefused() {
		AccountService.DEVICES.add("KM2014B002");
		String other = HomeTabs.login(app);
		assertEquals("1", new WebServiceDao().saveSnByUserId(other, "KM2014B002"));
		PrefsUtil.putString(app, "userid", userId);
		openAndSave("KM2014B002");
		HomeTabs.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.add_serialNo_error03), ShadowToast.getTextOfLatestToast());
	}
}

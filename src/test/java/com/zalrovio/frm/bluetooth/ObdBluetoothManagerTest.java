package com.zalrovio.frm.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.ObdAdapter;

/** Scanning for and linking the Bluetooth adapter, and a fault query over the link. */
@RunWith(RobolectricTestRunner.class)
public class ObdBluetoothManagerTest {
	private final ObdAdapter car = new ObdAdapter();
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent lastBroadcast(String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	@Test
	public void linksThePairedAdapterAndReportsTheFaultCodes() throws Exception {
		BluetoothDevice device = ObdLink.pair(car);
		ExitApplication.getInstance().setUserSetting(new User_setting());
		ObdBluetoothManager obd = ObdBluetoothManager.getInstance();
		obd.initialize(app);
		// a paired device found by the scan is announced to the data service
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(ObdLink.ADDRESS, lastBroadcast("km.bluetooth").getStringExtra("mac"));

		assertTrue(obd.findCarDevice());
		assertEquals(ObdLink.ADDRESS, ExitApplication.getInstance().getRouteHelper().getBlueAddr());
		obd.connect();
		assertTrue(obd.readFirstData().startsWith("4100"));
		assertEquals("ok", obd.detectProtocol(0));

		car.rpm = 800;
		car.storedCodes.add("P0133");
		car.storedCodes.add("P0171");
		CarState state = new CarState();
		state.setDtcQueryRequested(true);
		assertTrue(obd.readLiveData(state).startsWith("4100"));
		assertEquals(800, state.getRpm());
		assertTrue(state.getIdleOilRate() > 0);
		assertEquals(2, state.getFaultCount());
		assertFalse(state.isDtcQueryRequested());
		assertEquals("P0133\nP0171", lastBroadcast("km.obderrcode").getStringExtra("errcode"));
		obd.disconnect();
	}
}

package com.zalrovio.frm.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frm.bluetooth.CarState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ObdAdapter;

/** The Wi-Fi adapter link, pointed by its address setting at the adapter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ObdConnectionTest {
	private final ObdAdapter car = new ObdAdapter();
	private final ObdConnection link = new ObdConnection();

	@Before
	public void connect() throws Exception {
		System.setProperty("obd.wifi.host", "127.0.0.1");
		System.setProperty("obd.wifi.port", String.valueOf(car.listen(0)));
		ExitApplication.getInstance().setUserSetting(new User_setting());
		link.initialize(RuntimeEnvironment.getApplication());
		link.connect();
		// echo off, as readFirstData leaves the adapter (the first test goes through it)
		car.answer("ATE0");
	}

	@After
	public void close() throws Exception {
		link.disconnect();
		car.close();
	}

	@Test
	public void readsTheCarsDataAndFaultCodes() throws Exception {
		// waits about 3 s for the car's computer, as the data service does once at the link's start
		assertTrue(link.readFirstData().startsWith("4100"));
		assertEquals("ok", link.detectProtocol(0));
		car.rpm = 2000;
		car.speed = 60;
		car.storedCodes.add("P0133");
		CarState state = new CarState();
		assertTrue(link.readLiveData(state).startsWith("4100"));
		assertEquals(2000, state.getRpm());
		assertEquals(60, state.getSpeed(), 0);
		assertEquals(1, state.getFaultCount());
		assertEquals("P0133\n", state.getErrorCodes());
		assertTrue(state.getInstantOilWear() > 0 && state.getIdleOilRate() > 0);
	}

	@Test
	public void theFuelPriceSettingLeavesTheConsumptionAlone() {
		car.rpm = 2000;
		car.speed = 60;
		CarState plain = new CarState();
		link.readLiveData(plain);
		User_setting priced = new User_setting();
		priced.setOilPrice(7.5);
		ExitApplication.getInstance().setUserSetting(priced);
		link.initialize(RuntimeEnvironment.getApplication());
		CarState withPrice = new CarState();
		link.readLiveData(withPrice);
		assertEquals(plain.getInstantOilWear(), withPrice.getInstantOilWear(), 1e-9);
	}

	@Test
	public void clearsRequestedFaultsOnlyWithTheEngineOff() throws Exception {
		car.storedCodes.add("P0300");
		car.rpm = 800;
		CarState state = new CarState();
		state.setDtcClearRequested(true);
		link.readLiveData(state);
		assertEquals(1, car.storedCodes.size());
		car.rpm = 0;
		link.readLiveData(state);
		assertTrue(car.storedCodes.isEmpty());
		assertFalse(state.isDtcClearRequested());
	}

	@Test
	public void aSilentCarIsReportedAndLeavesTheStateAlone() {
		car.ecuOn = false;
		CarState state = new CarState();
		assertEquals("NODATA", link.readLiveData(state));
		assertEquals("行车电脑", link.detectProtocol(0));
		assertEquals(0, state.getRpm());
	}
}

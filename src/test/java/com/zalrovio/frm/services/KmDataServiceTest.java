package com.zalrovio.frm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.dao.CarStatisticsDao;
import com.zalrovio.dao.CarStatisticsDao2;
import com.zalrovio.entity.CarStatisticsDetail;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.bluetooth.CarState;
import com.zalrovio.frm.bluetooth.ObdLink;
import com.zalrovio.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.CheckService;
import standin.ObdAdapter;
import standin.ServiceStandIn;

/** The data service: links the adapter, reports the link to the service, records a trip from the car's data and tells the driving services of ignition and flame-out. */
@RunWith(RobolectricTestRunner.class)
public class KmDataServiceTest {
	private final ObdAdapter car = new ObdAdapter();
	private final CarState trip = ExitApplication.getInstance().getRouteHelper();
	private ServiceController<KmDataService> service;

	@Before
	public void start() throws Exception {
		ServiceStandIn.start();
		service = DataServiceRig.start(car);
	}

	@After
	public void stop() throws InterruptedException {
		DataServiceRig.stop(service);
	}

	/** Drives until the month's statistics row exists, which the trip's end adds to. */
	private void drive() {
		car.rpm = 1500;
		DataServiceRig.waitFor(() -> trip.getState() == 3);
		car.speed = 40;
		DataServiceRig.waitFor(() -> trip.getTopSpeed() == 40
				&& new CarStatisticsDao().findLatest(TimeUtil.formatNow("yyyy-MM"), "-1", "-1") != null);
	}

	/** Whether the driving services were told of the ignition (2) or the flame-out (3). */
	private static boolean carState(int msg) {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "km.location.carState".equals(i.getAction()) && i.getIntExtra("msg", 0) == msg);
	}

	@Test
	public void linksTheAdapterAndRecordsATripUntilTheEngineStops() {
		DataServiceRig.waitFor(() -> ObdLink.ADDRESS.equals(CheckService.DEVICES.get("-1")));
		assertEquals(service.get().getString(R.string.kmdata_text08), ExitApplication.getInstance().getStatusMessage().toString());
		assertNull(new CarRouteDao().findLatestByUsid("-1", 0));
		drive();
		assertTrue(carState(2));
		assertFalse(carState(3));
		car.speed = 0;
		car.rpm = 0;
		DataServiceRig.waitFor(() -> new CarRouteDao().findLatestByUsid("-1", 0) != null);
		assertEquals(1, trip.getState());
		assertTrue(carState(3));
		Cs_car_route route = new CarRouteDao().findLatestByUsid("-1", 0);
		assertEquals(40, route.getTopSpeed());
		assertTrue(route.getScore() > 90);
	}

	@Test
	public void aCarThatFallsSilentEndsTheTrip() {
		drive();
		car.ecuOn = false;
		DataServiceRig.waitFor(() -> new CarRouteDao().findLatestByUsid("-1", 0) != null);
		assertEquals(1, trip.getState());
		assertTrue(carState(3));
	}

	/** Every eleventh sample the mean speed, less the highest and lowest, goes to the month's statistics. */
	@Test
	public void aSteadySpeedIsRecordedAsItIs() {
		drive();
		String month = new CarStatisticsDao().findLatest(TimeUtil.formatNow("yyyy-MM"), "-1", "-1").getSid();
		List<CarStatisticsDetail> details = new ArrayList<>();
		DataServiceRig.waitFor(() -> {
			details.clear();
			details.addAll(new CarStatisticsDao2().loadDetails(month));
			return !details.isEmpty() && details.get(details.size() - 1).getSpeed() >= 40;
		});
		assertEquals(40, details.get(details.size() - 1).getSpeed());
	}
}

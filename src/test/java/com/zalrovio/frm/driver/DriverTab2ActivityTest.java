package com.zalrovio.frm.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.bluetooth.CarState;
import com.zalrovio.frm.map.MapApplication;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The trip figures screen, opened from the route list with a route id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MapApplication.class)
public class DriverTab2ActivityTest {

	@Before
	public void prices() {
		User_setting setting = new User_setting();
		setting.setOilPrice(8);
		ExitApplication.getInstance().setUserSetting(setting);
	}

	private static DriverTab2Activity open(String routeId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverTab2Activity.class);
		intent.putExtra("routeid", routeId);
		return Robolectric.buildActivity(DriverTab2Activity.class, intent).setup().get();
	}

	private static String value(List<? extends Map<String, String>> rows, int index) {
		return rows.get(index).get("text2");
	}

	@Test
	public void storedRouteShowsItsFigures() {
		Cs_car_route route = new Cs_car_route();
		route.setId("route-1");
		route.setStartDt("2024-01-01 08:00:00");
		route.setEndDt("2024-01-01 09:30:00");
		route.setIdlingDt("00:15:00");
		route.setHotCarDt("00:05:00");
		route.setAddress2("起点路");
		route.setAddress("终点路");
		route.setAvgSpeed(42);
		route.setRapidNum(2);
		route.setBrakeNum(3);
		route.setOilUse(10);
		route.setIdlingOilUse(0.5);
		route.setTopSpeed(98);
		new CarRouteDao().insert(route);

		DriverTab2Activity activity = open("route-1");
		assertEquals("起点路", activity.locationView.getText().toString());
		assertEquals("终点路", activity.destinationView.getText().toString());
		assertEquals("2024-01-01 08:00:00    --    09:30:00", activity.timeView.getText().toString());
		assertEquals("42", value(activity.overviewItems, 0));
		assertEquals("2/3", value(activity.overviewItems, 2));
		// Total oil and its price at 8.00 a litre; carbon is 2.7 kg a litre.
		assertEquals("10.50", value(activity.overviewItems, 10));
		assertEquals("84.00", value(activity.overviewItems, 11));
		assertEquals("98", value(activity.engineItems, 5));
		assertEquals("28.35", value(activity.engineItems, 7));
	}

	@Test
	public void unknownRouteShowsPlaceholders() {
		DriverTab2Activity activity = open("no-such-route");
		assertEquals("--", value(activity.overviewItems, 0));
		assertEquals("0/0", value(activity.overviewItems, 2));
		assertEquals(12, activity.overviewAdapter.getCount());
		assertEquals(activity.getString(R.string.driver_tab2_xml_04), activity.rankItems.get(0).get("text1"));
	}

	@Test
	public void liveTripFiguresReplaceTheRowsOnEachUpdate() {
		DriverTab2Activity activity = open("-1");
		ExitApplication.getInstance().getRouteHelper().setSpeed(57);
		Intent update = new Intent("km.dataservice").putExtra("id", 1);
		activity.sendBroadcast(update);
		activity.sendBroadcast(update);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, activity.speedAdapter.getCount());
		assertEquals("57", value(activity.rankItems, 0));
	}

	@Test
	public void anEndedTripShowsItsStartAndEndTimes() throws Exception {
		DriverTab2Activity activity = open("-1");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		CarState trip = ExitApplication.getInstance().getRouteHelper();
		trip.setStartTime(format.parse("2024-01-01 08:00:00"));
		trip.setEndTime(format.parse("2024-01-01 09:30:00"));
		activity.sendBroadcast(new Intent("km.dataservice").putExtra("id", 1));
		shadowOf(Looper.getMainLooper()).idle();
		trip.reset();
		assertEquals("2024-01-01 08:00:00    --    09:30:00", activity.timeView.getText().toString());
	}
}

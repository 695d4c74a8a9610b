package com.zalrovio.frm.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.FunctionListActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ServiceStandIn;

/** My location and the car's, places, route search with points picked on the map, and the city. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	private Context app;

	@Before
	public void signedIn() {
		ServiceStandIn.start();
		app = RuntimeEnvironment.getApplication();
		PrefsUtil.putString(app, "userid", "m" + System.nanoTime());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@Test
	public void myLocationFollowsTheFix() {
		MyLocationActivity me = open(MyLocationActivity.class, function(1));
		fix(LocationManager.GPS_PROVIDER, 39.9, 116.4);
		// the map's coordinates are offset a little from GPS ones
		assertEquals(39.9, app.getSharedPreferences("currentMsg", 0).getFloat("lat", 0), 0.01);
		assertEquals(116.4, me.lastLocation.longitude, 0.02);
	}

	@Test
	public void aNetworkFixIsKeptAsLatitudeAndLongitude() {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		freshLocation();
		MapManager.getInstance("fix", app);
		MapLocator.getInstance().initGeoCoder("fix", app);
		MapLocator.getInstance().startLocation("fix");
		fix(LocationManager.NETWORK_PROVIDER, 39.9, 116.4);
		assertEquals(39.9, ExitApplication.getInstance().getLatitude(), 0.01);
		assertEquals(116.4, ExitApplication.getInstance().getLongitude(), 0.02);
	}

	@Test
	public void carLocationMarksTheLastTripsEnd() {
		Cs_car_route trip = new Cs_car_route();
		trip.setId("t" + System.nanoTime());
		trip.setUsid(PrefsUtil.getUserId(app));
		trip.setEndDt("2099-01-01 10:00:00");
		trip.setLatitude2(39915000);
		trip.setLongitude2(116404000);
		trip.setAddress2("北京市东城区天安门");
		new CarRouteDao().insert(trip);
		CarLocationActivity car = open(CarLocationActivity.class, function(6));
		assertEquals("北京市东城区天安门", ((TextView) car.findViewById(R.id.addrText)).getText().toString());
		LatLng centre = ((MapView) car.findViewById(R.id.bmapsView)).getMap().getProjection()
				.fromScreenLocation(new Point(map(car).getWidth() / 2, map(car).getHeight() / 2));
		assertEquals(39.915, centre.latitude, 0.001);
	}

	@Test
	public void carLocationWithoutATripSaysSo() {
		CarLocationActivity car = open(CarLocationActivity.class, new Intent());
		assertEquals(app.getString(R.string.common_no_gpsdata), ((TextView) car.findViewById(R.id.addrText)).getText().toString());
	}

	@Test
	public void placeSearchNeedsAWordAndHandsItToTheSearchPage() {
		app.getSharedPreferences("currentMsg", 0).edit().putFloat("lat", 39.9f).putFloat("lon", 116.4f).commit();
		MyLocationActivity me = open(MyLocationActivity.class, new Intent());
		me.findViewById(R.id.searchPoi).performClick();
		PoiActivity poi = open(PoiActivity.class, shadowOf(me).getNextStartedActivity());
		poi.searchButton.performClick();
		assertEquals(app.getString(R.string.poi_type_edit_tip), ShadowToast.getTextOfLatestToast());
		poi.poiListView.performItemClick(null, 9, 9);
		poi.searchButton.performClick();
		Intent next = shadowOf(poi).getNextStartedActivity();
		// the search page looks the word up in the city; Robolectric's geocoder has no answer to give
		assertEquals(SearchDialogActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("poi", next.getStringExtra("flag"));
		assertEquals("加油站", next.getStringExtra("word"));
	}

	@Test
	public void routeFromMyLocationToAPointPickedOnTheMap() {
		app.getSharedPreferences("currentMsg", 0).edit().putFloat("lat", 39.9f).putFloat("lon", 116.4f).commit();
		MyLocationActivity me = open(MyLocationActivity.class, new Intent());
		me.findViewById(R.id.searchRoute).performClick();
		SearchDialogActivity search = open(SearchDialogActivity.class, shadowOf(me).getNextStartedActivity());
		search.findViewById(R.id.pickEnd).performClick();
		PickSecendMapActivity pick = open(PickSecendMapActivity.class, shadowOf(search).getNextStartedActivity());
		Point p = new Point(map(pick).getWidth() / 2, map(pick).getHeight() / 2 + 100);
		press(map(pick), p.x, p.y);
		LatLng picked = pick.baiduMap.getProjection().fromScreenLocation(p);
		pick.onGetReverseGeoCodeResult(found(picked, "北京市", "东城区", "前门大街"));
		press(map(pick), p.x, p.y - StringUtils2.dpToPx(pick, 30.0F) - 2);
		SearchDialogActivity route = open(SearchDialogActivity.class, shadowOf(pick).getNextStartedActivity());
		assertEquals("北京市东城区前门大街", route.endText.getText().toString());
		route.findViewById(R.id.search).performClick();
		idle();
		assertTrue(route.msgText.getText().toString().endsWith("公里"));
	}

	@Test
	public void pickingTheStartOnTheMapKeepsTheEnd() {
		SearchDialogActivity search = open(SearchDialogActivity.class, new Intent().putExtra("flag", "pick")
				.putExtra("secendLat", 39.93).putExtra("secendLon", 116.43).putExtra("secendCompleteAdd", "北京市东城区北新桥"));
		search.findViewById(R.id.pickStart).performClick();
		PickupMapActivity pick = open(PickupMapActivity.class, shadowOf(search).getNextStartedActivity());
		press(map(pick), 200, 300);
		LatLng picked = pick.baiduMap.getProjection().fromScreenLocation(new Point(200, 300));
		pick.onGetReverseGeoCodeResult(found(picked, "北京市", "西城区", "西单"));
		press(map(pick), 200, 300 - StringUtils2.dpToPx(pick, 30.0F) - 2);
		SearchDialogActivity route = open(SearchDialogActivity.class, shadowOf(pick).getNextStartedActivity());
		assertEquals("北京市西城区西单", route.startText.getText().toString());
		assertEquals(39.93, route.endPoint.latitude, 1e-9);
		assertEquals("北京市东城区北新桥", route.endText.getText().toString());
	}

	@Test
	public void aRouteNeedsBothEnds() {
		SearchDialogActivity search = open(SearchDialogActivity.class, new Intent().putExtra("flag", ""));
		search.findViewById(R.id.search).performClick();
		assertEquals(app.getString(R.string.route_input_tip), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPlacePickedOnTheMapGoesBackToThePlaceSearch() {
		PoiActivity poi = open(PoiActivity.class, new Intent());
		poi.findViewById(R.id.popupwindow).performClick();
		new PoiDialogClickListener(poi).onClick(ShadowDialog.getLatestDialog(), 1);
		Intent pickIntent = shadowOf(poi).getNextStartedActivityForResult().intent;
		// backing out of the map leaves the search at my location
		shadowOf(poi).receiveResult(pickIntent, Activity.RESULT_CANCELED, null);
		assertEquals(app.getString(R.string.menu_my_loc), poi.modeText);
		PickupMapActivity pick = open(PickupMapActivity.class, pickIntent);
		press(map(pick), 200, 300);
		LatLng picked = pick.baiduMap.getProjection().fromScreenLocation(new Point(200, 300));
		pick.onGetReverseGeoCodeResult(found(picked, "北京市", "海淀区", "中关村大街"));
		press(map(pick), 200, 300 - StringUtils2.dpToPx(pick, 30.0F) - 2);
		assertTrue(pick.isFinishing());
		shadowOf(poi).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		assertEquals("北京市海淀区中关村大街", poi.resultCompleteAdd);
		assertEquals(app.getString(R.string.poi_type_map), poi.modeText);
	}

	@Test
	public void aShippedCityIsChosenAndHandedBack() {
		SearchDialogActivity search = open(SearchDialogActivity.class, new Intent());
		search.cityButton.performClick();
		Intent cityIntent = shadowOf(search).getNextStartedActivityForResult().intent;
		SelectCityActivity select = open(SelectCityActivity.class, cityIntent);
		ListView list = (ListView) select.findViewById(R.id.listView);
		assertEquals("山西 太原", ((TextView) list.getAdapter().getView(5, null, list)).getText().toString());
		list.performItemClick(null, 5, 5);
		shadowOf(search).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("太原", search.cityButton.getText().toString());
	}

	@Test
	public void aTripsTrackIsDrawnFromItsRouteFile() {
		MapResultActivity map = openTrip("km\n080000_39900000_116390000_6.5_30\n080100_39910000_116400000_9.0_60\nkm_end\n");
		waitFor(() -> ReflectionHelpers.<List<?>>getField(map.map, "overlays").size() >= 3);
		assertEquals(39.91, map.points.get(1).latitude, 1e-9);
	}

	@Test
	public void aRouteFileWithoutItsEndLineIsRefused() {
		MapResultActivity map = openTrip("km\n080000_39900000_116390000_6.5_30\n");
		waitFor(map::isFinishing);
		assertEquals(app.getString(R.string.common_not_drawmap_file_corrupted), ShadowToast.getTextOfLatestToast());
	}

	/** A trip of the signed-in user with the given route file, opened the way the home list opens it. */
	private MapResultActivity openTrip(String file) {
		Cs_car_route trip = new Cs_car_route();
		trip.setId("r" + System.nanoTime());
		trip.setUsid(PrefsUtil.getUserId(app));
		trip.setMapName("20240607080910.png");
		new CarRouteDao().insert(trip);
		FileStorageUtil.writeRouteData("20240607080910.k", file);
		return open(MapResultActivity.class, new Intent().putExtra("routeid", trip.getId()).putExtra("objIndex", 0));
	}

	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			SystemClock.sleep(20);
		}
	}

	/** The function tab's grid entry at the given place, clicked; the intent it sends. */
	private Intent function(int position) {
		FunctionListActivity list = open(FunctionListActivity.class, new Intent());
		((GridView) list.findViewById(R.id.mygridview)).performItemClick(null, position, position);
		idle();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	private static ReverseGeoCodeResult found(LatLng at, String city, String district, String street) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		ReflectionHelpers.setField(result, "location", at);
		result.error = SearchResult.ERRORNO.NO_ERROR;
		result.getAddressDetail().city = city;
		result.getAddressDetail().district = district;
		result.getAddressDetail().street = street;
		return result;
	}

	/** The app-wide map manager, locator and location client outlive one test's application: starts them afresh on this one. */
	public static void freshLocation() {
		ReflectionHelpers.setStaticField(MapManager.class, "instance", null);
		ReflectionHelpers.setStaticField(MapManager.class, "context", null);
		ReflectionHelpers.setStaticField(MapLocator.class, "instance", null);
		ReflectionHelpers.setStaticField(MapApplication.class, "locationClient", null);
		((MapApplication) RuntimeEnvironment.getApplication()).ensureInitialized();
	}

	private void fix(String provider, double lat, double lon) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	private static View map(Activity activity) {
		return activity.findViewById(R.id.bmapsView);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	private static void press(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

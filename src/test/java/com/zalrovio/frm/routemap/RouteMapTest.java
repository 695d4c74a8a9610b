package com.zalrovio.frm.routemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.HostedPages;
import com.zalrovio.MainLooperWait;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.dao.CsAcBookDao;
import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.dao.RouteBookDetailDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.PublicActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.roadbook.RoadBookActivity;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.RoadBookService;
import standin.ServiceStandIn;

/** A recorded trip on the map, its charts, fees, photos and notes. */
@RunWith(RobolectricTestRunner.class)
public class RouteMapTest {
	private static final LatLng PHOTO = new LatLng(39.9100, 116.4000), NOTE = new LatLng(39.9200, 116.4150);
	private String userId, routeId, photoDataId, noteDataId;

	@Before
	public void tripWithPhotoAndNote() {
		HostedPages.allow();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new TabPages());
		ServiceStandIn.start();
		userId = "u" + System.nanoTime();
		routeId = "r" + System.nanoTime();
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", userId);
		Cs_car_route route = new Cs_car_route();
		route.setId(routeId);
		route.setUsid(userId);
		route.setMapName("20240102030405.png");
		route.setTopSpeed(88);
		route.setAvgSpeed(42.4);
		route.setOilWearAvg(7.25);
		route.setOilUse(3.5);
		route.setIdlingOilUse(0.25);
		new CarRouteDao().insert(route);
		FileStorageUtil.writeRouteData("20240102030405.k", "km\n"
				+ "080000_39900000_116390000_6.5_30\n080100_39910000_116400000_9.0_60\n"
				+ "080200_39930000_116430000_13.0_110\nkm_end\n");
		photoDataId = entry("", PHOTO, "a.jpg", "b.jpg");
		noteDataId = entry("午饭", NOTE);
	}

	private String entry(String text, LatLng at, String... photos) {
		Cs_routebookdata data = new Cs_routebookdata();
		data.setData_id("d" + System.nanoTime());
		data.setRoute_id(routeId);
		data.setUser_id(userId);
		data.setData_content(text);
		data.setAddtime("2024-01-02 08:01:00");
		data.setSite_mapx((int) (at.latitude * 1E6));
		data.setSite_mapy((int) (at.longitude * 1E6));
		List<Cs_routebookdata_detail> details = new ArrayList<Cs_routebookdata_detail>();
		for (String file : photos) {
			Cs_routebookdata_detail d = new Cs_routebookdata_detail();
			d.setFilename(file);
			d.setSite_mapx(data.getSite_mapx());
			d.setSite_mapy(data.getSite_mapy());
			details.add(d);
		}
		data.setDetailList(details);
		new RouteBookDataDao().insert(data);
		return data.getData_id();
	}

	/**
	 * Robolectric's TabHost only records its tabs, so the current tab's page is started here as
	 * TabHost does it; and Robolectric answers getParent() from its own shadow, which a page of a
	 * LocalActivityManager never gets, so the page gets the host it was attached to.
	 */
	private static final class TabPages implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityPreCreated(Activity activity, Bundle state) {
			shadowOf(activity).setParent((Activity) ReflectionHelpers.getField(activity, "mParent"));
		}

		@Override
		public void onActivityPostCreated(Activity activity, Bundle state) {
			if (activity instanceof TabActivity) {
				TabActivity tab = (TabActivity) activity;
				TabHost.TabSpec spec = shadowOf(tab.getTabHost()).getCurrentTabSpec();
				Intent page = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
				View content = tab.getLocalActivityManager().startActivity(spec.getTag(), page).getDecorView();
				((ViewGroup) tab.findViewById(android.R.id.tabcontent)).addView(content);
				((ShadowActivityGroup) Shadow.extract(tab)).setCurrentActivity(tab.getLocalActivityManager().getActivity(spec.getTag()));
			}
		}

		public void onActivityCreated(Activity a, Bundle b) {}
		public void onActivityStarted(Activity a) {}
		public void onActivityResumed(Activity a) {}
		public void onActivityPaused(Activity a) {}
		public void onActivityStopped(Activity a) {}
		public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		public void onActivityDestroyed(Activity a) {}
	}

	private static void waitFor(BooleanSupplier done) {
		MainLooperWait.until(done, 5000);
	}

	/** The trip screen with its map tab once the route file is read. */
	private RouteMapPicActivity openTrip() {
		Intent intent = new Intent().putExtra("routeid", routeId);
		RouteMapTabActivity tab = Robolectric.buildActivity(RouteMapTabActivity.class, intent).setup().get();
		RouteMapPicActivity pic = (RouteMapPicActivity) tab.getCurrentActivity();
		waitFor(() -> pic.routePoints.size() > 0 && pic.markers.size() > 0);
		return pic;
	}

	private static void touch(View view, int action, Point p) {
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, p.x, p.y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Screen point just above a position, where a bottom-anchored marker icon sits. */
	private static Point above(MapView map, LatLng at) {
		Point p = map.getMap().getProjection().toScreenLocation(at);
		p.offset(0, -5);
		return p;
	}

	private static void tap(MapView map, LatLng at) {
		Point p = above(map, at);
		touch(map, MotionEvent.ACTION_DOWN, p);
		touch(map, MotionEvent.ACTION_UP, p);
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void tripShowsRouteAndPhotosAndAPhotoOpensTheTripStory() {
		RouteMapPicActivity pic = openTrip();
		assertEquals(3, pic.routePoints.size());
		assertEquals(1, pic.markers.size());
		assertEquals(View.VISIBLE, pic.toggleButton.getVisibility());
		tap(pic.mapView, pic.markers.get(0).getPosition());
		Intent story = nextStarted();
		assertEquals(RouteShowActivity.class.getName(), story.getComponent().getClassName());
		RouteShowActivity show = Robolectric.buildActivity(RouteShowActivity.class, story).setup().get();
		// route row, the two entries and the footer; the tapped photo's entry is selected
		assertEquals(4, show.routeListView.getAdapter().getCount());
		assertEquals(photoDataId, show.routeBookDataList.get(show.focusIndex).getData_id());
	}

	@Test
	public void routePageOfTheHomeScreenOpensRoadBooksTheTripMapAndItsFees() {
		Cs_car_route route = new CarRouteDao().findById(routeId);
		route.setStartDt(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
		route.setEndDt(route.getStartDt());
		new CarRouteDao().update(route);
		RuntimeEnvironment.getApplication().getSharedPreferences("zalrovio", 0).edit().putBoolean("firststart", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = ((PublicActivity) main.getCurrentActivity()).listView;
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnRoadbook).performClick();
		assertEquals(RoadBookActivity.class.getName(), nextStarted().getComponent().getClassName());
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.photo).performClick();
		Intent trip = nextStarted();
		assertEquals(RouteMapTabActivity.class.getName(), trip.getComponent().getClassName());
		assertEquals(routeId, trip.getStringExtra("routeid"));
		row.findViewById(R.id.btnMore).performClick();
		Intent fees = nextStarted();
		assertEquals(RouteMapFeeTabActivity.class.getName(), fees.getComponent().getClassName());
		assertEquals(routeId, fees.getStringExtra("routeid"));
	}

	@Test
	public void speedAndFuelChartsOpenFromTheTripMap() {
		RouteMapPicActivity pic = openTrip();
		pic.findViewById(R.id.speedMap).performClick();
		RouteMapSpeedActivity speed = Robolectric.buildActivity(RouteMapSpeedActivity.class, nextStarted()).setup().get();
		assertEquals("最高速度：88km/h", ((TextView) speed.findViewById(R.id.txtContent1)).getText().toString());
		assertEquals(3, speed.points.size());
		speed.findViewById(R.id.hideimg).performClick();
		assertEquals(View.GONE, speed.contentLayout.getVisibility());
		pic.findViewById(R.id.oilMap).performClick();
		RouteMapOilActivity oil = Robolectric.buildActivity(RouteMapOilActivity.class, nextStarted()).setup().get();
		assertEquals("总耗油量：3.75L", ((TextView) oil.findViewById(R.id.txtContent2)).getText().toString());
	}

	@Test
	public void damagedRouteFileIsReportedAndNothingIsDrawn() {
		FileStorageUtil.writeRouteData("20240102030405.k", "km\n080000_39900000_116390000_6.5_30\n");
		Intent intent = new Intent().putExtra("routeid", routeId);
		RouteMapTabActivity tab = Robolectric.buildActivity(RouteMapTabActivity.class, intent).setup().get();
		String tip = tab.getString(R.string.common_not_drawmap_file_corrupted);
		waitFor(() -> tip.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		RouteMapPicActivity pic = (RouteMapPicActivity) tab.getCurrentActivity();
		assertEquals(0, pic.markers.size());
		assertEquals(View.GONE, pic.pointsLayout.getVisibility());
	}

	@Test
	public void photoMarkerDraggedToAnotherPlaceKeepsItsNewPosition() {
		RouteMapPicActivity pic = openTrip();
		MapView map = pic.mapView;
		Point from = above(map, pic.markers.get(0).getPosition());
		Point to = new Point(from.x + 60, from.y + 40);
		touch(map, MotionEvent.ACTION_DOWN, from);
		touch(map, MotionEvent.ACTION_MOVE, new Point(from.x + 30, from.y + 20));
		touch(map, MotionEvent.ACTION_MOVE, to);
		touch(map, MotionEvent.ACTION_UP, to);
		LatLng dropped = map.getMap().getProjection().fromScreenLocation(to);
		for (Cs_routebookdata_detail d : new RouteBookDetailDao().findByDataId(photoDataId)) {
			assertEquals((int) (dropped.latitude * 1E6), d.getSite_mapx());
			assertEquals((int) (dropped.longitude * 1E6), d.getSite_mapy());
		}
	}

	/** A touch at a screen point, given to the view in its own coordinates. */
	private static void touchScreen(View view, int action, Point screen) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, screen.x, screen.y, 0);
		e.offsetLocation(-at[0], -at[1]);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void photoHeldInThePanelIsDraggedOntoTheMap() {
		RouteMapPicActivity pic = openTrip();
		Point at = above(pic.mapView, pic.markers.get(0).getPosition());
		touch(pic.mapView, MotionEvent.ACTION_DOWN, at);
		// a move straight down starts the drag without counting as moved; held for a second
		touch(pic.mapView, MotionEvent.ACTION_MOVE, new Point(at.x, at.y + 20));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.VISIBLE, pic.photosPanel.getVisibility());
		assertEquals(2, pic.photoAdapter.getCount());
		ShadowLooper.idleMainLooper();
		Cs_routebookdata_detail first = (Cs_routebookdata_detail) pic.photoAdapter.getItem(0);
		View grid = pic.findViewById(R.id.photosListView), photo = ((ViewGroup) grid).getChildAt(0);
		int[] p = new int[2];
		photo.getLocationOnScreen(p);
		Point from = new Point(p[0] + 5, p[1] + 5), to = new Point(from.x + 40, from.y - 300);
		touchScreen(grid, MotionEvent.ACTION_DOWN, from);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, pic.photosPanel.getVisibility());
		touchScreen(grid, MotionEvent.ACTION_MOVE, to);
		touchScreen(grid, MotionEvent.ACTION_UP, to);
		int[] m = new int[2];
		pic.mapView.getLocationOnScreen(m);
		LatLng dropped = pic.baiduMap.getProjection().fromScreenLocation(new Point(to.x - m[0], to.y - m[1]));
		Cs_routebookdata_detail moved = null;
		for (Cs_routebookdata_detail d : new RouteBookDetailDao().findByDataId(photoDataId)) {
			moved = d.getData_detail_id().equals(first.getData_detail_id()) ? d : moved;
		}
		assertEquals((int) (dropped.latitude * 1E6), moved.getSite_mapx());
		assertEquals((int) (dropped.longitude * 1E6), moved.getSite_mapy());
		assertEquals(2, pic.markers.size());
	}

	@Test
	public void noteMarkerOpensTheNotesAndANoteIsCleared() {
		RouteMapPicActivity pic = openTrip();
		tap(pic.mapView, NOTE);
		Intent open = nextStarted();
		assertEquals(ShowTxtActivity.class.getName(), open.getComponent().getClassName());
		ShowTxtActivity notes = Robolectric.buildActivity(ShowTxtActivity.class, open).setup().get();
		ListView list = notes.mapListView;
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("午饭", ((TextView) row.findViewById(R.id.content)).getText().toString());
		row.findViewById(R.id.delbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(StringUtils2.isEmpty(new RouteBookDataDao().findByDataId(noteDataId).getData_content()));
	}

	@Test
	public void emptyNoteAsksNothingWhenDeleted() {
		noteDataId = entry("", new LatLng(39.95, 116.45));
		Cs_routebookdata empty = new RouteBookDataDao().findByDataId(noteDataId);
		com.zalrovio.entity.MapShowTxtItem item = new com.zalrovio.entity.MapShowTxtItem();
		item.getList().add(empty);
		Intent intent = new Intent().putExtra("routeid", routeId).putExtra("index", "0").putExtra("msti", item);
		ShowTxtActivity notes = Robolectric.buildActivity(ShowTxtActivity.class, intent).setup().get();
		View row = notes.mapListView.getAdapter().getView(0, null, notes.mapListView);
		row.findViewById(R.id.delbtn).performClick();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void photosOfTheTripAreShownOneByOne() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), ".zalrovio/roadbookdata");
		dir.mkdirs();
		for (String name : new String[] { "a.jpg", "b.jpg" }) {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		Intent intent = new Intent().putExtra("type", "allpic").putExtra("routeids", routeId).putExtra("index", "0");
		ShowPicActivity show = Robolectric.buildActivity(ShowPicActivity.class, intent).setup().get();
		assertEquals(2, show.gallery.getAdapter().getCount());
		show.onItemClick(show.gallery, null, 1, 1);
		ImageSwitcher picture = (ImageSwitcher) show.findViewById(1);
		assertNotNull(((ImageView) picture.getCurrentView()).getDrawable());
	}

	private FeeListActivity openFees() {
		Intent intent = new Intent().putExtra("routeid", routeId);
		RouteMapFeeTabActivity tab = Robolectric.buildActivity(RouteMapFeeTabActivity.class, intent).setup().get();
		return (FeeListActivity) tab.pageViews.get(0).findViewById(R.id.amount).getContext();
	}

	@Test
	public void closingTheFeeScreenClosesItsList() {
		Intent intent = new Intent().putExtra("routeid", routeId);
		org.robolectric.android.controller.ActivityController<RouteMapFeeTabActivity> tab =
				Robolectric.buildActivity(RouteMapFeeTabActivity.class, intent).setup();
		FeeListActivity fees = (FeeListActivity) tab.get().pageViews.get(0).findViewById(R.id.amount).getContext();
		tab.get().finish();
		tab.pause().stop().destroy();
		assertTrue(fees.isDestroyed());
	}

	private static void press(Activity a, int... ids) {
		for (int id : ids) {
			a.findViewById(id).performClick();
		}
	}

	@Test
	public void feeIsAddedWithTheKeypadListedByTypeAndDeletedInTheDetail() {
		FeeListActivity fees = openFees();
		touch(fees.findViewById(R.id.btnfee2), MotionEvent.ACTION_DOWN, new Point(1, 1));
		press(fees, R.id.btnj1, R.id.btnj2, R.id.btnjfj, R.id.btnj3, R.id.btnOk);
		assertEquals(View.VISIBLE, fees.findViewById(R.id.notePanel).getVisibility());
		fees.noteView.setText("机场");
		press(fees, R.id.btnSave);
		assertEquals(fees.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) fees.findViewById(R.id.feeList);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("停车费", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("¥15.00", ((TextView) row.findViewById(R.id.money)).getText().toString());
		waitFor(() -> RoadBookService.POINTS.getOrDefault(userId + "/fee", 0) == 1);

		list.performItemClick(null, 0, 0);
		FeeDetailActivity detail = Robolectric.buildActivity(FeeDetailActivity.class, nextStarted()).setup().get();
		assertEquals("机场", detail.bookList.get(0).getAc_note());
		ListView rows = (ListView) detail.findViewById(R.id.feeList);
		rows.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(0, new CsAcBookDao().listSummaryByRoute(routeId, userId).size());
	}

	@Test
	public void feeWithoutTypeOrAmountIsNotSaved() {
		FeeListActivity fees = openFees();
		press(fees, R.id.btnj5, R.id.btnOk);
		assertEquals(fees.getString(R.string.select_type_cost), ShadowToast.getTextOfLatestToast());
		touch(fees.findViewById(R.id.btnfee2), MotionEvent.ACTION_DOWN, new Point(1, 1));
		press(fees, R.id.btnjfc, R.id.btnOk);
		assertEquals(fees.getString(R.string.enter_money), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, fees.findViewById(R.id.notePanel).getVisibility());
		assertEquals(0, new CsAcBookDao().listSummaryByRoute(routeId, userId).size());
	}
}

package com.zalrovio.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalrovio.HostedPages;
import com.zalrovio.MainLooperWait;
import com.zalrovio.frm.bluetooth.CarState;
import com.zalrovio.frm.collision.CollisionSetActivity;
import com.zalrovio.frm.map.MyMapActivity;
import com.zalrovio.frm.money.MyMoneyActivity;
import com.zalrovio.frm.sys.SystemStepActivity;
import com.zalrovio.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.InfoService;
import standin.ServiceStandIn;

/** The home screen: welcome, route page, car state, counters, voice button, the sliding user menu, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<MainActivity> opened = new ArrayList<MainActivity>();

	@Before
	public void start() {
		ServiceStandIn.start();
		HostedPages.allow();
		// the app's singletons outlive a test: a fresh sound arbiter and car state for each
		org.robolectric.util.ReflectionHelpers.setStaticField(com.zalrovio.util.SoundManager.class, "instance", null);
		ExitApplication.getInstance().getRouteHelper().setConnectState(0);
		ExitApplication.getInstance().getRouteHelper().setPrompted(false);
		// the statement was accepted on an earlier start
		app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).edit().putBoolean("firststart", true).commit();
	}

	private MainActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		opened.add(main);
		return main;
	}

	/** A count fetch still running would post into the next test's main looper: let it end here. */
	@After
	public void stop() throws InterruptedException {
		for (MainActivity main : opened) {
			if (main.orderCountThread != null) {
				main.orderCountThread.join(5000);
			}
			main.handler.removeCallbacksAndMessages(null);
		}
	}

	private static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void welcomeGivesWayToTheRoutePageWhoseMenuButtonSlidesTheUserMenu() {
		MainActivity main = open();
		assertEquals(View.VISIBLE, shown(main, R.id.main_loading));
		Activity home = HomeTabs.showCurrentTab(main);
		assertTrue(home instanceof PublicActivity);
		// the welcome thread's message
		main.handler.sendEmptyMessage(1);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, shown(main, R.id.main_loading));
		home.findViewById(R.id.qa_bar_menu).performClick();
		assertTrue(main.slidingMenu.isMenuShowing());
		assertEquals(View.VISIBLE, shown(main, R.id.menu_login_layout));
	}

	/** Each reload of the route list builds a new adapter; only the shown one listens, until the page goes. */
	@Test
	public void onlyTheShownRouteListListens() {
		org.robolectric.android.controller.ActivityController<PublicActivity> page = Robolectric.buildActivity(PublicActivity.class).setup();
		page.get().loadRoutes();
		assertEquals(1, routeListeners());
		page.destroy();
		assertEquals(0, routeListeners());
	}

	private long routeListeners() {
		return shadowOf((android.app.Application) app).getRegisteredReceivers().stream()
				.filter(r -> r.getBroadcastReceiver().getClass().getName().endsWith("adapters.StatusBroadcastReceiver")).count();
	}

	@Test
	public void aConnectedCarIsNotifiedAndTheNoticeGoesWithTheConnection() {
		MainActivity main = open();
		CarState car = ExitApplication.getInstance().getRouteHelper();
		car.setConnectState(2);
		main.refreshState();
		ShadowLooper.idleMainLooper();
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notices).size());
		assertEquals(View.VISIBLE, shown(main, R.id.notification_icon));
		assertTrue(car.isPrompted());
		car.setConnectState(0);
		main.refreshState();
		ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(notices).size());
		assertEquals(View.GONE, shown(main, R.id.notification_icon));
	}

	@Test
	public void unreadMessageCountsFromTheServerShowOnTheMenuOnlyAboveZero() {
		String id = HomeTabs.login(app);
		MainActivity.illegalCount = 0;
		MainActivity main = open();
		Activity home = HomeTabs.showCurrentTab(main);
		HomeTabs.waitFor(() -> !main.loading);
		// new messages for the user; the menu's refresh item asks again
		InfoService.MESSAGE_COUNTS.put(id, new int[] { 3, 0, 5 });
		main.findViewById(R.id.menu_refresh).performClick();
		HomeTabs.waitFor(() -> main.firstCountText.getVisibility() == View.VISIBLE);
		assertEquals("3", main.firstCountText.getText().toString());
		assertEquals(View.GONE, main.secondCountText.getVisibility());
		assertEquals("5", ((TextView) main.findViewById(R.id.third_count)).getText().toString());
		// their sum shows on the home page's menu button
		TextView badge = (TextView) home.findViewById(R.id.feed_textView_messageNum);
		HomeTabs.waitFor(() -> "8".equals(badge.getText().toString()));
		assertEquals(View.VISIBLE, badge.getVisibility());
	}

	@Test
	public void theWeatherSyncShowsTheVoiceButton() {
		MainActivity main = open();
		assertEquals(View.GONE, shown(main, R.id.voice_button));
		main.sendBroadcast(new Intent("action_weather_btn"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, shown(main, R.id.voice_button));
		// the voice button reads the latest weather aloud, a second press stops it
		com.zalrovio.entity.WeatherHistory weather = new com.zalrovio.entity.WeatherHistory();
		weather.setId("w1");
		weather.setContent("晴，18到25度");
		new com.zalrovio.dao.WeatherHistoryDao().insert(weather);
		ExitApplication.getInstance().setWeatherId("w1");
		main.findViewById(R.id.voice_button).performClick();
		assertTrue(main.voicePlaying);
		main.findViewById(R.id.voice_button).performClick();
		assertFalse(main.voicePlaying);
	}

	@Test
	public void menuItemsOpenTheirScreensAndAskAGuestToLogIn() {
		MainActivity main = open();
		main.findViewById(R.id.menu_system).performClick();
		assertEquals(SystemStepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.menu_collision).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		PrefsUtil.putString(main, "userid", HomeTabs.login(app));
		main.findViewById(R.id.menu_collision).performClick();
		assertEquals(CollisionSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.menu_money).performClick();
		assertEquals(MyMoneyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.menu_service).performClick();
		assertEquals(CustomerServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitAsksFirstThenLogsOutAndClearsTheCounters() {
		HomeTabs.login(app);
		MainActivity main = open();
		MainActivity.illegalCount = 2;
		main.findViewById(R.id.menu_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertFalse("-1".equals(main.getUserId()));
		main.findViewById(R.id.menu_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("-1", main.getUserId());
		assertEquals(0, MainActivity.illegalCount);
		assertEquals(View.VISIBLE, shown(main, R.id.menu_login_layout));
		assertEquals(View.GONE, shown(main, R.id.illegal_count));
	}

	@Test
	public void faultCodesAreKeptOnceInTheirOrderAndFewSatellitesShowRed() {
		MainActivity main = open();
		main.sendBroadcast(new Intent("km.obderrcode").putExtra("errcode", "P0133\nP1256\nP0133"));
		main.sendBroadcast(new Intent("km.location.gpscount").putExtra("gpsCount", 2));
		ShadowLooper.idleMainLooper();
		assertEquals("P0133\nP1256", ExitApplication.getInstance().getRouteHelper().getErrorCodes());
		assertEquals("2", main.gpsCountText.getText().toString());
		assertEquals(android.graphics.Color.RED, main.gpsCountText.getCurrentTextColor());
		assertEquals(View.VISIBLE, main.gpsCountText.getVisibility());
		main.sendBroadcast(new Intent("km.location.gpscount").putExtra("gpsCount", -2));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, main.gpsCountText.getVisibility());
	}

	@Test
	public void aPhotoTakenForTheMenuHeadIsUploadedAsTheUsersHeadImage() throws Exception {
		String id = HomeTabs.login(app);
		MainActivity main = open();
		main.findViewById(R.id.menu_head).performClick();
		main.photoPickItemListener.onItemClick(null, null, 0, 0);
		Intent capture = shadowOf(main).getNextStartedActivity();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the camera app writes the photo where it was asked to
		java.io.File photo = new java.io.File(((android.net.Uri) capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(main).receiveResult(capture, android.app.Activity.RESULT_OK, null);
		String sent = com.zalrovio.util.Base64Util.encode(java.nio.file.Files.readAllBytes(photo.toPath()));
		HomeTabs.waitFor(() -> sent.equals(standin.AccountService.HEAD_IMAGES.get(id)));
	}

	@Test
	public void aNewVersionIsAnnouncedAndOfferedOnTheAboutPage() {
		MainActivity main = open();
		// what the update service sends when the server has a newer version
		main.sendBroadcast(new Intent("action_autoUpdate").putExtra("path", "/sdcard/update.apk"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, shown(main, R.id.about_tip));
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(com.zalrovio.frm.sys.AboutActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(1, about.getIntExtra("upNow", 0));
	}

	/** A jolt of the connected car raises the alarm and asks the map page for the address that the alert text carries. */
	@Test
	public void aJoltAsksTheMapPageForTheAddressOfTheAlert() {
		MainActivity main = open();
		ExitApplication.getInstance().getRouteHelper().setConnectState(2);
		main.sendBroadcast(new Intent("km.dataservice").putExtra("id", 2).putExtra("x", 4f));
		ShadowLooper.idleMainLooper();
		Dialog alarm = ShadowDialog.getLatestDialog();
		assertTrue(alarm.isShowing());
		// a false alarm: no message goes out
		alarm.findViewById(R.id.button2).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.alarmCancelled);

		Intent ask = shadowOf(main).getNextStartedActivity();
		assertEquals(MyMapActivity.class.getName(), ask.getComponent().getClassName());
		MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class, ask).setup().get();
		// the lookup of the unknown point finds nothing
		MainLooperWait.until(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertFalse(map.isFinishing());
		ReverseGeoCodeResult found = new ReverseGeoCodeResult();
		found.error = SearchResult.ERRORNO.NO_ERROR;
		found.getAddressDetail().city = "北京市";
		found.getAddressDetail().district = "海淀区";
		found.getAddressDetail().street = "中关村大街";
		map.onGetReverseGeoCodeResult(found);
		ShadowLooper.idleMainLooper();
		assertEquals("北京市海淀区中关村大街", main.locationText);
		assertTrue(map.isFinishing());
	}
}

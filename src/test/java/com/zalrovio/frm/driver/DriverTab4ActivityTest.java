package com.zalrovio.frm.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zalrovio.HostedPages;
import com.zalrovio.entity.Camera;
import com.zalrovio.entity.Location;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.HomeTabs;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.map.MapApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The radar screen: starting the radar, the spoken camera alert chain, flame-out and ignition. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MapApplication.class)
public class DriverTab4ActivityTest {
	private ActivityController<DriverTab4Activity> controller;
	private DriverTab4Activity activity;

	@Before
	public void open() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		DriverTab4Activity.pendingCamera = null;
		DriverTab4Activity.cameraNearest = null;
		DriverTab4Activity.lastState = 0;
		DriverTab4Activity.warningDistance = 500;
		controller = Robolectric.buildActivity(DriverTab4Activity.class).setup();
		activity = controller.get();
	}

	@After
	public void close() {
		// The sweep thread ends once the screen is no longer resumed.
		controller.pause().stop().destroy();
	}

	/** Delivers the broadcast and lets the clips it starts play to their end. */
	private void send(Intent intent) {
		activity.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static Intent cameraAt(double distance, long firstDistance) {
		Camera camera = new Camera();
		camera.setL(new Location(112.52, 37.87));
		camera.setType("200");
		camera.setSpeed("60");
		camera.setDistance(distance);
		camera.setFirstDistance(firstDistance);
		return new Intent("km.location.camera").putExtra("camera", camera);
	}

	@Test
	public void radarSpeaksDistanceTypeLimitAndOverspeed() {
		activity.radarButton.performClick();
		assertTrue(activity.radarOn);
		assertEquals(DriverTab4Service.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(activity.getString(R.string.wait_location), activity.infoText.getText().toString());

		ExitApplication.getInstance().getRouteHelper().setSpeed(80);
		send(cameraAt(302, 300));
		assertEquals("300m", activity.distanceText.getText().toString());
		assertEquals(activity.getString(R.string.drivertab4_from_ront) + "测速照相" + activity.getString(R.string.location),
				activity.cameraTypeText.getText().toString());
		// Each clip starts when the one before ends: distance, camera type, limit, overspeed.
		assertEquals(R.raw.jl300, shadowOf(activity.alarmPlayer).getSourceResId());
		assertEquals(R.raw.xiansu, shadowOf(activity.speedPlayer).getSourceResId());
		assertEquals(R.raw.x60, shadowOf(activity.warnPlayer).getSourceResId());
		assertEquals(R.raw.chaosu, shadowOf(activity.carPassPlayer).getSourceResId());
		assertTrue(activity.waitingLocation);
	}

	@Test
	public void sameCameraIsRepeatedOnlyOnceAfterClosingIn() {
		ExitApplication.getInstance().getRouteHelper().setSpeed(0);
		send(cameraAt(502, 500));
		CameraAlert first = activity.radarTask;
		assertEquals(R.raw.jl500, (int) first.soundResId);
		// 150 m closer than first seen: no repeat yet.
		send(cameraAt(350, 500));
		assertTrue(first == activity.radarTask);
		send(cameraAt(300, 500));
		assertEquals(R.raw.jl300, (int) activity.radarTask.soundResId);
		CameraAlert second = activity.radarTask;
		send(cameraAt(100, 500));
		assertTrue(second == activity.radarTask);
		assertEquals("100m", activity.distanceText.getText().toString());
	}

	@Test
	public void flameoutStopsRadarAndIgnitionStartsItAgain() {
		activity.radarButton.performClick();
		send(new Intent("km.location.carState").putExtra("msg", 3));
		assertFalse(activity.radarOn);
		assertEquals(DriverTab4Service.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "drivertab4.flameout".equals(i.getAction())));

		send(new Intent("km.location.carState").putExtra("msg", 2));
		assertTrue(activity.radarOn);
	}

	@Test
	public void alertModeNeedsConnectedCar() {
		ExitApplication.getInstance().getRouteHelper().setConnectState(-1);
		DriverTab4Activity.modeEnabled = false;
		activity.modeImage.performClick();
		assertFalse(DriverTab4Activity.modeEnabled);
		assertEquals(activity.getString(R.string.drivertab4_connectcar), ShadowToast.getTextOfLatestToast());
		assertNull(activity.timer);
		assertEquals(View.GONE, activity.modeText.getVisibility());
	}

	/** The sliding menu opens the radar as a page of the home tab host; with GPS off its dialog stands on the host. */
	@Test
	public void menuOpensTheRadarPageWhoseGpsDialogLeadsToTheLocationSettings() {
		HostedPages.allow();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_radar).performClick();
		assertEquals("driver4", main.getTabHost().getCurrentTabTag());
		DriverTab4Activity radar = (DriverTab4Activity) HomeTabs.showCurrentTab(main);
		shadowOf((LocationManager) radar.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		radar.radarButton.performClick();
		assertFalse(radar.radarOn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(radar.getString(R.string.dialogGPS), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}
}

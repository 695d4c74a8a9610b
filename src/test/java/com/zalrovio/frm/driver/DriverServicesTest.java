package com.zalrovio.frm.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zalrovio.entity.Camera;
import com.zalrovio.entity.Location;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.map.MapApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The background services: camera lookup along the drive, the e-dog's flame-out and ignition, calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MapApplication.class)
public class DriverServicesTest {
	private Application app;

	@Before
	public void gps() {
		app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	private void send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean broadcast(String action) {
		return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
	}

	private static Intent fix(double lat, double lon) {
		return new Intent("km.location").putExtra("id", 3).putExtra("xmap", lat).putExtra("ymap", lon)
				.putExtra("addr", "mygpsloc");
	}

	@Test
	public void trackingServiceFindsTheCameraAheadOfTheCar() throws InterruptedException {
		// The car drives north towards the shipped speed camera at 112.5108, 37.8450, ending 300 m before it.
		ServiceController<DriverTab4Service> service = Robolectric.buildService(DriverTab4Service.class).create();
		for (int i = 0; i < 6; i++) {
			send(fix(37.8378 + i * 0.0009, 112.5108));
		}
		service.startCommand(0, 1);
		Camera camera = null;
		long end = System.currentTimeMillis() + 10000;
		while (camera == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			camera = shadowOf(app).getBroadcastIntents().stream().filter(i -> "km.location.camera".equals(i.getAction()))
					.map(i -> (Camera) i.getSerializableExtra("camera")).filter(c -> c != null).findFirst().orElse(null);
		}
		service.destroy();
		assertTrue(broadcast("km.location.camera.gps2"));
		assertEquals("200", camera.getType());
		assertEquals("60", camera.getSpeed());
		assertEquals(300, camera.getDistance(), 10);
	}

	@Test
	public void edogStopsOnFlameoutAndStartsOnIgnition() {
		// the start runs the e-dog service, which the home page's e-dog toggle talks to
		app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).edit().putBoolean("firststart", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String> started = new ArrayList<String>();
		for (Intent i; (i = shadowOf(main).getNextStartedService()) != null;) {
			started.add(i.getComponent().getClassName());
		}
		assertTrue(started.contains(DriverTab4Service0.class.getName()));
		ServiceController<DriverTab4Service0> edog = Robolectric.buildService(DriverTab4Service0.class).create();
		send(new Intent("km.location.startEdog"));
		assertTrue(DriverTab4Service0.searching);
		assertEquals(DriverTab4Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		send(new Intent("km.location.carState").putExtra("msg", 3));
		assertFalse(DriverTab4Service0.searching);
		assertTrue(broadcast("drivertab4.flameout"));
		assertTrue(broadcast("km.edog.stopService"));
		assertEquals(DriverTab4Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		send(new Intent("km.location.carState").putExtra("msg", 2));
		assertTrue(DriverTab4Service0.searching);
		edog.destroy();
	}

	@Test
	public void cameraIsAnnouncedInOrderButNotDuringACall() {
		User_setting setting = new User_setting();
		setting.setSound("1");
		ExitApplication.getInstance().setUserSetting(setting);
		ExitApplication.getInstance().getRouteHelper().setSpeed(80);
		DriverTab4Service0.started = true;
		DriverTab4Service0.nextCamera = null;
		DriverTab4Service0.currentCamera = null;
		DriverTab4Service0 service = Robolectric.buildService(DriverTab4Service0.class).create().get();
		Camera camera = new Camera();
		camera.setL(new Location(112.52, 37.87));
		camera.setType("200");
		camera.setSpeed("60");

		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		camera.setDistance(302);
		send(new Intent("km.location.camera").putExtra("camera", camera));
		assertNull(service.locationThread);

		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		camera.setDistance(252);
		send(new Intent("km.location.camera").putExtra("camera", camera));
		List<Integer> spoken = Arrays.asList(R.raw.jl250, R.raw.xiansu, R.raw.x60, R.raw.chaosu);
		assertEquals(spoken, service.locationThread.sounds);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.settings.player).getState());
		shadowOf(service.settings.player).invokeCompletionListener();
		assertEquals(spoken.subList(1, 4), service.locationThread.sounds);
	}
}

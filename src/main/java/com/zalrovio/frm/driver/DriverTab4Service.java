/*
 * Background service that the radar screen starts and stops. onCreate listens for "km.location"
 * through ServiceLocationReceiver and gets the "driver4" MapManager. onStartCommand starts
 * tracking and a ServiceLocationThread, and onDestroy stops listening and resets the shared state.
 * The static send helpers broadcast the camera and GPS actions that DriverTab4Activity's receiver
 * filters for.
 */
package com.zalrovio.frm.driver;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.entity.Camera;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.CameraQueryManager;
import com.zalrovio.util.MapManager;

import java.util.ArrayList;
import java.util.List;

public class DriverTab4Service extends Service {

	PowerManager.WakeLock wakeLock;
	private ServiceLocationReceiver locationReceiver;
	MapManager stateHelper = null;
	List<LatLng> routePoints = new ArrayList<LatLng>();
	ServiceLocationThread locationThread = null;
	static Camera lastCamera;
	static int serviceState = 0;
	static int lastStatus = 0;

	/**
	 * Each helper puts one extra on one action: the camera under "camera", the GPS flag under
	 * "gpsIsOpen", and true under "gpsIsNotNull".
	 */
	static void sendCameraBroadcast(DriverTab4Service service, Camera camera) {
		Intent intent = new Intent();
		intent.setAction("km.location.camera");
		intent.putExtra("camera", camera);
		service.sendBroadcast(intent);
	}

	static void sendGpsStateBroadcast(DriverTab4Service service, boolean gpsOpen) {
		Intent intent = new Intent();
		intent.setAction("km.location.camera.gps");
		intent.putExtra("gpsIsOpen", gpsOpen);
		service.sendBroadcast(intent);
	}

	static void sendGpsReadyBroadcast(DriverTab4Service service) {
		Intent intent = new Intent();
		intent.setAction("km.location.camera.gps2");
		intent.putExtra("gpsIsNotNull", true);
		service.sendBroadcast(intent);
	}

	/**
	 * Returns null because the service is only started, never bound.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	double defaultLongitude = 112.51077338194041, defaultLatitude = 37.86318131301703;

	@Override
	public void onCreate() {

		IntentFilter filter = new IntentFilter();

		filter.addAction("km.location");

		locationReceiver = new ServiceLocationReceiver(DriverTab4Service.this);

		registerReceiver(locationReceiver, filter);

		stateHelper = MapManager.getInstance("driver4",
				this);

		super.onCreate();
	}

	/**
	 * Clears the query cache, serviceState and active before the receiver is removed. A failed
	 * unregister is swallowed so that super.onDestroy is still reached.
	 */
	@Override
	public void onDestroy() {
		Log.e("driverTab4Serivice onDestroy",
				"driverTab4Serivice onDestroy start");

		CameraQueryManager.clear();

		serviceState = 0;

		active = false;

		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		routePoints.clear();
		int memberId = ExitApplication.getInstance().getRouteHelper()
				.getConnectState();
		// The "driver4" map resources are kept when the car's connect state is 3 and cleared in every
		// other case.
		if (memberId != 3)
			stateHelper.clearResource("driver4");

		try {
			unregisterReceiver(this.locationReceiver);
		} catch (Exception e) {
		}

		Log.e("driverTab4Serivice onDestroy", "driverTab4Serivice onDestroy end");

		super.onDestroy();
	}

	/**
	 * Every start command sets active, starts tracking and starts another ServiceLocationThread,
	 * so repeated starts each add a thread.
	 */
	@Override
	public int onStartCommand(Intent it, int i, int v) {

		IntentFilter weatherFilter = new IntentFilter();

		weatherFilter.addAction("km.location.weather");

		active = true;
		stateHelper.startTracking("driver4");

		locationThread = new ServiceLocationThread(this);
		locationThread.start();

		return super.onStartCommand(it, i, v);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	boolean active = true;
}

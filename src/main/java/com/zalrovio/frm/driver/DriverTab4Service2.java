/*
 * Location-polling service. onCreate registers LocationReceiver for "km.location" and
 * "km.location.camera.rltMsg" and takes a partial wake lock, and onStartCommand starts a
 * LocationPollThread. onDestroy clears active, unregisters the receiver and releases the lock.
 * sendCameraBroadcast sends the same "km.location.camera" action with a "camera" extra as
 * DriverTab4Service does.
 */
package com.zalrovio.frm.driver;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;

import com.zalrovio.entity.Camera;
import com.zalrovio.entity.Location;

public class DriverTab4Service2 extends Service {

	static void sendCameraBroadcast(DriverTab4Service2 service, Camera camera) {
		Intent intent = new Intent();
		intent.setAction("km.location.camera");
		intent.putExtra("camera", camera);
		service.sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private LocationReceiver locationReceiver;
	static Camera currentCamera;
	PowerManager.WakeLock wakeLock;
	boolean stopped = false;
	boolean locationReady = true;

	// Longitude 0 until the first position arrives, which the poll thread skips.
	Location lastLocation = new Location(0, 0);

	@Override
	public void onCreate() {

		IntentFilter filter = new IntentFilter();

		filter.addAction("km.location");
		filter.addAction("km.location.camera.rltMsg");

		locationReceiver = new LocationReceiver(this, (byte) 0);

		registerReceiver(locationReceiver, filter);

		PowerManager pMgr = (PowerManager) getSystemService(POWER_SERVICE);
		// The lock is tagged with DriverTab4Service's class name, not this class's.
		wakeLock = pMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				DriverTab4Service.class.getName());
		wakeLock.acquire();

		super.onCreate();
	}

	LocationPollThread locationThread;

	/**
	 * The lock acquired in onCreate is released once here and the field set to null.
	 */
	@Override
	public void onDestroy() {

		active = false;

		unregisterReceiver(this.locationReceiver);

		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}

		stopSelf();

		super.onDestroy();
	}

	/**
	 * Each start command begins another LocationPollThread.
	 */
	@Override
	public int onStartCommand(Intent arg0, int arg1, int arg2) {

		locationThread = new LocationPollThread(this);
		locationThread.start();
		return super.onStartCommand(arg0, arg1, arg2);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	boolean active = true;

	private int retryCount = 0;
}

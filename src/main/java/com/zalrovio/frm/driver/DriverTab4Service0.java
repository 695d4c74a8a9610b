/*
 * Long-lived controller that holds a partial wake lock and, through CameraReceiver, listens for
 * the location and camera broadcasts plus the start and stop actions for the edog. startEdog
 * starts DriverTab4Service when GPS is on and then announces the start; stopEdog stops it and
 * announces the stop. startDriverService writes the same "driver4" flag in the shared "zalrovio"
 * preferences that DriverTab4Activity reads to restart its radar. onDestroy stops
 * DriverTab4Service before releasing the receiver and the lock.
 */
package com.zalrovio.frm.driver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalrovio.entity.Camera;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.SoundManager;

import java.util.List;

public class DriverTab4Service0 extends Service {

	PowerManager.WakeLock wakeLock;
	private CameraReceiver cameraReceiver;
	WeatherSoundPlayer locationThread;
	public static boolean searching = false;
	static Camera cameraInfo, nextCamera;
	public static boolean started = true;

	private boolean enabled = true;
	User_setting userSetting;

	/**
	 * Alert tier read by snapDistance; the tiers here run up to 1000 rather than the activity's
	 * 500.
	 */
	static long warnDistance = 500;

	private ConnectivityManager connectivityManager;

	SoundManager settings = SoundManager.getInstance();

	SoundPool soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
	int soundId = -1;
	static Camera currentCamera = null;
	static int serviceState = 0;
	static boolean muted = false;
	public static boolean stopping = false;
	private AudioManager audioManager = null;
	private int savedVolume = -1;
	private int maxVolume = -1;

	Handler handler = new EdogHandler(this);

	/**
	 * Same rounding as the activity's: 84.9 gives 80 and 87.4 gives 90.
	 */
	public static long roundToTen(double speed) {
		return Math.round(speed / 10) * 10L;
	}

	// 距离跌破当前提醒档位时，取整到上一个50米档
	static long snapDistance(long distance) {
		// Distances from 951 to 1000 pass through unchanged. Otherwise the first tier that the
		// distance has dropped under, and that lies below warnDistance, rounds it up. With
		// warnDistance 500, 437 skips the 500 tier, which needs warnDistance above 500, and
		// becomes 450 at the 450 tier. With warnDistance 1000, 930 becomes 950 and 970 is left
		// alone. Only the 500 tier compares with <=.
		if (distance > 1000 || distance <= 950) {
			if (distance < 950 && warnDistance > 950)
				distance = nominalSpeed(distance);
			else if (distance < 900 && warnDistance > 900)
				distance = nominalSpeed(distance);
			else if (distance < 850 && warnDistance > 850)
				distance = nominalSpeed(distance);
			else if (distance < 800 && warnDistance > 800)
				distance = nominalSpeed(distance);
			else if (distance < 750 && warnDistance > 750)
				distance = nominalSpeed(distance);
			else if (distance < 700 && warnDistance > 700)
				distance = nominalSpeed(distance);
			else if (distance < 650 && warnDistance > 650)
				distance = nominalSpeed(distance);
			else if (distance < 600 && warnDistance > 600)
				distance = nominalSpeed(distance);
			else if (distance < 550 && warnDistance > 550)
				distance = nominalSpeed(distance);
			else if (distance <= 500 && warnDistance > 500)
				distance = nominalSpeed(distance);
			else if (distance < 450 && warnDistance > 450)
				distance = nominalSpeed(distance);
			else if (distance < 400 && warnDistance > 400)
				distance = nominalSpeed(distance);
			else if (distance < 350 && warnDistance > 350)
				distance = nominalSpeed(distance);
			else if (distance < 300 && warnDistance > 300)
				distance = nominalSpeed(distance);
			else if (distance < 250 && warnDistance > 250)
				distance = nominalSpeed(distance);
			else if (distance < 200 && warnDistance > 200)
				distance = nominalSpeed(distance);
			else if (distance < 150 && warnDistance > 150)
				distance = nominalSpeed(distance);
			else if (distance < 100 && warnDistance > 100)
				distance = nominalSpeed(distance);
			else if (distance < 50 && warnDistance > 50)
				distance = nominalSpeed(distance);
		}
		return distance;
	}

	/**
	 * The start broadcast goes out even when GPS is off and the driver service was not started.
	 */
	static void startEdog(DriverTab4Service0 service) {
		if (CommonUtils.isGpsEnabled(service))
			service.startDriverService();
		Intent intent = new Intent();
		intent.setAction("km.edog.startService");
		service.sendBroadcast(intent);
	}

	/**
	 * Rounds up to the next multiple of 50 using marks from 1000 down: 930 gives 950, 1000 gives
	 * 1000 and 1200 gives 1050. Inputs of 50 or less come back unchanged.
	 */
	static long nominalSpeed(long speed) {
		long speedOut = speed;

		for (int ii = 1000; ii >= 50; ii -= 50)
			if (ii < speed) {
				speedOut = ii + 50;
				break;
			}

		return speedOut;
	}

	/**
	 * Clears searching and stopping around the stop; the saved "driver4" flag is not rewritten
	 * here.
	 */
	static void stopEdog(DriverTab4Service0 service) {
		searching = false;
		service.stopDriverService();
		stopping = false;
		Intent intent = new Intent();
		intent.setAction("km.edog.stopService");
		service.sendBroadcast(intent);
	}

	final void stopDriverService() {

		stopService(new Intent(DriverTab4Service0.this,
				DriverTab4Service.class));

	}

	/**
	 * Sets started and searching, and starts DriverTab4Service only when no running service has
	 * that class name. It then saves searching, true at this point, as "driver4", and always
	 * returns 1.
	 */
	final int startDriverService() {

		started = true;
		searching = true;

		ActivityManager activityManager = (ActivityManager) DriverTab4Service0.this
				.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isServiceRunning = false;

		List<RunningServiceInfo> listServiceInfo = activityManager
				.getRunningServices(Integer.MAX_VALUE);

		for (RunningServiceInfo serviceInfo : listServiceInfo)
			if (serviceInfo.service.getClassName().equals(
					"com.zalrovio.frm.driver.DriverTab4Service")) {
				isServiceRunning = true;
				break;
			}

		if (!isServiceRunning)
			startService(new Intent(DriverTab4Service0.this,
					DriverTab4Service.class));

		saveBooleanPref("driver4", searching);
		return 1;
	}

	/**
	 * Same file and keys as DriverTab4Activity's helpers; missing keys read as false.
	 */
	public final void saveBooleanPref(String keyName, boolean isSave) {

		SharedPreferences sp = getSharedPreferences("zalrovio",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(keyName, isSave);
		editor.commit();
	}

	public final boolean getBooleanPref(String keyName) {
		SharedPreferences instance = getSharedPreferences("zalrovio",
				Context.MODE_PRIVATE);
		return instance.getBoolean(keyName, false);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * The receiver and wake lock taken here are released in onDestroy, and the partial lock keeps
	 * the CPU running while the screen is off. As in the activity, soundId ends up holding the
	 * car_pass sample's id.
	 */
	@Override
	public void onCreate() {

		super.onCreate();

		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		CallStateListener line1Listener = new CallStateListener(this);
		telephonyManager.listen(line1Listener, PhoneStateListener.LISTEN_CALL_STATE);

		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		soundId = soundPool.load(this, R.raw.e, 1);
		soundId = soundPool.load(this, R.raw.car_pass, 1);

		IntentFilter locationFilter;
		locationFilter = new IntentFilter();

		locationFilter.addAction("km.location.camera");
		locationFilter.addAction("km.location.carState");
		locationFilter.addAction("km.location.camera.gps");
		locationFilter.addAction("km.location.camera.gps2");
		locationFilter.addAction("km.location.weather");
		locationFilter.addAction("km.camera.distance0");
		locationFilter.addAction("km.location");
		locationFilter.addAction("km.location.startEdog");
		locationFilter.addAction("km.location.stopEdog");

		cameraReceiver = new CameraReceiver(this, (byte) 0);

		registerReceiver(cameraReceiver, locationFilter);

		PowerManager pMgr = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				DriverTab4Service0.class.getName());
		wakeLock.acquire();

	}

	/**
	 * Stops DriverTab4Service first and swallows any unregister error. The lock is released only
	 * while held, since releasing an unheld wake lock throws.
	 */
	@Override
	public void onDestroy() {

		Log.e("driverTab4Serivice0 onDestroy",
				"driverTab4Serivice0 onDestroy start");

		stopDriverService();

		if (locationThread != null)
			locationThread = null;

		if (locationThread != null)
			locationThread = null;

		try {
			unregisterReceiver(this.cameraReceiver);
		} catch (Exception e) {
		}

		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();

		Log.e("driverTab4Serivice0 onDestroy",
				"driverTab4Serivice0 onDestroy end");

		super.onDestroy();
	}

}

/*
 * Runs the driver tab's radar screen, where a button turns a camera-alert radar on or off. Turning
 * it on goes through ensureGpsEnabled, which either calls startRadar at once or first asks the
 * user to open location settings. startRadar shows a waiting message, starts a sweep thread and a
 * blinking button, and starts DriverTab4Service if it is not running. Service broadcasts arrive
 * through DriverReceiver, which onCreate registers and onDestroy unregisters. The saved "driver4"
 * flag, together with the car's connect state, lets a rebuilt screen restart the radar, and static
 * fields keep alert state across activity instances.
 */
package com.zalrovio.frm.driver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrovio.entity.Camera;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class DriverTab4Activity extends KMOtherActivity {

	Timer timer;

	CameraAlert radarTask;

	LoadingDialog gpsDialog = null;
	Animation rotateFast = null;
	Animation fadeOut = null;
	Animation rotateSlow = null;

	/**
	 * Current alert tier read by snapDistance, which rounds a distance only once it has fallen
	 * below a tier lower than this value.
	 */
	static long warningDistance = 500;

	private ConnectivityManager connectivityManager;

	com.zalrovio.frm.map.MapLocator mapLocator;

	Date lastUpdate;
	static int lastState = 0;

	TextView distanceText, cameraTypeText;

	private ImageView pointerImage = null;
	private ImageView radarAddrImage = null;

	/**
	 * False between onPause and onResume.
	 */
	boolean resumed = true;

	/**
	 * These are static, so the camera and alert state outlive any single instance of this
	 * activity; markCameraFound sets cameraFound and stopRadar clears it.
	 */
	static Camera cameraNearest;
	static Camera cameraAtRadar;
	static Camera pendingCamera = null;
	static boolean alertPlayed = false;
	static boolean carPassed = false;
	static boolean cameraFound = false;
	ImageView modeImage = null;
	static boolean modeEnabled = false;
	// Set by PhoneStateListener2 while the phone rings or a call is held; both silence the alerts.
	static boolean radarPaused = false;
	static boolean radarReady = false;
	SoundPool soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
	int soundId = -1;
	RelativeLayout rootLayout = null;
	TextView modeText = null;
	TextView infoText = null;
	List<Integer[]> randomPoints = new ArrayList<Integer[]>();
	List<ImageView> pointViews = new ArrayList<ImageView>();
	ImageButton radarButton = null;
	private DriverReceiver cameraReceiver;
	boolean radarOn = false;
	private AudioManager audioManager = null;
	/**
	 * Music-stream volume as it was when onCreate ran; maxVolume is that stream's ceiling.
	 */
	private int savedVolume = -1;
	int maxVolume = -1;

	/**
	 * 雷达按钮闪烁动画。
	 */
	private Animation alphaPulse = null;
	/**
	 * Null until startSweep first runs, and dropped again in onPause and onDestroy, so the first
	 * startSweep after a pause builds a fresh thread instead of waking the old one.
	 */
	private MessagePollThread sweepTask;
	
	MediaPlayer alarmPlayer,warnPlayer,carPassPlayer,speedPlayer;

	Handler handler = new Tab4MessageHandler(this);

	/**
	 * Rounds to the nearest multiple of ten through Math.round on speed/10: 84.9 gives 80, 85
	 * gives 90 because 8.5 rounds up, and 87.4 gives 90.
	 */
	public static long roundToTen(double speed) {
		return Math.round(speed / 10) * 10L;
	}

	// 距离跌破当前提醒档位时，取整到上一个50米档
	static long snapDistance(long distance) {
		// Distances from 451 to 500 skip the rounding. Otherwise the first tier that is above the
		// distance and below warningDistance rounds it up with nominalSpeed. With warningDistance
		// 500, 437 takes the first branch and becomes 450, while 480 and 600 come back unchanged.
		if (distance > 500 || distance <= 450) {
			if (distance < 450 && warningDistance > 450)
				distance = nominalSpeed(distance);
			else if (distance < 400 && warningDistance > 400)
				distance = nominalSpeed(distance);
			else if (distance < 350 && warningDistance > 350)
				distance = nominalSpeed(distance);
			else if (distance < 300 && warningDistance > 300)
				distance = nominalSpeed(distance);
			else if (distance < 250 && warningDistance > 250)
				distance = nominalSpeed(distance);
			else if (distance < 200 && warningDistance > 200)
				distance = nominalSpeed(distance);
			else if (distance < 150 && warningDistance > 150)
				distance = nominalSpeed(distance);
			else if (distance < 100 && warningDistance > 100)
				distance = nominalSpeed(distance);
			else if (distance < 50 && warningDistance > 50)
				distance = nominalSpeed(distance);
		}
		return distance;
	}

	static void markCameraFound() {
		cameraFound = true;
	}

	/**
	 * Scans the marks from 500 down in steps of 50 and returns the first mark below the input plus
	 * 50, which rounds up to the next multiple of 50: 437 gives 450, 400 gives 400 and 600 gives
	 * 550. Inputs of 50 or less find no mark and are returned as they are.
	 */
	static long nominalSpeed(long speed) {
		long speedOut = speed;

		for (int ii = 500; ii >= 50; ii -= 50)
			if (ii < speed) {
				speedOut = ii + 50;
				break;
			}

		return speedOut;
	}

	/**
	 * Compares the given name with the class name of every running service the ActivityManager
	 * reports, so the caller must pass the fully qualified service class name exactly.
	 */
	private boolean isServiceRunning(String serviceNameFromAndroidManifest) {
		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am
				.getRunningServices(Integer.MAX_VALUE);

		for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
			if (runningServiceInfo.service.getClassName().equals(
					serviceNameFromAndroidManifest)) {
				return true;
			}
		}
		return false;
	}

	static void clearGpsDialog(DriverTab4Activity activity) {
		activity.gpsDialog = null;
	}

	/**
	 * Undoes the UI set by startRadar and stops DriverTab4Service, clearing the pulse animation
	 * and cameraFound. It leaves modeEnabled and the mode icon as they are.
	 */
	static void stopRadar(DriverTab4Activity activity) {
		activity.radarButton.setImageResource(R.drawable.driver_tab4_radar_btn);
		activity.radarButton.clearAnimation();
		activity.radarOn = false;
		cameraFound = false;
		activity.stopService(new Intent(activity, DriverTab4Service.class));
		activity.distanceText.setText("");
		activity.cameraTypeText.setText(R.string.drivertab4_eye_position);
		activity.infoText.setVisibility(View.GONE);
	}

	/**
	 * When GPS is on the radar starts at once. Otherwise the dialog is built on getParent(), the
	 * activity hosting this one, and what happens next is left to the two listeners, which receive
	 * this activity.
	 */
	final void ensureGpsEnabled() {
		boolean flag = CommonUtils.isGpsEnabled(this);
		if (flag) {
			startRadar();
		} else {
			Activity from = this.getParent();
			AlertDialogBuilder builder = new AlertDialogBuilder(from);
			builder.setFlagIcon();
			builder.setTitle(R.string.dialogtitle)
					.setMessage(R.string.dialogGPS)
					.setPositiveButton(R.string.setup, new LocationSettingsListener(this, from))
					.setNegativeButton(R.string.cancel, new DismissClickListener(this)).show();
		}
	}

	/**
	 * Sets the waiting message and radarOn, starts or wakes the sweep, and recomputes the mode
	 * from both the saved flag and the connect state. DriverTab4Service is started only when no
	 * running service has its class name, so repeated calls start it once. "driver4" is saved as
	 * true so a later onCreate can restart the radar; the method always returns 1.
	 */
	final int startRadar() {
		infoText.setText(R.string.wait_location);
		infoText.setVisibility(View.VISIBLE);
		waitingLocation = true;

		radarButton.setImageResource(R.drawable.driver_tab4_radar_btn_2);
		radarOn = true;

		startSweep();

		int orderCount2 = ExitApplication.getInstance().getRouteHelper()
				.getConnectState();

		// Alert mode is enabled only when the saved flag is set and the car's connect state is not
		// -1.
		if (getBooleanPref("modeFlag") && orderCount2 != -1) {
			modeEnabled = true;
			modeImage.setImageResource(R.drawable.sas_06);
		} else {
			modeEnabled = false;
			modeImage.setImageResource(R.drawable.sas_08);
		}

		if (!isServiceRunning("com.zalrovio.frm.driver.DriverTab4Service"))
			startService(new Intent(DriverTab4Activity.this,
					DriverTab4Service.class));

		saveBooleanPref("driver4", radarOn);
		return 1;
	}

	// 在雷达区域内随机生成最多7个点
	static List<Integer[]> createRandomPoints(DriverTab4Activity activity) {
		List<Integer[]> points = new ArrayList<Integer[]>();
		// The centre is half the screen width and 170 dp, each less 50. Both values must be
		// positive, because nextInt needs a positive bound.
		int[] center = {
				activity.getResources().getDisplayMetrics().widthPixels / 2 - 50,
				StringUtils2.dpToPx(activity, 170.0F) - 50 };
		Random random = new Random();
		for (int ii = 0; ii < 7; ii++) {
			Integer[] point = { random.nextInt(center[0] * 2),
					random.nextInt(center[1] * 2) };
			// A point is kept when its squared distance from the centre is at most
			// (cx*3/5)*(cy*3/5) in integer arithmetic. With cx 490 and cy 460 the bound is 294*276
			// = 81144, roughly a circle of radius 285. Rejected tries are not redrawn, so at most
			// seven points come back.
			if ((point[0] - center[0]) * (point[0] - center[0])
					+ (point[1] - center[1]) * (point[1] - center[1])
					<= center[0] * 3 / 5 * (center[1] * 3 / 5)) {
				points.add(point);
			}
		}
		return points;
	}

	/**
	 * Wakes the existing thread if there is one, else creates and starts a new one. The blink
	 * animation restarts on the button either way, so alphaPulse must already exist, which
	 * onCreate ensures before its own calls here.
	 */
	private void startSweep() {
		if (sweepTask == null) {
			sweepTask = new MessagePollThread(this);
			sweepTask.start();
		} else
			sweepTask.wake();
		radarButton.startAnimation(alphaPulse);
	}

	/**
	 * Turns the radar off; the saved "driver4" flag is left to the caller.
	 */
	final void backClick() {
		stopRadar(this);
	}

	/**
	 * After the data download the radar start that waited for it goes on.
	 */
	final void versionCheck() {
		ensureGpsEnabled();
	}

	/**
	 * A located weather fix ends the wait for a position.
	 */
	final void updateWeather() {
		infoText.setVisibility(View.GONE);
	}

	static void clearMapLocator(DriverTab4Activity activity) {
		activity.mapLocator = null;
	}

	/**
	 * Writes to the private "zalrovio" preferences with commit, which returns only after the
	 * write. DriverTab4Service0 uses the same file and the same "driver4" key.
	 */
	public final void saveBooleanPref(String keyName, boolean isSave) {

		SharedPreferences sp = getSharedPreferences("zalrovio",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(keyName, isSave);
		editor.commit();
	}

	/**
	 * Missing keys read as false, so auto-start and alert mode stay off until a value is first
	 * saved.
	 */
	public final boolean getBooleanPref(String keyName) {
		SharedPreferences instance = getSharedPreferences("zalrovio",
				Context.MODE_PRIVATE);
		return instance.getBoolean(keyName, false);
	}

	/**
	 * Views and system services are looked up first, then the animations and the receiver are
	 * built. The running-service and "driver4" checks come last because they reach startSweep and
	 * ensureGpsEnabled, which use those views and alphaPulse.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.driver_tab4);

		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneStateListener2 phoneStateListener = new PhoneStateListener2(this);
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		radarButton = (ImageButton) findViewById(R.id.radar_btn);

		radarAddrImage = (ImageView) findViewById(R.id.radaraddr);
		distanceText = (TextView) findViewById(R.id.distance);
		cameraTypeText = (TextView) findViewById(R.id.cameraType);

		modeImage = (ImageView) findViewById(R.id.mode);
		rootLayout = (RelativeLayout) findViewById(R.id.relativ);
		modeText = (TextView) findViewById(R.id.mode_text);
		infoText = (TextView) findViewById(R.id.info);

		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		savedVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		// Two samples are loaded into the pool, and soundId keeps only the id of the second,
		// car_pass.
		soundId = soundPool.load(this, R.raw.e, 1);
		soundId = soundPool.load(this, R.raw.car_pass, 1);

		// The mode icon is first set from the saved preference alone. The connect state check is
		// applied later, when the radar starts or the service is already running.
		modeEnabled = getBooleanPref("modeFlag");

		if (modeEnabled)
			modeImage.setImageResource(R.drawable.sas_06);
		else
			modeImage.setImageResource(R.drawable.sas_08);

		modeImage.setOnClickListener(new AlertModeClickListener(this));

		// Two endless rotations about the view's centre: this one makes a turn every 2 s,
		// rotateSlow a turn every 10 s.
		this.rotateFast = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.rotateFast.setDuration(2000);
		LinearInterpolator lin = new LinearInterpolator();
		this.rotateFast.setInterpolator(lin);

		this.rotateFast.setRepeatCount(Animation.INFINITE);// 动画的重复次数
		this.rotateFast.setRepeatMode(Animation.RESTART);// 动画执行完后从头重新开始

		this.rotateSlow = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.rotateSlow.setDuration(10000);
		LinearInterpolator lin2 = new LinearInterpolator();
		this.rotateSlow.setInterpolator(lin2);

		this.rotateSlow.setRepeatCount(Animation.INFINITE);// 动画的重复次数
		this.rotateSlow.setRepeatMode(Animation.RESTART);// 动画执行完后从头重新开始

		IntentFilter locationFilter;
		locationFilter = new IntentFilter();

		locationFilter.addAction("km.location.camera");
		locationFilter.addAction("km.location.carState");
		locationFilter.addAction("km.location.camera.gps");
		locationFilter.addAction("km.location.camera.gps2");
		locationFilter.addAction("km.location.weather");
		locationFilter.addAction("km.camera.distance0");
		locationFilter.addAction("km.location");

		cameraReceiver = new DriverReceiver(this);

		// Registered for seven actions, including the camera and GPS actions that
		// DriverTab4Service broadcasts.
		registerReceiver(cameraReceiver, locationFilter);

		radarButton.setOnClickListener(new DoubleTapClickListener(this));

		this.alphaPulse = new AlphaAnimation(1f, 0f);// 开始完全显示，透明度为1。结束完全透明，透明度为0
		alphaPulse.setDuration(500);// 动画执行时间
		alphaPulse.setInterpolator(new LinearInterpolator());// 动画插补器，将动画改为线性执行
		alphaPulse.setRepeatCount(Animation.INFINITE);// 动画的重复次数
		alphaPulse.setRepeatMode(Animation.REVERSE);// 动画执行完后反向执行

		this.fadeOut = new AlphaAnimation(1f, 0f);// 开始完全显示，透明度为1。结束完全透明，透明度为0
		this.fadeOut.setDuration(2000);// 动画执行时间
		LinearInterpolator lin22 = new LinearInterpolator();// 动画插补器，将动画改为线性执行
		this.fadeOut.setInterpolator(lin22);
		this.fadeOut.setFillAfter(true);// 设置此项后，动画执行完后将停留在结束时的状态
		this.fadeOut.setRepeatCount(0);// 动画的重复次数

		int orderCount = ExitApplication.getInstance().getRouteHelper()
				.getConnectState();

		// When the service outlived an earlier instance of this screen, the on state is restored
		// without starting the service again or saving the flag.
		if (isServiceRunning("com.zalrovio.frm.driver.DriverTab4Service")) {
			radarButton.setImageResource(R.drawable.driver_tab4_radar_btn_2);
			radarOn = true;

			startSweep();

			if (getBooleanPref("modeFlag") && orderCount != -1) {
				modeEnabled = true;
				modeImage.setImageResource(R.drawable.sas_06);
			} else {
				modeEnabled = false;
				modeImage.setImageResource(R.drawable.sas_08);
			}

		}

		// The radar is auto-started from the saved "driver4" flag only when the car's connect state is 2
		// or 3, and this still goes through the GPS check.
		if (getBooleanPref("driver4") && (orderCount == 2 || orderCount == 3)) {
			this.ensureGpsEnabled();

			// Recomputed here because, with GPS off, ensureGpsEnabled only shows a dialog and
			// startRadar has not yet set the icon.
			if (getBooleanPref("modeFlag") && orderCount != -1) {
				modeEnabled = true;
				modeImage.setImageResource(R.drawable.sas_06);
			} else {
				modeEnabled = false;
				modeImage.setImageResource(R.drawable.sas_08);
			}
		}
	}

	/**
	 * Drops the thread references and unregisters the receiver. It does not stop
	 * DriverTab4Service, so a new onCreate can find it running and restore the on state.
	 */
	@Override
	protected void onDestroy() {

		if (radarTask != null)
			radarTask = null;

		if (radarTask != null)
			radarTask = null;

		if (sweepTask != null)
			sweepTask = null;

		unregisterReceiver(cameraReceiver);

		super.onDestroy();
	}

	/**
	 * Drops sweepTask so that onResume's startSweep builds a new sweep thread.
	 */
	@Override
	protected void onPause() {
		resumed = false;
		sweepTask = null;

		super.onPause();
	}

	/**
	 * Restores the on state only when DriverTab4Service is running; unlike onCreate, it leaves the
	 * mode icon alone.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		if (isServiceRunning("com.zalrovio.frm.driver.DriverTab4Service")) {
			radarButton.setImageResource(R.drawable.driver_tab4_radar_btn_2);
			radarOn = true;

			startSweep();

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Set to true by startRadar, and starts out true.
	 */
	boolean waitingLocation = true;
}

/*
 * Runs as an Android service that reads live OBD data through an ObdDataSource and detects the
 * start and end of a drive from engine rpm. Each reading becomes trip figures held in the CarState
 * taken from the application object. setData reads one sample and, unless an OBD error was
 * flagged, passes it to checkState, which tracks ignition on and off, rapid acceleration and
 * braking, warm-up and idle time, fuel use and distance, and writes a trimmed average to
 * statistics every eleven samples. When rpm drops to zero or the adapter stops answering, endRoute
 * stores a route record, updates monthly and daily statistics and resets the trip. onCreate must
 * run before onStartCommand, and state goes out as km.dataservice broadcasts carrying an integer
 * id.
 */
package com.zalrovio.frm.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.dao.CarStatisticsDao;
import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.dao.StatisticsDayDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.CarStatistics;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.StatisticsDay;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.bluetooth.CarState;
import com.zalrovio.frm.bluetooth.ObdBluetoothManager;
import com.zalrovio.frm.gravity.GravityMonitor;
import com.zalrovio.frm.obd.ObdConnection;
import com.zalrovio.frm.obd.ObdDataSource;
import com.zalrovio.util.CameraQueryManager;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.util.TrafficUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KmDataService extends Service {
	/**
	 * Trip state from the application's route helper; reset in onCreate and again at the end of
	 * each route, and read and written by checkState, setData and endRoute.
	 */
	CarState trip = null;

	/**
	 * Chosen in onCreate from deviceType: 1 gives the Bluetooth manager instance and 2 a new
	 * ObdConnection; any other value leaves it null.
	 */
	ObdDataSource obdReader = null;

	/**
	 * Attached in onStartCommand, started when the engine starts, and stopped in endRoute and in
	 * onDestroy.
	 */
	private GravityMonitor gpsTracker = new GravityMonitor();

	/**
	 * Set after registering in onStartCommand so that onDestroy unregisters the receiver only when
	 * it was registered.
	 */
	private boolean receiverRegistered = false;

	private ConnectivityManager connectivityManager;

	/**
	 * 状态描述信息
	 */
	private String statusText = "";

	/**
	 * Rpm of the previous sample; zero means the engine was off. A change from 0 to above 0 starts
	 * a trip, and from above 0 to 0 ends it.
	 */
	private int lastStatus = 0;

	/**
	 * 上一次采样的速度(km/h)
	 */
	private double lastSpeed = 0d;

	/**
	 * 接收状态消息
	 */
	private KmBroadcastReceiver receiver;

	/**
	 * 大于此阈值认为是急加速
	 */
	private double rapidAccelThreshold = 0.6d;
	/**
	 * 大于此阈值认为是急减速
	 */
	private double rapidDecelThreshold = 0.6d;

	/**
	 * Becomes true the first time the car moves off after the engine starts, which ends warm-up;
	 * while true, checkState derives drive time, distance and fuel. endRoute clears it.
	 */
	private boolean idling = false;
	/**
	 * Moment the current stationary spell with the engine running began; null when no such spell
	 * is open.
	 */
	private Date idleStart = null;

	/**
	 * Fuel-rate samples, paired by index with speedSamples; both lists are obtained from the
	 * application object in onCreate and cleared at each trip start and end.
	 */
	private List<Double> rateSamples = null;
	private List<Double> speedSamples = null;

	/**
	 * 统计的轨迹数据
	 */
	List<Cs_car_route> routes = null;

	/**
	 * 状态提示消息
	 */
	StringBuffer statusMessage = null;

	/**
	 * Created in onStartCommand; checkState plays from it, so samples should only be processed
	 * after onStartCommand has run.
	 */
	private SoundPool soundPool;

	/**
	 * Set on the first engine start; onDestroy uses it to decide whether location data and GPS
	 * listening need releasing.
	 */
	private boolean started = false;

	/**
	 * 是否正在读数
	 */
	boolean busy = false;

	/**
	 * 短延迟
	 */
	int shortDelay = 1000;
	/**
	 * 长延迟
	 */
	int longDelay = 3000;

	int timeout = 10000;

	CarRouteDao routeSaver = new CarRouteDao();

	/**
	 * 时间格式化
	 */
	private SimpleDateFormat timeFormat = null;

	/**
	 * 得分格式化
	 */
	private DecimalFormat scoreFormat = new DecimalFormat("0");

	/**
	 * 油价
	 */
	private double fuelPrice = 7.4d;

	/**
	 * Cleared in onDestroy; the OBDERROR branch of setData only ends the route while this is still
	 * true.
	 */
	boolean alive = true;

	AudioManager audioManager = null;

	/**
	 * Music volume read in onStartCommand and restored in endRoute and onDestroy; maxVolume is the
	 * stream maximum applied when a trip starts.
	 */
	private int originalVolume = -1;
	int maxVolume = -1;

	/**
	 * Set by the OBD error paths; setData skips checkState while it is true.
	 */
	boolean obdError = false;

	/**
	 * 行驶状态中
	 */
	private boolean tripActive = false;
	/**
	 * 已经结束过行程
	 */
	private boolean routeEnded = false;
	/**
	 * 已经设置过目的地
	 */
	boolean destinationSet = false;
	/**
	 * 是否静音
	 */
	static boolean muted = false;
	/**
	 * 上传服务
	 */
	WebServiceDao uploader = new WebServiceDao();

	/**
	 * 设备类型 1.蓝牙
	 */
	int deviceType = 1;

	String logPrefix = null;
	boolean logOpen = false;
	/**
	 * True while no route is in progress. endRoute sets it first and callers only invoke endRoute
	 * when it is false, so one trip is saved once.
	 */
	boolean stopped = true;

	/**
	 * Keyed by the running counter i; each value is the string "fuelRate;speed", parsed back once
	 * eleven entries exist.
	 */
	private Map<Integer, String> speedLog = new HashMap<Integer, String>();
	private int i = 0;
	
	/**
	 * Created on the first engine start, so it is null until a trip has begun.
	 */
	MapManager locationStore =null;

	/**
	 * 提速音频
	 */
	int accelSoundId = -1;
	/**
	 * 减速音频
	 */
	int decelSoundId = -1;

	/**
	 * Starts from 0, so an empty list, or one with only negative values, yields 0.
	 */
	private static double maxValue(List<Double> value) {
		double result = 0d;
		for (Double v : value) {
			if (result < v) {
				result = v;
			}
		}
		return result;
	}

	/**
	 * Each weight is rounded to a whole number before it is used in both the product and the sum,
	 * and pairs are taken only up to the shorter list. Example: values 8 and 6 with weights 40.4
	 * and 59.6 round to 40 and 60, giving (320 + 360) / 100 = 6.8. If the rounded weights add up
	 * to 0, for instance all speeds below 0.5, it returns 0.
	 */
	private static double weightedAverage(List<Double> value, List<Double> weight) {
		long sum = 0;
		double product = 0d;
		for (Double v : value) {

		}
		if (value.size() != weight.size()) {
		}
		for (int i = 0; i < weight.size() && i < value.size(); i++) {
			double v = weight.get(i);
			product += value.get(i) * Math.round(v);
			sum += Math.round(v);
		}
		if (sum == 0) {
			return 0d;
		} else {
			return product / sum;
		}
	}

	/**
	 * An empty list gives NaN from 0.0 / 0; checkState calls it only right after adding a sample,
	 * so the list is non-empty there.
	 */
	private static double average(List<Double> value) {
		double sum = 0;
		for (Double v : value) {
			sum += v;
		}
		return sum / value.size();
	}

	/**
	 * 更新目的地
	 */
	void updateDestination(Cs_car_route route) {
		// The route goes into pendingRoute before the UpdateThread starts, because the thread is
		// built with only this service and a byte. If the DAO throws, destinationSet stays
		// unchanged, but broadcast -3 is sent anyway.
		try {
			log("更新目的地");
			routeSaver.updateDestination(route.getId(), route.getAddress(), String.valueOf(route.getLatitude()),
					String.valueOf(route.getLongitude()));
			pendingRoute = route;
			new UpdateThread(this, (byte) 0).start();
			destinationSet = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendStateBroadcast(-3);
	}

	/**
	 * 上报设备信息
	 */
	void sendDeviceInfo(String event, String detail, String extra, int status, int type, String remark) {
		// Any exception while reading the telephony values leaves them as empty strings, and the
		// upload still runs.
		String deviceId = "";
		String lineNumber = "";
		try {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			lineNumber = tm.getLine1Number();
			Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		uploader.getUserHabit(getUserId(), ExitApplication.getInstance().getRouteHelper().getBlueAddr(), event,
				deviceId, lineNumber, detail, extra, status, type, remark);
	}

	/**
	 * 检测行驶状态
	 */
	final void checkState() {
		// Called once per OBD sample from setData. Every comparison below uses lastStatus and
		// lastSpeed from the previous sample, which are overwritten only near the end, so that
		// update must stay after these checks.
		Date now = new Date();
		// Engine start: the previous rpm was 0 and the current one is above 0.
		if (lastStatus == 0 && trip.getRpm() > 0) {
			if (!logOpen) {
				// 创建记录日志
				logPrefix = new SimpleDateFormat(getString(R.string.dateformat07)).format(Calendar
						.getInstance().getTime());
				FileStorageUtil
						.writeRouteData(logPrefix + ".k", "km\n");
				logOpen = true;
			}// 清理内存数据
			if (locationStore == null) {
				locationStore = MapManager.getInstance("KmDataService", this);
			}
			locationStore.releaseMap();
			// 打开移动数据
			if (userSetting.getAutoNet2()) {
				switchMobileData(true);
			}
			// Raised for the whole trip; endRoute and onDestroy restore originalVolume.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
			sendStateBroadcast(-4);
			// 打火: the driving services start the radar and the e-dog again
			sendBroadcast(new Intent("km.location.carState").putExtra("msg", 2));
			tripActive = true;
			// Idle time is kept as a Date holding a duration in milliseconds, so it restarts at
			// epoch zero and spells are added to its getTime().
			trip.setIdleTime(new Date(0));
			destinationSet = false;
			// 监听GPS
			gpsTracker.startListening();
			started = true;
			// Clearing both lists makes top speed and the averages cover only this trip.
			rateSamples.clear();
			speedSamples.clear();
			idling = false;
			trip.setStartTime(now);
			trip.setState(3);

			Message msg = handler.obtainMessage();
			msg.what = 2;// 显示速度
			handler.sendMessage(msg);

			stopped = false;
			log("启动车辆 ");

			TrafficUtil.baseTraffic = TrafficUtil.getAppTrafficBytes();
		}
		// 急加速
		if (trip.getSpeed() > 10 && trip.getSpeed() > lastSpeed && lastSpeed != 0) {
			if (trip.getSpeed() <= 30) {
				rapidAccelThreshold = 1d;
			} else {
				rapidAccelThreshold = 0.25;
			}
			if ((trip.getSpeed() - lastSpeed) / trip.getSpeed() > rapidAccelThreshold) {
				userSetting = ExitApplication.getInstance().getUserSetting();
				if (userSetting.getSound2() && !muted) {
					soundPool.play(accelSoundId, maxVolume, maxVolume, 1, 0, 1f);
				}
				trip.setRapidNum(trip.getRapidNum() + 1);
				sendStateBroadcast(-1);
				statusMessage.delete(0, statusMessage.length());
				statusMessage.append(getString(R.string.kmdata_text15));
				sendStateBroadcast(-2);
			}
			log("急加速");
		}
		// Reset on every sample; true only when a rapid deceleration is counted in this sample.
		trip.setBraking(false);
		// 急减速
		if ((lastSpeed > 10) && trip.getSpeed() < lastSpeed && trip.getSpeed() != 0) {
			if (lastSpeed <= 30) {
				rapidDecelThreshold = 1d;
			} else {
				rapidDecelThreshold = 0.4;
			}
			if ((lastSpeed - trip.getSpeed()) / lastSpeed > rapidDecelThreshold) {
				userSetting = ExitApplication.getInstance().getUserSetting();
				if (userSetting.getSound2() && !muted) {
					soundPool.play(decelSoundId, maxVolume, maxVolume, 1, 0, 1f);
				}
				trip.setBrakeNum(trip.getBrakeNum() + 1);
				sendStateBroadcast(-1);
				statusMessage.delete(0, statusMessage.length());
				statusMessage.append(getString(R.string.kmdata_text15));
				sendStateBroadcast(-2);
				trip.setBraking(true);
			}
			log("急减速");
		}
		// 怠速开始时间
		if (idleStart == null && trip.getRpm() > 0 && trip.getSpeed() == 0) {
			idleStart = now;
			log("怠速开始");
		}

		// 怠速结束
		if (idling && trip.getRpm() > 0 && lastSpeed == 0 && trip.getSpeed() > 0) {
			if (idleStart != null) {
				trip.setIdleTime(new Date(trip.getIdleTime().getTime() + now.getTime() - idleStart.getTime()));
				idleStart = null;
			}
			log("怠速结束");
		}

		// 热车结束
		if (!idling && lastSpeed == 0 && trip.getSpeed() > 0 && trip.getRpm() > 0) {
			trip.setHotCarTime(new Date(now.getTime() - trip.getStartTime().getTime()));
			idling = true;
			if (idleStart != null) {
				trip.setIdleTime(new Date(trip.getIdleTime().getTime() + now.getTime() - idleStart.getTime()));
				idleStart = null;
				trip.setFuelUsed(trip.getIdleOilRate() * trip.getIdleTime().getTime() / 3600000);
			}
			log("热车结束");
		}

		// Zero or negative fuel-rate readings are skipped entirely, so they do not affect top
		// speed or the averages. Readings above 30 are replaced by 26.9 before sampling.
		if (trip.getInstantOilWear() > 0) {
			if (trip.getInstantOilWear() > 30) {
				trip.setInstantOilWear(26.9);
			}
			rateSamples.add(trip.getInstantOilWear());
			speedSamples.add(trip.getSpeed());
			trip.setTopSpeed(maxValue(speedSamples));
			trip.setOilWearAvg(weightedAverage(rateSamples, speedSamples));
			trip.setAvgSpeed(average(speedSamples));
		}

		// Distance is drive hours times average speed. Example: 30 minutes at an average of 40
		// gives 20 km. An average rate of 8 per 100 km then gives an oil use of 1.6, and at the
		// default price of 7.4 a cost of 11.84.
		if (idling && trip.getStartTime() != null) {
			if (trip.getInstantOilWear() != 0) {
				trip.setDriveTime(new Date(now.getTime() - trip.getStartTime().getTime() - trip.getIdleTime().getTime()));
				trip.setLength(trip.getDriveTime().getTime() / 3600000d * trip.getAvgSpeed());
			}

			trip.setOilUse(trip.getOilWearAvg() * trip.getLength() / 100);

			trip.setFuelCost(trip.getOilUse() * fuelPrice);
			trip.setFuelUsed(trip.getIdleOilRate() * trip.getIdleTime().getTime() / 3600000);
		}

		// Engine stop: the previous rpm was above 0 and the current one is 0; the route is saved
		// only if one is in progress.
		if (lastStatus > 0 && trip.getRpm() == 0) {
			log("转速为零" + stopped);
			// 熄火: the driving services stop the radar, the e-dog and the recording
			sendBroadcast(new Intent("km.location.carState").putExtra("msg", 3));
			trip.setState(1);
			if (!stopped) {
				endRoute();
			}
		}

		// Between 50 and 90 the mode is left as it was, so it does not flip back and forth near a
		// single boundary.
		if (trip.getSpeed() >= 90) {
			CameraQueryManager.rangeMode = 1;
		} else if (trip.getSpeed() <= 50) {
			CameraQueryManager.rangeMode = 0;
		}
		lastStatus = trip.getRpm();
		lastSpeed = trip.getSpeed();

		log("chkState");
		if (true) {
			speedLog.put(i++, trip.getInstantOilWear() + ";" + trip.getSpeed());
			// Runs on the eleventh sample, keys 0 to 10. The sums cover 11 entries, and removing
			// the maximum and minimum leaves 9, so the divisors start from 11 and drop to 9.
			if (i > 10) {
				int j = 0;
				int k = 0;
				double avgSpeed = 0d;
				double avgTorque = 0d;

				// The 999 and 0 starting values act as markers. The trimming below removes a bound
				// only if it changed, and each change lowers the divisor. Example: 11 speeds
				// summing 550 with a maximum of 80 and a minimum of 20 give (550 - 80 - 20) / 9 =
				// 50. avgTorque and the rpm bounds hold the first field, which is the fuel rate.
				double rpmMin = 999d;
				double rmpMax = 0d;

				double speedMin = 999d;
				double speedMax = 0d;
				String[] temp;
				for (Integer m : speedLog.keySet()) {
					temp = speedLog.get(m).split(";");
					avgSpeed = avgSpeed + Double.parseDouble(temp[1]);
					avgTorque = avgTorque + Double.parseDouble(temp[0]);
					if (speedMax < Double.parseDouble(temp[1])) {
						speedMax = Double.parseDouble(temp[1]);
					}
					if (speedMin > Double.parseDouble(temp[1])) {
						speedMin = Double.parseDouble(temp[1]);
					}
					if (rmpMax < Double.parseDouble(temp[0])) {
						rmpMax = Double.parseDouble(temp[0]);
					}
					if (rpmMin > Double.parseDouble(temp[0])) {
						rpmMin = Double.parseDouble(temp[0]);
					}
				}
				j = 11;
				k = 11;

				// 去掉最大最小记录
				if (speedMax != 0) {
					avgSpeed = avgSpeed - speedMax;
					j--;
				}
				if (speedMin != 999d) {
					avgSpeed = avgSpeed - speedMin;
					j--;
				}
				if (rmpMax != 0) {
					avgTorque = avgTorque - rmpMax;
					k--;
				}

				if (rpmMin != 999d) {
					avgTorque = avgTorque - rpmMin;
					k--;
				}

				CarStatisticsDao carStatisticsDao = new CarStatisticsDao();

				// Passes the trimmed mean speed, rounded to an int, and the trimmed mean fuel
				// rate.
				carStatisticsDao.recordDetail((int) Math.round(avgSpeed / j),
						avgTorque / k, getUserId());
				// The counter and the map are reset together so that the next batch starts again
				// at key 0.
				speedLog.clear();
				i = 0;
			}
		}
	}

	void log(String msg) {
		// Each message starts its own thread with a new lock object, so the order in which
		// separate messages are written is not fixed.
		Thread t = new LogWriteThread(this, new Object(), msg);
		t.start();
	}

	/**
	 * Closes the link to the OBD adapter before the service stops.
	 */
	void releaseResources() {
		try {
			obdReader.disconnect();
		} catch (Exception e) {
		}
	}

	/**
	 * 结束路线
	 */
	final void endRoute() {
		// Reached from checkState when rpm drops to 0, and from setData on NODATA or OBDERROR, in
		// each case only while stopped is false; setting stopped here prevents a second save.
		log("routeend");
		stopped = true;
		// 还原原始音量
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);

		Date now = new Date();
		// Closes the per-trip .k log by appending the location resource count; logPrefix is still
		// needed below for the map image name.
		if (logOpen) {
			logOpen = false;
			FileStorageUtil.appendRouteData(logPrefix + ".k",  "km_"+locationStore.getResourceCount());
			locationStore.releaseMap();
		}
		gpsTracker.stopListening();

		trip.setEndTime(now);

		rateSamples.clear();
		speedSamples.clear();

		lastStatus = 0;
		lastSpeed = 0;
		idling = false;
		routeEnded = true;
		String imgPath=logPrefix +getString(R.string.jpg);
		ExitApplication.getInstance().setMapName(imgPath);
		// Adds any open stationary spell to idle time before the record is built.
		if (idleStart != null) {
			trip.setIdleTime(new Date(trip.getIdleTime().getTime() + now.getTime() - idleStart.getTime()));
			idleStart = null;
			trip.setFuelUsed(trip.getIdleOilRate() * trip.getIdleTime().getTime() / 3600000);
			if (idling) {
				trip.setDriveTime(new Date(now.getTime() - trip.getStartTime().getTime() - trip.getIdleTime().getTime()));
			}
		}

		Cs_car_route routeEntity = new Cs_car_route();
		// Any exception while building or saving the record is logged, and the statistics update
		// after this block still runs.
		try {
			routeEntity.setId(IdGenerator.newId());
			String carId = "-1";
			// userId
			if (!"-1".equals(getUserId())) {
				UserInfoDao userInfoDao = new UserInfoDao();
				Cs_user_info userInfoObj = userInfoDao.findUserById(getUserId());
				if (userInfoObj != null) {
					carId = userInfoObj.getCar_id();
					if (StringUtils2.isEmpty(carId)) {
						carId = "-1";
					}
				}
			}
			routeEntity.setCId(carId);
			routeEntity.setUId(getUserId());
			routeEntity.setUsid(getUserId());
			routeEntity.setCloud_state(0);
			routeEntity.setBrakeNum(trip.getBrakeNum());
			routeEntity.setEndDt(timeFormat.format(trip.getEndTime()));
			routeEntity.setHotCarDt(timeFormat.format(trip.getHotCarTime()));
			routeEntity.setIdlingDt(timeFormat.format(trip.getIdleTime()));
			routeEntity.setIdlingOilUse(trip.getFuelUsed());
			routeEntity.setIsDisplace(1);
			
			double lat1 = 0d;
			double lat2 = 0d;
			double lng1 = 0d;
			double lng2 = 0d;
	
            // Coordinates stay 0 and the address stays at the no-location text unless a trajectory
            // is available below.
            routeEntity.setLatitude(0);
            routeEntity.setLatitude2(0);
            routeEntity.setLongitude(0);
            routeEntity.setLongitude2(0);
			
			routeEntity.setOilCost(trip.getFuelCost());
			routeEntity.setOilUse(trip.getOilUse());
			routeEntity.setOilWearAvg(trip.getOilWearAvg());
			routeEntity.setRapidNum(trip.getRapidNum());
			// The penalty per event depends on distance. Example: 30 km gives 1.3, and 3 rapid
			// plus 2 brake events give 97 - 6.5 = 90.5. DecimalFormat rounds half to even, so this
			// becomes 90. Any result below 26 is stored as 26.
			double score = 0;
			if (trip.getLength() <= 50) {
				score = 1.3;
			} else if (trip.getLength() > 50 && trip.getLength() <= 100) {
				score = 0.9;
			} else if (trip.getLength() > 100 && trip.getLength() <= 200) {
				score = 0.6;
			} else {
				score = 0.3;
			}
			int lastScore = Integer.parseInt(scoreFormat.format(97 - trip.getRapidNum() * score - trip.getBrakeNum() * score));

			routeEntity.setScore(lastScore < 26 ? 26 : lastScore);
			routeEntity.setStartDt(timeFormat.format(trip.getStartTime()));
			routeEntity.setTopSpeed((int) Math.floor(trip.getTopSpeed()));
			routeEntity.setLength(trip.getLength());
			routeEntity.setAvgSpeed(trip.getAvgSpeed());
			routeEntity.setBlueAddr(trip.getBlueAddr());
			routeEntity.setAddress2(getString(R.string.gps_unable_Locate));
			routeEntity.setAddress(getString(R.string.gps_unable_Locate));

			ArrayList<LatLng> trajectory = (ArrayList<LatLng>) locationStore
					.getRoute("KmDataService");
			// The last trajectory point fills Latitude and Longitude and the first fills Latitude2
			// and Longitude2. Each is scaled by 1,000,000 and truncated to an int, so 31.2345678
			// becomes 31234567.
			if (trajectory != null && trajectory.size() > 0) {
				LatLng startGps = trajectory.get(trajectory.size() - 1);
				LatLng stopGps = trajectory.get(0);
				lat1 = startGps.latitude;
				lng1 = startGps.longitude;
				 lat2 = stopGps.latitude;
				 lng2 = stopGps.longitude;
				 routeEntity.setLatitude((int) (lat1 * 1000000));
				 routeEntity.setLatitude2((int)(lat2*1000000));
				 routeEntity.setLongitude((int) (lng1 * 1000000));
				 routeEntity.setLongitude2((int)(lng2*1000000));
				 
				 routeEntity.setAddress2(getString(R.string.newwork_exception));
				 routeEntity.setAddress(getString(R.string.newwork_exception));
				
				// If adding the point fails, this is only logged; the route is still added to the
				// routes list.
				try {
					locationStore
							.addPoint("KmDataService", routeEntity.getId(), new LatLng(
									(double) (routeEntity.getLatitude()) / 1000000,
									(double) (routeEntity.getLongitude()) / 1000000));
				} catch (Exception e) {
					log("地址取不到 :" + e.getMessage());
				}
					routes.add(routeEntity);
			}

			// A non-empty destination replaces the fallback address text in address2.
			if (trip.getDestination().length() > 0) {
				routeEntity.setAddress2(trip.getDestination());
			}

			routeEntity.setMapName(ExitApplication.getInstance().getMapName());
			// The row is inserted first so that assignRouteId below can attach pending route book
			// data to this id.
			routeSaver.insert(routeEntity);

			RouteBookDataDao rbdDao = new RouteBookDataDao();
			rbdDao.assignRouteId(routeEntity.getId());

			ExitApplication.getInstance().setRecording(false);

			StatusWriteThread t = new StatusWriteThread(this, routeEntity.getId());
			t.start();
			log("保存完毕数据");
		} catch (Exception e) {
			Log.e("km", "save数据" + e.getMessage());
			log("保存错误 :" + e.getMessage() + " data:" + trip.toString() + " entity:" +routeEntity.getInfo());
		}

		if(locationStore!=null){
			locationStore.clearResource("KmDataService");
		}
		

		// 更新统计信息
		String date = TimeUtil.formatNow("yyyy-MM");
		String userId = this.getUserId();
		UserInfoDao userDao = new UserInfoDao();
		Cs_user_info usersInfo = userDao.findUserById(userId);
		String carId; 
		if (usersInfo != null && usersInfo.getCar_id() != null && !"".equals(usersInfo.getCar_id())) {
			carId = usersInfo.getCar_id();
		}else{
		carId = "-1";
		}
		CarStatisticsDao r = new CarStatisticsDao();
		CarStatistics carStatisticsData = r.findLatest(date, carId, userId);
		r.updateHours((trip.getEndTime().getTime() - trip.getStartTime().getTime()) / 1000, carStatisticsData);
		r.updateAvgOilUse(trip.getOilWearAvg(), carStatisticsData);

		//统计单行程信息
		StatisticsDay day = new StatisticsDay();
		day.setUserid(userId);
		day.setCarid(carId);
		day.setDate(TimeUtil.formatNow("yyyy-MM-dd"));
		// Daily totals add idle fuel to driving fuel. The idle cost uses the oil price from
		// userSetting, while the driving cost used fuelPrice.
		day.setOiluse(trip.getOilUse() + trip.getFuelUsed());
		day.setMomey(trip.getFuelCost()+ trip.getFuelUsed() * userSetting.getOilPrice());
		day.setScore(0);
		day.setKm(trip.getLength());
		day.setMaxspeed((int) Math.floor(trip.getTopSpeed()));
		day.setTime((int) ((trip.getEndTime().getTime() - trip.getStartTime().getTime()) / 1000));
		// 每日统计
		StatisticsDayDao statisticsDayDao = new StatisticsDayDao();
		statisticsDayDao.accumulateStatistics(day);

		// The trip is reset only after every figure above has been read from it.
		trip.reset();
		sendStateBroadcast(1);
		sendStateBroadcast(-3);
		logPrefix="";
	
	}

	private boolean invokeBooleanMethod(String methodName) {
		// Calls the named no-argument method on the connectivity manager by reflection; any
		// failure is printed and the result is false.
		Class<?> c = connectivityManager.getClass();

		Method method;
		boolean enabled = false;

		try {
			method = c.getMethod(methodName);
			enabled = (Boolean) method.invoke(connectivityManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enabled;
	}

	/**
	 * 开启网络
	 * 
	 * @param b
	 *            true开启
	 */
	boolean switchMobileData(boolean b) {
		// Acts only when the current state differs from the request and returns the state it
		// found. Example: data off and b true turns data on, sleeps 3 s on the calling thread and
		// returns false. A failed read counts as off, so a request to turn data off does nothing.
		final boolean currentEnable = invokeBooleanMethod("getMobileDataEnabled");
		if (currentEnable == !b) {

			Class<?> c = connectivityManager.getClass();
			Class<?>[] argsClass = new Class[1];
			argsClass[0] = boolean.class;

			Method method;
			try {
				method = c.getMethod("setMobileDataEnabled", argsClass);
				method.invoke(connectivityManager, b);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (b) {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return currentEnable;
	}

	void sendStateBroadcast(int id) {
		// Ids sent in this class: -4 at engine start, -2 after statusMessage changes, -1 after
		// counters change or on OBD problems, -3 after a destination update and at route end, and
		// 1 at route end.
		Intent intent = new Intent();
		intent.setAction("km.dataservice");
		intent.putExtra("id", id);
		sendBroadcast(intent);
	}

	/**
	 * 读取OBD数据
	 */
	void setData() {
		// busy stays true only for the duration of the read. The read returns the markers NODATA,
		// OBDERROR or DATAERROR; any other result goes straight on to checkState.
		busy = true;
		trip.setDeviceName("ELM 327 OBDII");
		log("setData");
		try {
			String result = obdReader.readLiveData(trip);
			if (result.equals("NODATA")) {
				log("NODATA 结束" + stopped);
				if (!stopped) {
					sendBroadcast(new Intent("km.location.carState").putExtra("msg", 3));
				}
				if (ExitApplication.getInstance() != null) {
					log("NODATA 结束2:" + ExitApplication.getInstance().getObdStateListener());
					if (ExitApplication.getInstance().getObdStateListener() != null) {
						ExitApplication.getInstance().getObdStateListener().setObdState(-1);
					}
					trip.setState(1);
				}
				if (!stopped) {
					endRoute();
					log("NODATA 结束保存");
				}
				// Polls every longDelay ms until a response starting with "4100" arrives, the
				// service stops running, or OBDERROR appears. On OBDERROR it disconnects, sets
				// obdError and starts a new init thread.
				while (!result.startsWith("4100")) {
					Thread.sleep(longDelay);
					result = obdReader.readResponse();
					busy = false;
					if (!running) {
						break;
					}
					if (!result.equals("OBDERROR")) {
						sendStateBroadcast(-1);
						continue;
					}
					sendStateBroadcast(-1);
					try {
						obdReader.disconnect();
					} catch (Exception e) {
					}
					running = false;
					obdError = true;
					log("NODATA -> OBDERROR");
					new ObdInitThread(this, new Object()).start();
					break;
				}
				// The listener is null-checked here, as in the other branches.
				if (result.startsWith("4100") && ExitApplication.getInstance() != null) {
					if (ExitApplication.getInstance().getObdStateListener() != null) {
						ExitApplication.getInstance().getObdStateListener().setObdState(1);
					}
					trip.setState(2);
				}
			} else {
				// After OBDERROR the method returns early, so checkState does not run on this
				// sample. The route is ended only while the service is still alive.
				if (result.equals("OBDERROR")) {
					log("OBDERROR:" + stopped + alive);
					running = false;
					obdError = true;
					try {
						obdReader.disconnect();
					} catch (Exception e) {
					}
					busy = false;
					if (ExitApplication.getInstance() != null) {
						log("OBDERROR 2:" + ExitApplication.getInstance().getObdStateListener());
						if (ExitApplication.getInstance().getObdStateListener() != null) {
							ExitApplication.getInstance().getObdStateListener().setObdState(-1);
						}
						trip.setState(-1);
					}
					if (!stopped && alive) {
						endRoute();
					}
					sendStateBroadcast(-1);
					new ObdInitThread(this, new Object()).start();
					return;
				}
				if (result.equals("DATAERROR")) {
					log("DATAERROR");
					sendStateBroadcast(-1);
				}
			}
			busy = false;
			// Skipped once an error path has set obdError.
			if (!obdError) {
				checkState();
			}
		} catch (Exception e) {
			// On any exception the link is closed and the state is marked -1; checkState does not
			// run.
			try {
				obdReader.disconnect();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			log("setData 错误:" + e.getMessage());
			if (ExitApplication.getInstance() != null) {
				log("setData 错误2:" + ExitApplication.getInstance().getObdStateListener());
				if (ExitApplication.getInstance().getObdStateListener() != null) {
					ExitApplication.getInstance().getObdStateListener().setObdState(-1);
				}
				trip.setState(-1);
			}
			busy = false;
			sendStateBroadcast(-1);
		}
	}

	/**
	 * 保存数据
	 */
	private void save(String file, String data) {
		// Writes data to the named file in a fixed directory and overwrites earlier content; mkdir
		// creates only the last directory level.
		File dir = new File("/mnt/sdcard/.zalrovio/");
		if (!dir.exists()) {
			dir.mkdir();
		}
		File target = new File("/mnt/sdcard/.zalrovio/", file);
		FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(target);
			fo.write(data.getBytes());
			fo.close();
		} catch (Exception e) {
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
	}

	/**
	 * Built with this service; checkState sends it message 2 at engine start.
	 */
	Handler handler = new KmDataHandler(this);

	Cs_car_route pendingRoute = null;

	/**
	 * 当前obd设备使用的userid
	 */
	public final String getUserId() {
		// Returns "-1" when no user id is stored; endRoute treats "-1" as no user.
		SharedPreferences sp = getSharedPreferences("zalrovio", MODE_PRIVATE);
		String record = sp.getString("userid", "-1");
		return record;
	}

	public final void saveMac(String mac) {
		SharedPreferences sp = getSharedPreferences("zalrovio", MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putString("mac", mac);
		// commit writes synchronously and its boolean result is not checked.
		spe.commit();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Set in onCreate and cleared by OBDERROR and onDestroy; the NODATA polling loop stops when it
	 * turns false.
	 */
	boolean running;

	@Override
	public void onCreate() {
		// Fills trip, the sample lists, the status buffer, the time format and the user settings.
		// Settings come from the database when the application has none, and the fuel price is
		// taken from them only if it is positive, otherwise 7.4 is kept.
		running = true;
		// 广播接收器
		receiver = new KmBroadcastReceiver(this);
		trip = ExitApplication.getInstance().getRouteHelper();
		trip.reset();

		rateSamples = ExitApplication.getInstance().getStartPoints();
		speedSamples = ExitApplication.getInstance().getEndPoints();
		statusMessage = ExitApplication.getInstance().getStatusMessage();
		timeFormat = new SimpleDateFormat(getString(R.string.dateformat06));
		userSetting = ExitApplication.getInstance().getUserSetting();
		if (userSetting == null) {
			UserSettingDao userSettingDao = new UserSettingDao();
			userSetting = userSettingDao.findByUserId(getUserId());
			ExitApplication.getInstance().setUserSetting(userSetting);
		}
		double t = userSetting.getOilPrice();
		if (t > 0) {
			fuelPrice = t;
		}
		// Raises the priority of the thread running onCreate.
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

		super.onCreate();

		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (deviceType == 1) {
			obdReader = ObdBluetoothManager.getInstance();
		} else if (deviceType == 2) {
			obdReader = new ObdConnection();
		}
		routes = new ArrayList<Cs_car_route>();

		// 注册监听器
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
		tm.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);

		// Names the service log with a timestamp prefix and writes its first line.
		logFileName = new SimpleDateFormat(getString(R.string.dateformat07)).format(Calendar
				.getInstance().getTime())
				+ "service.klog";
		FileStorageUtil.writeRouteData(logFileName,
				"KmDataService onCreate\n");

	}

	String logFileName = "";

	@Override
	public void onDestroy() {
		log("dataservice onDestroy");
		Log.e("dataservice onDestroy", "dataservice onDestroy stary");
		running = false;
		alive = false;
		if(locationStore!=null){
			locationStore.clearResource("KmDataService");
		}
		try {
			if (userSetting.getAutoNet2() && !ExitApplication.getInstance().isNetworkInUse()) {
				switchMobileData(false);
			}
			if (receiverRegistered) {
				unregisterReceiver(receiver);
				receiverRegistered = false;
			}
		} catch (Exception e) {
		}

		// started implies locationStore was created on a prior engine start.
		if (started) {
			locationStore.clearResource("KmDataService");
			gpsTracker.stopListening();
		}
		try {
			obdReader.disconnect();
			obdReader.close();
		} catch (Exception e) {
		}

		System.out.print("onDestroy");
		// audioManager is set in onStartCommand, so this relies on the service having been
		// started.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
		
		Log.e("dataservice onDestroy", "dataservice onDestroy end");
		try {
			super.onDestroy();
		} catch (Exception we) {
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 广播接收器
		
			// 注册广播
			IntentFilter filter = new IntentFilter();
			filter.addAction("km.dataservice.cmd");
			filter.addAction("km.location");
			filter.addAction("km.location.search");
			filter.addAction("km.bluetooth");
			filter.addAction("km.gravity");
			registerReceiver(receiver, filter);
			receiverRegistered = true;

		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		accelSoundId = soundPool.load(this, R.raw.e, 1);
		decelSoundId = soundPool.load(this, R.raw.c, 1);

		gpsTracker.attach(this);

		statusMessage.delete(0, statusMessage.length());
		statusMessage.append(this.getString(R.string.kmdata_findkm));
		sendStateBroadcast(-2);

		// 初始化读表线程
		obdReader.initialize(this);
		Thread t = new ObdInitThread(this, new Object());
		t.start();
		return super.onStartCommand(intent, Service.START_NOT_STICKY, startId);
	}

	String errorText = "";
	String infoText = "";

	/**
	 * Loaded in onCreate; checkState reloads it from the application object whenever a rapid event
	 * is counted.
	 */
	User_setting userSetting;

}

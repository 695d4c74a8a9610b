/*
 * Process-wide singleton that records a GPS track. setContext must run before startGps. startGps
 * asks the system LocationManager for GPS updates at most every 1000 ms or 10 m and adds a
 * GpsStatusListener. GpsLocationListener then appends converted points and advances updateCount.
 * Public methods that take a certificate do nothing unless it is in MapManager.getLoadedNames().
 */
package com.zalrovio.frm.map;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zalrovio.util.MapManager;

import java.util.ArrayList;
import java.util.List;

public final class MapRouteManager {
	
	private static MapRouteManager instance = null;
	static double PI = 3.14159265359;
	static double TWO_PI = 6.28318530712;
	static double DEG_TO_RAD = 0.01745329252; // for degrees to radians conversion
	static double EARTH_RADIUS = 6370693.5;    // earth's radius in meters
	LocationManager locationManager = null;
	Context context = null;

	/**
	 * Both lists receive the same converted points. pointHistory is the one handed out by
	 * getConvertedPoints.
	 */
	List<LatLng> trackPoints = new ArrayList<LatLng>();
	List<LatLng> pointHistory = new ArrayList<LatLng>();

	private PendingIntent pendingIntent = null;

	/**
	 * Advanced once for each converted fix; GpsLocationListener uses it to pick every fifth fix
	 * for broadcast.
	 */
	int updateCount = 0;
	// 用于轨迹转换
	CoordinateConverter coordinateConverter = new CoordinateConverter();
	private boolean started = false;
	// 位置变更监听器。
	private LocationListener locationListener = new GpsLocationListener(this);

	public static MapRouteManager getInstance() {
		if (instance == null) {
			instance = new MapRouteManager();
		}
		return instance;
	}

	private MapRouteManager() {
	}
	
	/**
	 * 获取当前已采集轨迹坐标点的数量。
	 * @return
	 */
	public int getSampleCount() {
		// Integer division, so 12 updates give 2 and 4 updates give 0.
		return updateCount / 5;
	}

	/**
	 * 获取转换后的坐标点集合。
	 * 
	 * @param certificate
	 * @return
	 */
	public List<LatLng> getConvertedPoints(String certificate) {
		// An unknown certificate gets a fresh empty list rather than the recorded track.
		if (!MapManager.getLoadedNames().contains(certificate)) {
			return new ArrayList<LatLng>();
		}
		// The live list is returned, so later fixes show up in it and changes made by the caller
		// affect the track.
		return pointHistory;
	}
	
	/**
	 * 为了后面调用方便，把context传入进来；
	 * @param context
	 */
	public void setContext(Context context, String certificate) {
		if (!MapManager.getLoadedNames().contains(certificate)) {
			return;
		}
		this.context = context;
	}

	public void resetCount() {
		// Only the counter is reset; the recorded points stay.
		updateCount = 0;
	}

	/**
	 * 开始GPS位置获取。
	 * @param certificate
	 */
	public void startGps(String certificate) {
		if (!MapManager.getLoadedNames().contains(certificate)) {
			return;
		}
		try {
			if (!started) {
				// A null context throws here; the exception is caught and printed, and started
				// stays false so a later call can retry.
				locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				// 获取最后的GPS定位信息，如果是第一次打开程序，一般会拿不到数据。
				locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// Updates are delivered to the listener at most every 1000 ms, and only after a
				// move of at least 10 m.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
				locationManager.addGpsStatusListener(new GpsStatusListener(this));
				started = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止GPS位置获取。
	 * @param certificate
	 */
	public void stopGps(String certificate) {
		if (!MapManager.getLoadedNames().contains(certificate)) {
			return;
		}
		// Clearing started lets a later startGps register again.
		if (started) {
			locationManager.removeUpdates(locationListener);
			started = false;
		}
	}
	
	public boolean isStarted() {
		return started;
	}
}

/*
 * Process-wide singleton that drives the Baidu location client and a reverse geocoder.
 * startLocation starts the client and registers BaiduLocationListener, which handles the first
 * non-null fix and then calls stopLocation. initGeoCoder stores the context and posts creation of
 * the GeoCoder to the main thread. reverseGeocode looks up a point, and onGetReverseGeoCodeResult
 * broadcasts the address tagged with the caller's searchId. Public methods that take a certificate
 * do nothing unless it is in MapManager.getLoadedNames().
 */
package com.zalrovio.frm.map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalrovio.util.MapManager;

public final class MapLocator implements OnGetGeoCoderResultListener {

	/**
	 * Created on first getInstance() call and kept for the life of the process.
	 */
	private static MapLocator instance = null;
	
	GeoCoder geoCoder = null;

	LocationClient locationClient = null;

	/**
	 * 位置变更监听器。
	 */
	BaiduLocationListener locationListener = new BaiduLocationListener(this);

	/**
	 * 获取当前坐标和反编码地址时的上下文对象。
	 */
	Context context = null;

	/**
	 * 0 代表省份信息
	 * 1 代表城市信息
	 */
	String[] addressParts = new String[2];

	/**
	 * 标记位置监听器是否被注册；
	 */
	boolean listenerRegistered = false;
	
	/**
	 * Holds the id of the latest reverseGeocode call, and it is echoed back in the result
	 * broadcast.
	 */
	private String searchId = "";
	
	public static MapLocator getInstance() {
		if (instance == null) {
			instance = new MapLocator();
		}
		return instance;
	}

	private MapLocator() {
		// The client comes from MapApplication, so this locator shares it with anything else that
		// uses it.
		locationClient = MapApplication.getLocationClient();
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// 设置定位优先级
		option.setPriority(2);
		// 返回的定位结果是百度经纬度，默认值：gcj02 设置返回经纬度坐标类型
		option.setCoorType("bd09ll");
		// 设置返回定位结果包含地址信息
		option.setAddrType("all");
		// 多久请求定位时间间隔 单位ms 设置发起定位请求的间隔，int类型，单位ms 如果设置为0，则代表单次定位，即仅定位一次
		option.setScanSpan(900);
		// 设置最多可返回的POI个数
		option.setPoiNumber(5);
		// 设置从网络获取的地址信息是否缓存至本地，注意只缓存地址信息，不缓存坐标信息，默认为false
		option.disableCache(true);
		// 将配置应用到位置客户端中。
		locationClient.setLocOption(option);
	}

	public static void saveString(Context context, String key, String value) {
		// Writes to the private "zalrovio" preferences. commit() writes synchronously.
		SharedPreferences sharePre = context.getSharedPreferences("zalrovio", 0);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 停止位置服务并注销位置监听器；
	 */
	void stopLocation() {
		System.out.println("location----stop");
		// The listener is only unregistered while the client is running; if the client is already
		// stopped, the registration flag is left as it is.
		if (locationClient.isStarted()) {
			locationClient.stop();
			if (listenerRegistered) {
				locationClient.unRegisterLocationListener(locationListener);
				listenerRegistered = false;
			}
		}
	}

	/**
	 * 启动位置服务；
	 * @param certificate
	 */
	public void startLocation(String certificate) {
		System.out.println("location----start");
		// An unknown certificate makes the call a no-op.
		if (!MapManager.getLoadedNames().contains(certificate)) {
			return;
		}
		// 为了防止多次启动百度定位客户端；
		if (!locationClient.isStarted()) {
			// 开始获取位置；如果定位SDK未启动，则启动定位SDK
			locationClient.start();
			// The flag prevents the same listener from being registered twice.
			if (!listenerRegistered) {
				locationClient.registerLocationListener(locationListener);
				listenerRegistered = true;
			}
			// requestLocation()主动调用只请求一次定位
			locationClient.requestLocation();
		}
	}
	
	/***
	 * 初始化地址反编码；
	 * @param certificate
	 * @param context
	 */
	public void initGeoCoder(String certificate, Context context) {
		if (!MapManager.getLoadedNames().contains(certificate)) {
			return;
		}
		// A null context keeps the one stored by an earlier call.
		if (context != null) {
			this.context = context;
		}
		// 通过主线程的Handler创建GeoCoder
		Handler handler = new GeoCoderInitHandler(this, Looper.getMainLooper());
		Message msg = handler.obtainMessage();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	/***
	 * 地址反编码;
	 * 
	 * @param searchId
	 * @param desLatLng
	 */
	public void reverseGeocode(String searchId, LatLng desLatLng) {
		// The id is stored before the null check, and a second call before the first result
		// arrives overwrites it, so both results carry the later id.
		this.searchId = searchId;
		try {
			if (geoCoder != null) {
				// The listener is attached on every call, so results always come back to this
				// singleton.
				geoCoder.setOnGetGeoCodeResultListener(this);
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(desLatLng));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取经纬度信息；
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result != null && result.error == ERRORNO.NO_ERROR) {
			String.format("纬度：%f 经度：%f", result.getLocation().latitude, result.getLocation().longitude);
		}
	}

	/***
	 * 获取详细地址信息；
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		Intent intent = new Intent();
		intent.setAction("km.location.search");
		intent.putExtra("id", 6);
		intent.putExtra("searchId", searchId);
		// A failed or missing result still broadcasts, with an empty address, so each completed
		// lookup gets an answer.
		if ((result != null) && (result.error == ERRORNO.NO_ERROR)) {
			intent.putExtra("addr", result.getAddress());
		} else {
			intent.putExtra("addr", "");
		}
		// Without a context nothing is broadcast.
		if (context != null) {
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}
}

/*
 * Process-wide holder of shared navigation, map and route state, reached through the static
 * getInstance. Screens store values here through setters and read them back elsewhere; most
 * members are plain accessors. Several getters return the stored mutable objects themselves: the
 * start and end point lists, the route StringBuilder, the status StringBuffer and the CarState.
 * Changes made through them are therefore seen by every caller. openMapResult needs
 * setMainActivity to have been called first.
 */
package com.zalrovio.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.entity.RouteData;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frm.bluetooth.CarState;
import com.zalrovio.frm.map.MapResultActivity;
import com.zalrovio.frm.services.ObdStateListener;
import com.zalrovio.frm.services.StateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述:用于管理应用程序的一个退出管理类
 * 
 */
public class ExitApplication extends Application {
	/**
	 * Created empty and not read or filled by any method of this class.
	 */
	private ArrayList<Activity> activities = new ArrayList<Activity>();
	/**
	 * Held statically, so every getInstance caller in the process shares this one object.
	 */
	private static ExitApplication instance = null;
	private MainActivity mainActivity = null;
	/**
	 * Public and mutable; any class can change it directly without a setter.
	 */
	public int currentIndex = -1;
	
	private int startIndex;
	private String startAddress;
	
	private int endIndex;
	private String endAddress;
	
	private String midAddress;
	private double latitude;
	private double longitude;
	private String cityName;
	private String districtName;
	private int routeIndex;
	private User_setting userSetting;
	private int zoomLevel;
	/**
	 * Holds the string "0" rather than a boolean.
	 */
	private String defaultFlag = "0";
	private boolean firstLaunch = true;
	/**
	 * Created eagerly, so getRouteHelper never returns null.
	 */
	private CarState routeHelper = new CarState();
	
	/**
	 * Returned as is by getStartPoints, so callers add to or clear this same list; it starts
	 * empty, not null.
	 */
	private List<Double> startPoints = new ArrayList<Double>();
	
	private List<Double> endPoints = new ArrayList<Double>();
	
	/**
	 * Null until setMapPoints is called, so readers must handle a null list.
	 */
	private List<LatLng> mapPoints = null;
	private List<RouteData> routeDataList = null;
	private String emptyText = "";
	/**
	 * Both slots begin as the same empty string held in emptyText.
	 */
	private String[] namePair = new String[] { emptyText, emptyText };
	/**
	 * A single shared builder; text appended by one caller stays until some caller resets it.
	 */
	private StringBuilder routeBuilder = new StringBuilder();
	private String searchKeyword = emptyText;
	private boolean checkedFlag = false;
	private boolean alertPlayed = false;
	private int weekScore;
	private String weatherId;
	/** Status text of the data service, shown by MainActivity when it sends km.dataservice -2. */
	private StringBuffer statusMessage = new StringBuffer();
	/** Map image of the last trip, named by KmDataService when the trip ends. */
	private String mapName;
	private boolean recording;
	private boolean networkInUse;
	private boolean exiting;
	private StateListener stateListener;
	private ObdStateListener obdStateListener;

	private ExitApplication() {
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards.
	 */
	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final void setRouteIndex(int index) {
		this.routeIndex = index;
	};

	public final void setUserSetting(User_setting userSetting) {
		this.userSetting = userSetting;
	}

	public final void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public final void setSearchKeyword(String keyword) {
		this.searchKeyword = keyword;
	}

	public final void setRouteDataList(List<RouteData> routeDataList) {
		this.routeDataList = routeDataList;
	}

	public final void setFirstLaunch(boolean firstLaunch) {
		this.firstLaunch = firstLaunch;
	}

	public final boolean isFirstLaunch() {
		return this.firstLaunch;
	}

	public final MainActivity getMainActivity() {
		return this.mainActivity;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	/**
	 * Starts MapResultActivity from the stored MainActivity with the route id as the "routeid"
	 * extra; if setMainActivity was never called, mainActivity is null and the call throws.
	 */
	public final void openMapResult(String routeId) {
		Intent intent = new Intent();
		intent.setClass(mainActivity, MapResultActivity.class);
		intent.putExtra("routeid", routeId);
		mainActivity.startActivity(intent);
	}

	public final void setCheckedFlag(boolean checkedFlag) {
		this.checkedFlag = checkedFlag;
	}
	
	

	/**
	 * Returns the live list, not a copy.
	 */
	public final List<Double> getEndPoints() {
		return endPoints;
	}

	public final void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public final void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public final List<LatLng> getMapPoints() {
		return mapPoints;
	}

	public final void setMapPoints(List<LatLng> mapPoints) {
		this.mapPoints = mapPoints;
	}

	public final void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public final void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public final List<RouteData> getRouteDataList() {
		return routeDataList;
	}

	/**
	 * Stored as given; null is accepted and is returned unchanged by getMidAddress.
	 */
	public final void setMidAddress(String midAddress) {
		this.midAddress = midAddress;
	}

	public final StringBuilder getRouteBuilder() {
		return routeBuilder;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final String getSearchKeyword() {
		return searchKeyword;
	}

	public final void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public final CarState getRouteHelper() {
		return routeHelper;
	}

	public final List<Double> getStartPoints() {
		return startPoints;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final String getStartAddress() {
		return startAddress;
	}

	public final String getEndAddress() {
		return endAddress;
	}

	public final int getRouteIndex() {
		return routeIndex;
	}

	public final String getMidAddress() {
		return midAddress;
	}

	public final String getCityName() {
		return cityName;
	}

	public final String getDistrictName() {
		return districtName;
	}

	public final boolean isCheckedFlag() {
		return checkedFlag;
	}

	public final User_setting getUserSetting() {
		return userSetting;
	}

	public final int getZoomLevel() {
		return zoomLevel;
	}

	public final int getStartIndex() {
		return startIndex;
	}

	public final int getEndIndex() {
		return endIndex;
	}

	public final void setWeekScore(int weekScore) {
		this.weekScore = weekScore;
	}

	public final int getWeekScore() {
		return weekScore;
	}

	public final void setAlertPlayed(boolean alertPlayed) {
		this.alertPlayed = alertPlayed;
	}

	public final String getWeatherId() {
		return weatherId;
	}

	public final void setWeatherId(String weatherId) {
		this.weatherId = weatherId;
	}

	/**
	 * Returns the shared buffer itself, so callers append to or clear the one status text.
	 */
	public final StringBuffer getStatusMessage() {
		return statusMessage;
	}

	public final String getMapName() {
		return mapName;
	}

	public final void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public final void setRecording(boolean recording) {
		this.recording = recording;
	}

	public final boolean isNetworkInUse() {
		return networkInUse;
	}

	public final boolean isExiting() {
		return exiting;
	}

	public final StateListener getStateListener() {
		return stateListener;
	}

	public final ObdStateListener getObdStateListener() {
		return obdStateListener;
	}
}

/*
 * Keeps one shared record of loaded map resource names and passes calls on to the shared
 * MapRouteManager and MapLocator instances. All state is static, and most methods need getInstance
 * to have run first, because its constructor fills loadedNames and both manager fields. A name is
 * loaded once through getInstance, tracked in loadedNames, and dropped by clearResource, which
 * calls stopGps only when the last name leaves.
 */
package com.zalrovio.util;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.frm.map.MapLocator;
import com.zalrovio.frm.map.MapRouteManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * 地图管理工具类
 * </p>
 */

public final class MapManager {

	private static MapManager instance;

	private static Set<String> loadedNames;

	private static MapLocator overlayManager;

	private static MapRouteManager routeManager;

	private static Context context;

	private MapManager(){
		MapManager.loadedNames = new HashSet<String>();
		MapManager.routeManager = MapRouteManager.getInstance();
		MapManager.overlayManager = MapLocator.getInstance();
	}

	/**
	 * <p>
	 * 获取地图资源管理器实例
	 * </p>
	 * 
	 * @param name 资源名
	 * @param context
	 * @return
	 */
	public static MapManager getInstance(String name,Context context) {

		if (MapManager.instance == null) {
			MapManager.instance = new MapManager();
		}

		// Once a context is stored it is passed back in, so only the first caller's context is
		// ever kept.
		if (MapManager.context != null) {
			MapManager.requestResource(name, MapManager.context);
		} else {
			MapManager.requestResource(name, context);
		}

		return MapManager.instance;
	}

	/**
	 * <p>
	 * 请求加载资源
	 * </p>
	 * 
	 * @param name
	 * @return
	 */
	private static boolean requestResource(String name,Context context) {
		
		// Logs every request, even for names already loaded; appendLine adds its own newline after
		// this one.
		FileUtil.appendLine("/mnt/sdcard/.zalrovio/gpsmanager.txt", "requestResource=====name:"+name+"\n");
		
		MapManager.context = context;
		// Null and already loaded names return false and skip setContext; getInstance ignores the
		// result.
		if (name == null || MapManager.loadedNames.contains(name)) {
			return false;
		}

		MapManager.loadedNames.add(name);
		MapManager.routeManager.setContext(MapManager.context, name);
		return true;
	}

	/**
	 * <p>
	 * 释放当前使用的资源
	 * </p>
	 * 
	 * @param name
	 */
	public static void releaseResource(String name) {

		// Calls initGeoCoder then startLocation for the name; loadedNames is left as it is.
		MapManager.overlayManager.initGeoCoder(name,context);

		MapManager.overlayManager.startLocation(name);

	}

	/**
	 * <p>
	 * 清除已解析对象
	 * </p>
	 * 
	 * @param name
	 * @return 是否已清除
	 */
	public static boolean clearResource(String name) {
		
		FileUtil.appendLine("/mnt/sdcard/.zalrovio/gpsmanager.txt", "clearResource=====name:"+name+"\n");
		
		boolean ret = false;
		if (name == null || MapManager.loadedNames == null
				|| MapManager.loadedNames.size() <= 0 || !MapManager.loadedNames.contains(name)) {
			return ret;
		}
		
		if(MapManager.loadedNames.size() == 1){
			MapManager.routeManager.stopGps(name);
		}
		MapManager.loadedNames.remove(name);
		ret = true;
		return ret;
	}

	/**
	 * <p>
	 * 获取当前加载资源个数
	 * </p>
	 * 
	 * @return
	 */
	public static int getResourceCount() {

		// Reports the route manager's getSampleCount, not the size of loadedNames.
		return MapManager.routeManager.getSampleCount();
	}

	/**
	 * <p>
	 * 释放地图资源
	 * </p>
	 */
	public static void releaseMap() {

		MapManager.routeManager.resetCount();
		
	}

	/**
	 * <p>
	 * 获取指定名字的轨迹点
	 * </p>
	 * 
	 * @param name 文件名
	 * @return
	 */
	public static List<LatLng> getRoute(String name) {

		List<LatLng> ret = new ArrayList<LatLng>();
		// Names not loaded give an empty list.
		if (MapManager.loadedNames.contains(name)) {
			ret = MapManager.routeManager.getConvertedPoints(name);
		}
		return ret;
	}

	/**
	 * <p>
	 * 获取已加载的资源
	 * </p>
	 * 
	 * @return
	 */
	public static Set<String> getLoadedNames() {

		// Returns the live set, so changes by the caller alter what later calls see.
		return MapManager.loadedNames;
	}

	/**
	 * <p>
	 * 添加覆盖物
	 * </p>
	 * 
	 * @param fileName
	 * @param id
	 * @param point
	 */
	public static void addPoint(String fileName, String id, LatLng point) {
		MapManager.overlayManager.initGeoCoder(fileName, context);

		MapManager.overlayManager.reverseGeocode(id, point);
	}

	/**
	 * <p>
	 * 开始跟踪当前文件
	 * </p>
	 * 
	 * @param name
	 */
	public static void startTracking(String name) {
		
		// Does nothing if already started, so the name given on a later call is not passed on.
		if (!MapManager.routeManager.isStarted()) {
			MapManager.routeManager.startGps(name);
		}
	}

}

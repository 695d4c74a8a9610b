// Stands in for the navigation SDK's BNMapController (not served by Maven Central): the native map
// renderer is not rebuilt, so this keeps the map status (level 3 to 19) and its observers, draws
// nothing (layer, traffic and compass calls do nothing), and a screen position maps to no point.
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

import java.util.ArrayList;
import java.util.List;

public class BNMapController {
	private static BNMapController sInstance;
	private final List<BNMapObserver> mObservers = new ArrayList<BNMapObserver>();
	private MapStatus mMapStatus = new MapStatus();

	public static synchronized BNMapController getInstance() {
		if (sInstance == null) {
			sInstance = new BNMapController();
		}
		return sInstance;
	}

	public BNMapController getMapController() {
		return this;
	}

	public synchronized void addObserver(BNMapObserver observer) {
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public synchronized void deleteObserver(BNMapObserver observer) {
		mObservers.remove(observer);
	}

	public GeoPoint getGeoPosByScreenPos(int x, int y) {
		return new GeoPoint();
	}

	public MapStatus getMapStatus() {
		return mMapStatus;
	}

	public void animateTo(MapStatus status, int durationMs) {
		if (status != null) {
			mMapStatus = status;
		}
	}

	public int getZoomLevel() {
		return (int) mMapStatus._Level;
	}

	public void zoomIn() {
		mMapStatus._Level = Math.min(19, mMapStatus._Level + 1);
	}

	public void zoomOut() {
		mMapStatus._Level = Math.max(3, mMapStatus._Level - 1);
	}

	public void setLayerMode(int mode) {
	}

	public void showLayer(int layer, boolean show) {
	}

	public void updateLayer(int layer) {
	}

	public void showTrafficMap(boolean show) {
	}

	public void switchITSMode(boolean on) {
	}

	public void resetCompassPosition(int x, int y, int type) {
	}
}

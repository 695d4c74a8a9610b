// Stands in for the Baidu map SDK's BaiduMap (not served by Maven Central): keeps what the code puts
// on the map (overlays, info window, my-location data, status) for MapView to draw and hit-test.
// No OpenGL surface exists here, so a draw-frame callback is never called.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

public class BaiduMap {
	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);

		void onMarkerDragStart(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
	}

	public interface OnMapDrawFrameCallback {
		void onMapDrawFrame(GL10 gl, MapStatus status);
	}

	final MapView view;
	final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	volatile MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
	volatile InfoWindow infoWindow;
	volatile MyLocationData myLocationData;
	boolean myLocationEnabled;
	OnMapLoadedCallback loadedCallback;
	OnMarkerClickListener markerClickListener;
	OnMarkerDragListener markerDragListener;
	OnMapClickListener mapClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlay.map = this;
		overlays.add(overlay);
		view.postInvalidate();
		return overlay;
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
		view.postInvalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		status = update.apply(status, view.mapWidth(), view.mapHeight());
		view.postInvalidate();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public Projection getProjection() {
		return new Projection(status, view.mapWidth(), view.mapHeight());
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
		view.postInvalidate();
	}

	public void hideInfoWindow() {
		showInfoWindow(null);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.postInvalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.postInvalidate();
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		loadedCallback = callback;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
	}

	/** Draws the map into a bitmap on the main thread and hands it to the callback there. */
	public void snapshot(final SnapshotReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSnapshotReady(view.render());
			}
		});
	}
}

/*
 * Loads the route book named by the "bookid" extra, reads each of its route files from storage,
 * turns the track lines into map points and keeps them in routes, one list per route that yields
 * at least one accepted point. onCreate does all the loading and also keeps the screen awake with
 * the keyguard off. Nothing more happens until the window first gains focus, which starts a
 * DelayedMessageThread and shows a loading dialog. drawRoutes, addStartEndMarkers and takeSnapshot
 * work on the shared routes list and baiduMap, and returnToRoadBook leaves the screen. The
 * finished flag stops onDestroy from restoring the wake lock and keyguard again after
 * returnToRoadBook has already done so.
 */
package com.zalrovio.frm.map;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.frm.roadbook.RoadBookActivity3;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MapResultActivity3 extends KMOtherActivity {
	MapView mapView; // 地图视图
	BaiduMap baiduMap;
	String mapName = "";
	RouteHolder routeHolder = new RouteHolder();
	LoadingDialog progressDialog = null;
	KeyguardManager.KeyguardLock keyguardLock = null;
	PowerManager.WakeLock wakeLock = null;
	/**
	 * Set by returnToRoadBook or onDestroy once the wake lock and keyguard have been restored;
	 * onDestroy and onWindowFocusChanged both check it.
	 */
	private boolean finished = false;
	private boolean drawingStarted = false;
	String roadBookDir = Environment.getExternalStorageDirectory().toString() + "/.zalrovio/roadbookdata/";
	/**
	 * Filled in onCreate with one point list per route; empty lists are never added, and
	 * drawRoutes relies on that to keep allPoints non-empty.
	 */
	List<List<LatLng>> routes = new ArrayList<List<LatLng>>();
	private String bookId;
	private MyRouteBookRouteDao routeRepository = new MyRouteBookRouteDao();
	/**
	 * drawRoutes reports the current value in the progress text and then increments it, so the
	 * first call reports 1 and the second reports 2.
	 */
	int drawCount = 1;
	private DistanceCalculator distanceCalculator = new DistanceCalculator(); // 距离计算器
	/**
	 * Upper bound, in whatever units getDistance returns, on the gap between a point and the last
	 * accepted point; points farther away are dropped while parsing.
	 */
	int maxDistance = 100 * 1000; // 相邻两点的最大间距
	Handler handler = new LocationHandler(this);
	private Handler messageHandler = new DialogMessageHandler(this);

	/**
	 * 在所有线路的起点和终点添加标记
	 */
	void addStartEndMarkers() {
		// Joins all routes in order, so the start marker goes on the first point of the first
		// route and the end marker on the last point of the last route; with no points, no marker
		// is added.
		List<LatLng> allPoints = new ArrayList<LatLng>();
		for (int i = 0; i < routes.size(); i++) {
			allPoints.addAll(routes.get(i));
		}
		if (allPoints.size() > 0) {
			LatLng start = allPoints.get(0);
			LatLng end = allPoints.get(allPoints.size() - 1);
			BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointa);
			BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointb);
			// The start marker has a higher z-index than the end marker (9 against 5), so it is
			// drawn on top where the two overlap.
			MarkerOptions startMarker = new MarkerOptions().position(start).icon(startIcon).zIndex(9).anchor(0.5f, 0.0f);
			baiduMap.addOverlay(startMarker);
			MarkerOptions endMarker = new MarkerOptions().position(end).icon(endIcon).zIndex(5);
			baiduMap.addOverlay(endMarker);
		}
	}

	/**
	 * 地图自适应全部覆盖物
	 * 
	 * @param points
	 */
	private void fitBounds(List<LatLng> points) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}

		// Two identical points give a bounds box with no size, so a second point 0.00001 degrees
		// north-east is added to give it an extent; this happens only when the list holds exactly
		// two points, such as after drawRoutes duplicates a lone point.
		if (points.size() == 2) {
			if (points.get(0).latitude == points.get(1).latitude && points.get(0).longitude == points.get(1).longitude) {
				LatLng latLng = points.get(0);
				builder.include(new LatLng(latLng.latitude + 0.00001, latLng.longitude + 0.00001));
			}
		}
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
		baiduMap.animateMapStatus(u);
	}

	final void returnToRoadBook() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		// Set before the releases so that onDestroy, which runs after finish(), does not restore
		// the keyguard and wake lock a second time.
		finished = true; // 保存完成
		keyguardLock.reenableKeyguard(); // 恢复锁屏
		if (wakeLock != null) {
			wakeLock.release(); // 释放唤醒锁
		}
		Intent intent = new Intent(this, RoadBookActivity3.class);
		// Passes back the bookDayId, detailId and day extras this screen was started with,
		// unchanged.
		intent.putExtra("bookDayId", this.getIntent().getStringExtra("bookDayId"));
		intent.putExtra("detailId", getIntent().getStringExtra("detailId")); 
		intent.putExtra("day", getIntent().getStringExtra("day")); 
		this.startActivity(intent);

		MapResultActivity3.this.finish();
	}

	/**
	 * 生成地图快照
	 */
	public final void takeSnapshot() {
		try {
			// If starting the snapshot throws, the screen goes straight back to the road book
			// without an image.
			baiduMap.snapshot(new MapSnapshotCallback(this));
		} catch (Exception e) { // 截图失败时直接返回路书
			returnToRoadBook();
		}
	}

	/**
	 * 画图
	 */
	public final void drawRoutes() {

		// Does nothing when routes is empty, so the progress message is sent and drawCount changes
		// only when there is something to draw.
		if (routes != null && routes.size() != 0) {
			Message msg2 = messageHandler.obtainMessage();
			String message2 = String.format(getResources().getString(R.string.draw), drawCount);
			msg2.what = 2; // 信息更新标识符
			msg2.obj = message2;
			messageHandler.sendMessage(msg2);
			drawCount++;

			List<LatLng> allPoints = new ArrayList<LatLng>();
			List<LatLng> points;
			for (int i = 0; i < routes.size(); i++) {
				points = routes.get(i);
				if (points.size() == 0) {
					continue;
				}
				// A one-point route gets a copy of its single point so the polyline has two
				// points; this changes the list inside routes itself.
				if (points.size() == 1) {
					points.add(points.get(0));
				}
				PolylineOptions polyline = new PolylineOptions().width(10).color(0xAAFF0000).points(points);
				baiduMap.addOverlay(polyline);
				// Adds the route after any duplication, so fitBounds gets every drawn point;
				// allPoints cannot be empty here because routes holds only non-empty lists.
				allPoints.addAll(routes.get(i));
			}
			this.fitBounds(allPoints);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.map_result);
		
		this.bookId = this.getIntent().getStringExtra("bookid");
		Cs_myroutebook book = new Cs_myroutebookDao().getBook(this.bookId);
		this.mapName = book.getMap_name();
		
		List<Cs_myroutebook_route> routeBookRoutes = this.routeRepository.findByBookId(book.getBook_id(), false);
		
		// With no routes, or with a null first entry, routes stays empty and drawRoutes later
		// draws nothing.
		if (routeBookRoutes != null && routeBookRoutes.size() > 0 && routeBookRoutes.get(0) != null) {

			List<LatLng> latlngs;
			List<String> routeBook = null;
			String[] track;

			for (Cs_myroutebook_route route : routeBookRoutes) {
				latlngs = new ArrayList<LatLng>();

				// Names shorter than 14 characters are skipped; the first 14 characters plus ".k"
				// form the name of the file read below.
				if (StringUtils2.isEmpty(route.getMapName()) || route.getMapName().length() < 14) {
					continue;
				}
				try {
					routeBook = FileStorageUtil.readRouteData(route.getMapName().substring(0, 14) + ".k", true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A file is used only if it has at least two lines, its first line is exactly
				// "km", and its last line is longer than 3 characters and begins with "km_";
				// otherwise this route adds no points.
				if (routeBook == null || routeBook.size() <= 0 || routeBook.get(0) == null || routeBook.size() < 2 || !routeBook.get(0).equals("km") || routeBook.get(routeBook.size() - 1).length() <= 3 || !routeBook.get(routeBook.size() - 1).substring(0, 3).equals("km_")) {
				} else {
					int prevLon = 0;
					int prevLat = 0;

					// Only the lines between the first and last are track records. Each needs at
					// least 5 "_"-separated fields, and fields 1 and 2 are integers in millionths
					// of a degree: "a_116397128_39916527_b_c" gives 116.397128 and 39.916527. A
					// field that is not an integer throws NumberFormatException out of onCreate.
					for (int i = 1; i < routeBook.size() - 1; i++) {
						track = routeBook.get(i).split("_");

						if (track == null || track.length < 5) {
							continue;
						}
						double d = 0;
						int lon = Integer.parseInt(track[1]);
						int lat = Integer.parseInt(track[2]);
						// For the first point, and while both stored values are zero or less, no
						// distance is measured, so d stays 0 and the point is kept.
						if (prevLon > 0 || prevLat > 0) {
							d = this.distanceCalculator.getDistance(prevLon / 1000000.0, prevLat / 1000000.0, lon / 1000000.0, lat / 1000000.0);
						}

						// 间距过大的点丢弃，并保留上一个有效点作为比较基准
						if (Math.abs(d) < this.maxDistance) {
							latlngs.add(new LatLng(lon / 1000000.0, lat / 1000000.0));
							prevLon = lon;
							prevLat = lat;
						}
					}
				}

				// Routes with no accepted point are left out, which keeps every list in routes
				// non-empty.
				if (latlngs.size() > 0) {
					this.routes.add(latlngs);
				}
			}
		}
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// The two flags are separate bits, so adding them is the same as OR-ing them: the screen
		// is kept fully on and is turned on when the lock is acquired.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK + PowerManager.ACQUIRE_CAUSES_WAKEUP, "km1");
		KeyguardManager mKeyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = mKeyguardManager.newKeyguardLock("km2");
		// Held until returnToRoadBook or onDestroy releases it; the keyguard also stays disabled
		// until one of them re-enables it.
		this.wakeLock.acquire();
		keyguardLock.disableKeyguard();
		mapView = (MapView) findViewById(R.id.bmapsView);
		baiduMap = mapView.getMap();
	}

	// 退出时销毁地图
	@Override
	protected void onDestroy() {
		// Skipped when returnToRoadBook has already re-enabled the keyguard and released the wake
		// lock.
		if (!finished) {
			finished = true;
			if (keyguardLock != null) {
				keyguardLock.reenableKeyguard(); // 恢复锁屏
			}
			if (wakeLock != null) {
				wakeLock.release(); // 释放唤醒锁
				wakeLock = null;
			}
		}
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	/**
	 * 在窗口获取焦点时开始绘制
	 * 
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can come back several times, for example after the dialog closes; drawingStarted
		// keeps it to one drawing run, and finished stops it once the screen has been left.
		if (hasFocus && !finished && !drawingStarted) {
			drawingStarted = true;
			// 开始实时界面更新
			new DelayedMessageThread(this).start();
			// 弹出进度条
			progressDialog = LoadingDialog.showLoading(this);
			LoadingDialog.updateMessage("");
			// Cancelable, so the user can dismiss the dialog with the back key.
			progressDialog.setCancelable(true);
			progressDialog.show(); 
		}
	}
	
}

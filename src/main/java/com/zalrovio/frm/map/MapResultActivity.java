/*
 * Shows a recorded route on a Baidu map and returns a file name to the caller in a RESULT_OK
 * intent under "file". With a routeid extra, LoadRouteThread runs loadRoute off the screen thread
 * to parse the stored .k file into points and posts the result code to loadHandler. Without one,
 * the points come from the pointsX/pointsY extras or the application object, and
 * onWindowFocusChanged sets the result and starts DrawRouteThread, which requests a map snapshot
 * and posts to drawHandler. onCreate takes a wake lock, disables the keyguard and registers a
 * location receiver, and releaseLocks gives them back from releaseAndFinish or onDestroy.
 */
package com.zalrovio.frm.map;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TrafficUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线结果地图展示
 */
public class MapResultActivity extends KMOtherActivity {

	MapView mapView;
	BaiduMap map;
	Cs_car_route carRoute;

	// 保存路线数据的文件名
	String fileName = "";
	// 路线坐标集合
	List<LatLng> points = null;
	RouteHolder routeState = new RouteHolder();
	Dialog loadingDialog = null;

	KeyguardManager.KeyguardLock keyguardLock = null;
	PowerManager.WakeLock wakeLock = null;
	/**
	 * Set only through markResultSent; while false, each gain of window focus on a screen without
	 * routeid sets the result again and starts another snapshot.
	 */
	boolean resultSent = false;

	CarRouteDao carRouteService = new CarRouteDao();
	private String type = null;
	private String mapName = null;

	/**
	 * Becomes null when the intent has no routeid extra, and that null selects the passed-in
	 * points path in onCreate and onWindowFocusChanged.
	 */
	String routeId = "";
	LocationReceiver2 receiver = null;
	int objIndex = -1;
	
	// 计算两点间距离
	private DistanceCalculator distanceCalculator = new DistanceCalculator();
	// 限定最大点间距
	int maxDistance = 100000;
	/**
	 * Obtained under the key MapResultActivity; onDestroy frees it with MapManager.clearResource
	 * under the same key.
	 */
	MapManager logger = null;
	Bitmap bitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_result);

		// 创建Location的广播接收器
		receiver = new LocationReceiver2(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("km.location.search");
		// Unregistered in releaseLocks, which then sets receiver to null so a second call skips
		// it.
		this.registerReceiver(receiver, intentFilter);

		// 获取加载类型
		type = getIntent().getStringExtra("type");

		mapName = getIntent().getStringExtra("mapname");

		mapView = (MapView) findViewById(R.id.bmapsView);
		// 初始化地图
		map = mapView.getMap();
		// 地图加载完成回调
		map.setOnMapLoadedCallback(new MapLoadedCallback(this));

		// 设置绘图对象实例
		logger = MapManager.getInstance("MapResultActivity", this);

		// pX and pY are parallel lists, so pY must hold at least as many entries as pX because the
		// loop below indexes both by pX.size().
		ArrayList<Integer> pX = getIntent().getIntegerArrayListExtra("pointsX");
		ArrayList<Integer> pY = getIntent().getIntegerArrayListExtra("pointsY");

		routeId = getIntent().getStringExtra("routeid");
		objIndex = getIntent().getIntExtra("objIndex", -1);

		// 当进入路线浏览时，加载所有坐标点
		if (pX != null) {
			// Each Integer is in millionths of a degree and is divided by 1000000, as loadRoute
			// does with its file values.
			points = new ArrayList<>();
			for (int i = 0; i < pX.size(); i++) {
				points.add(new LatLng((double) pX.get(i) / 1000000d,
						(double) pY.get(i) / 1000000d));
			}
		} else {
			// The check further down treats a null list and an empty one alike.
			points = ExitApplication.getInstance().getMapPoints();
		}

		// 警告系统不要进入睡眠状态,主要是屏幕保持亮度的问题
		PowerManager powerManager = (PowerManager) getSystemService(this.POWER_SERVICE);
		// The wake lock and the keyguard lock are taken together here and given back together in
		// releaseAndFinish, or in onDestroy when the screen closes without that call.
		wakeLock = powerManager.newWakeLock(
				PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.FULL_WAKE_LOCK, "km1");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(this.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("km2");
		wakeLock.acquire();
		keyguardLock.disableKeyguard();

		// With a routeid the file is parsed on a worker thread while this dialog shows;
		// releaseAndFinish cancels it if it is still up.
		if (routeId != null) {
			loadingDialog = createLoadingDialog(MapResultActivity.this,
					getString(R.string.common_read_coordinate));
			loadingDialog.show();
			LoadRouteThread thread = new LoadRouteThread();
			thread.start();
		}

		// 判断是否轨迹为空
		if (routeId != null || points != null && points.size() != 0) {
			// An empty type takes the application's map name, and any other type takes the mapname
			// extra.
			if (StringUtils2.isEmpty(this.type)) {
				fileName = ExitApplication.getInstance().getMapName();
			} else {
				fileName = mapName;
			}
		} else {
			Toast.makeText(MapResultActivity.this, R.string.common_no_gpsdata,
					Toast.LENGTH_LONG).show();
			EmptyResultThread thread = new EmptyResultThread();
			thread.start();
		}
	}

	/**
	 * 没有轨迹数据时返回结果并关闭
	 */
	class EmptyResultThread extends Thread {

		@Override
		public void run() {
			// On this path fileName still holds its empty initial value, so the caller gets
			// RESULT_OK with an empty file.
			Intent intent = new Intent();
			intent.putExtra("file", fileName);
			setResult(RESULT_OK, intent);
			releaseAndFinish();
		}
	}

	/**
	 * 加载路线数据
	 */
	class LoadRouteThread extends Thread {
		
		@Override
		public void run() {
			int rel = loadRoute();
			Bundle b = new Bundle();
			b.putInt("result", rel);
			// Both branches post the same message, what 100 with the Bundle as obj, so the handler
			// must read the result code from that Bundle.
			if (rel < 0) {
				MapResultActivity.this.loadHandler.sendMessage(loadHandler
						.obtainMessage(100, b));
			} else {
				MapResultActivity.this.loadHandler.sendMessage(loadHandler
						.obtainMessage(100, b));
			}
		}
	}
	
	/**
	 * The worker threads post their results to these two handlers rather than touching the screen
	 * themselves.
	 */
	Handler loadHandler =  new RouteHandler(this);
	Handler drawHandler = new ResultHandler(this);

	/**
	 * 加载线路
	 * 
	 * @return 1 成功, 0 无数据, -1 读取失败, -2 没有有效坐标
	 */
	final int loadRoute() {
		// The user id comes from the zalrovio shared preferences and defaults to -1 when none is
		// stored.
		carRoute = carRouteService.findByIdAndUsid(routeId, getSharedPreferences("zalrovio", MODE_PRIVATE).getString("userid", "-1"));
		
		// The first 14 characters of the map name are the stem of both the .k data file and the
		// image name, so shorter or empty names return -1.
		if (StringUtils2.isEmpty(carRoute.getMapName())
				|| carRoute.getMapName().length() < 14) {
			return -1;
		}
		
		// fileName is set before the data is read, so it keeps this value even when parsing later
		// returns -1 or 0.
		fileName = carRoute.getMapName().substring(0, 14) + getString(R.string.jpg);
		List<String> ps;
		try {
			ps = FileStorageUtil.readRouteData(carRoute
					.getMapName().substring(0, 14) + ".k", false);
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
			return -1;
		}

		if (ps != null && ps.size() > 0 && ps.get(0) != null) {
		} else {
			return 0;
		}

		// A valid file has km as its first line and a last line longer than three characters that
		// starts with km_; only the lines between them are coordinate records.
		if (ps.size() < 2 || !ps.get(0).equals("km")
				|| ps.get(ps.size() - 1).length() <= 3
				|| !ps.get(ps.size() - 1).substring(0, 3).equals("km_")) {
			return -1;
		}

		points = new ArrayList<LatLng>();
		int tmpX = 0, tmpY = 0;
		for (int i = 1; i < ps.size() - 1; i++) {
			// Records with fewer than five underscore-separated fields are skipped. Fields 1 and 2
			// are millionths of a degree, used as latitude and longitude: 31234567 becomes
			// 31.234567. A non-numeric field makes parseInt throw NumberFormatException out of
			// loadRoute.
			String[] p = ps.get(i).split("_");
			if (p != null && p.length >= 5) {
				double spDist = 0;
				int currX = Integer.parseInt(p[1]);
				int currY = Integer.parseInt(p[2]);
				// The distance is only measured once a kept point has a positive coordinate, so
				// the first record always passes with spDist 0.
				if (tmpY > 0 || tmpX > 0) {
					spDist = distanceCalculator.getDistance(
							(double) tmpX / 1000000d, (double) tmpY / 1000000d,
							(double) currX / 1000000d, (double) currY / 1000000d);
				}
				// A record at maxDistance or more from the last kept point is dropped, and the
				// next record is still compared with that kept point.
				if (Math.abs(spDist) < maxDistance) {
					points.add(new LatLng((double) currX / 1000000d,
							(double) currY / 1000000d));
					tmpX = currX;
					tmpY = currY;
				}
			}
		}
		// -2 means the file was well formed but every record was skipped or filtered out.
		return points.size() == 0 ? -2 : 1;
	}

	/**
	 * 标记结果已返回
	 */
	void markResultSent() {
		resultSent = true;
	}

	/**
	 * Gives back the keyguard, the wake lock and the receiver; releaseAndFinish and onDestroy both
	 * call it.
	 */
	private void releaseLocks() {
		// The keyguard is re-enabled on every call, while the wake lock and receiver are nulled
		// after release so the onDestroy call that follows releaseAndFinish skips them.
		keyguardLock.reenableKeyguard();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		if (receiver != null) {
			try {
				// unregisterReceiver throws when the receiver is not registered; the catch lets
				// the cleanup finish.
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			receiver = null;
		}
	}

	/**
	 * 关闭对话框，释放唤醒锁和广播接收器后结束界面
	 */
	void releaseAndFinish() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
		releaseLocks();
		finish();
	}

	/**
	 * 添加起点和终点的Marker
	 */
	void addStartEndMarkers() {
		if (points.size() > 0) {
			LatLng start = points.get(0);
			LatLng end = points.get(points.size() - 1);
			BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointa);
			BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointb);
			// Start marker pointa is anchored at its horizontal centre and top edge with zIndex 9,
			// above end marker pointb at zIndex 5 where the two overlap.
			MarkerOptions startOptions = new MarkerOptions().position(start)
					.icon(startIcon).zIndex(9).anchor(0.5f, 0.0f);
			map.addOverlay(startOptions);
			MarkerOptions endOptions = new MarkerOptions().position(end)
					.icon(endIcon).zIndex(5);
			map.addOverlay(endOptions);
		}
	}

	/**
	 * 读取指定区域的截图
	 * @return 1 成功, -1 失败
	 */
	final public int snapshot() {
		int result = 0;
		try {
			//从SDCard获取指定路径基线位图
			String path = Environment.getExternalStorageDirectory().getPath();
			// The map renders the image asynchronously and hands it to SnapshotCallback along with
			// the external storage path.
			map.snapshot(new SnapshotCallback(this, path));
			// 1 only means the request was made; -1 covers an exception thrown while asking, not a
			// failure inside the callback.
			result = 1;
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * 绘制线路
	 */
	final public void drawRoute() {
		if (points != null && points.size() != 0) {
		} else {
			return;
		}

		// A lone point is added twice so the polyline gets two points, and fitBounds then widens
		// that zero-size box.
		if (points.size() == 1) {
			points.add(points.get(0));
		}

		// The colour is ARGB: red with alpha 0xAA out of 0xFF.
		OverlayOptions ooPolyline = new PolylineOptions().width(10)
				.color(0xAAFF0000).points(points);
		map.addOverlay(ooPolyline);

		// 让目标具体位置显示在可视区域内
		fitBounds(points);
	}

	/**
	 * 调整地图视野以包含所有点
	 */
	private void fitBounds(List<LatLng> pointList) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng latLng : pointList) {
			builder.include(latLng);
		}
		// Two equal points give bounds with no area, so a point 0.00001 degree further in both
		// axes is added; (31.0, 121.0) twice adds (31.00001, 121.00001).
		if (pointList.size() == 2
				&& pointList.get(0).latitude == pointList.get(1).latitude
				&& pointList.get(0).longitude == pointList.get(1).longitude) {
			LatLng latLng = pointList.get(0);
			builder.include(new LatLng(latLng.latitude + 0.00001,
					latLng.longitude + 0.00001));
		}
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder
				.build());
		map.animateMapStatus(u);
	}

	@Override
	protected void onDestroy() {
		//记录结束时的流量统计值
		TrafficUtil.totalTraffic = TrafficUtil.getAppTrafficBytes();
		//提示本次使用的流量
		Toast.makeText(this,
				TrafficUtil.formatTrafficMessage(this, TrafficUtil.computeRealUsage(TrafficUtil.baseTraffic, TrafficUtil.totalTraffic)),
				Toast.LENGTH_LONG).show();
		//将基线流量更新为当次统计值
		TrafficUtil.baseTraffic = TrafficUtil.totalTraffic;

		// Also covers a screen that closes without passing through releaseAndFinish.
		releaseLocks();

		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
		// With mapView null, the guards in onPause and onResume skip it after destruction.
		mapView = null;

		// 释放地图资源
		MapManager.clearResource("MapResultActivity");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	}

	/**
	 * 窗口加载完毕绘制路线
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The result is set before the points are checked, so even with no points the caller gets
		// RESULT_OK and fileName.
		if (hasFocus && !resultSent && routeId == null) {
			Intent intent = new Intent();
			intent.putExtra("file", fileName);
			setResult(RESULT_OK, intent);

			if (points != null && points.size() != 0) {
			} else {
				return;
			}

			DrawRouteThread thread = new DrawRouteThread();
			thread.start();

			this.loadingDialog = createLoadingDialog(MapResultActivity.this,
					"");
			loadingDialog.show();
		}
	}

	/**
	 * 截取路线图
	 */
	class DrawRouteThread extends Thread {
		
		@Override
		public void run() {
			int rel = snapshot();
			Bundle b = new Bundle();
			b.putInt("result", rel);
			if (rel < 0) {
				// Same message in both branches: what 100 with the Bundle as obj.
				MapResultActivity.this.drawHandler.sendMessage(drawHandler
						.obtainMessage(100, b));
			} else {
				MapResultActivity.this.drawHandler.sendMessage(drawHandler
						.obtainMessage(100, b));
			}
		}
	}

	/**
	 * LoadingDialog.showLoading builds the dialog, updateMessage sets its text through a static
	 * call that names no dialog, and cancelable lets the back key close it.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		Dialog loadingDialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(msg);
		loadingDialog.setCancelable(true);
		return loadingDialog;
	}
}

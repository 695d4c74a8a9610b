/*
 * Draws the routes of each child road book of one book on a Baidu map, one book at a time, then
 * all of them together under mapAllName. onCreate reads every route's .k file into bookRoutes,
 * index for index with routeBooks, and drops books that have no usable route. The first window
 * focus takes the first book, and loadNextBook takes each later one and finally the combined
 * allRoutes. A book in a non-empty bookIdList, or any book when that list is empty, goes to
 * NextRouteThread, which draws and then times the snapshot through timerHandler. Other books go
 * straight to LoadBookThread's snapshot, and finishAndNotify releases the locks and notifies the
 * caller.
 */
package com.zalrovio.frm.map;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.frm.roadbook.RoadBookActivity2;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 路书显示结果
 */
public class MapResultActivity2 extends KMOtherActivity {

	MapView mapView;
	BaiduMap map;

	// 当前地图名称
	String mapName = "";
	RouteHolder routeState = new RouteHolder();
	LoadingDialog loadingDialog = null;

	KeyguardManager.KeyguardLock keyguardLock = null;
	PowerManager.WakeLock wakeLock = null;
	/**
	 * finished is set by finishAndNotify and drawingStarted by the first focus gain; together they
	 * stop onWindowFocusChanged from starting the sequence twice.
	 */
	private boolean finished = false;
	private boolean drawingStarted = false;

	String roadBookDir = Environment.getExternalStorageDirectory().toString()
			+ "/.zalrovio/roadbookdata/";
	/**
	 * The routes that drawRoutes and addStartEndMarkers use: one book's routes, or allRoutes for
	 * the final draw.
	 */
	List<List<LatLng>> currentRoutes = new ArrayList<List<LatLng>>();
	/**
	 * One list of routes per book, at the same index as routeBooks; both lists lose their head
	 * together each time a book is taken.
	 */
	List<List<List<LatLng>>> bookRoutes = new ArrayList<List<List<LatLng>>>();
	List<Cs_myroutebook> routeBooks;
	private MyRouteBookRouteDao roadBookService = new MyRouteBookRouteDao();
	private String bookId;
	/**
	 * Holds the same route list objects as each book taken, so changes drawRoutes makes to a route
	 * show up in the combined draw.
	 */
	List<List<LatLng>> allRoutes = new ArrayList<List<LatLng>>();
	ArrayList<String> bookIdList = null;
	/**
	 * bookChanged is true only while a book outside bookIdList is being snapshot; allLoaded turns
	 * true when the combined draw starts.
	 */
	boolean allLoaded = false;
	boolean bookChanged = false;
	String activityName;
	String mapAllName;
	/**
	 * drawRoutes puts this number in the progress text and then adds one.
	 */
	int drawCount = 1;
	// 计算两点间距离
	private DistanceCalculator distanceCalculator = new DistanceCalculator();
	// 限定最大点间距
	int maxDistance = 100000;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_result);
		// 获取加载类型
		Intent intent = getIntent();

		activityName = intent.getStringExtra("activityname");

		bookId = intent.getStringExtra("bookid");
		mapAllName = intent.getStringExtra("mapAllName");
		bookIdList = intent.getStringArrayListExtra("bookIdList");
		// routeBooks holds the child books of the bookid extra.
		routeBooks = new Cs_myroutebookDao().listBooksByParentId(bookId);
		List<String> ps = null;
		// 遍历路书中的所有线路
		for (Cs_myroutebook book : routeBooks) {
			List<List<LatLng>> routeList = new ArrayList<List<LatLng>>();
			// 查询对应路书的所有路线
			List<Cs_myroutebook_route> routes = roadBookService.findByBookId(
					book.getBook_id(), false);
			if (routes != null && routes.size() > 0 && routes.get(0) != null) {
				for (Cs_myroutebook_route route : routes) {
					List<LatLng> points = new ArrayList<LatLng>();
					// Map names shorter than 14 characters are skipped, because the first 14
					// characters name the .k file.
					if (!StringUtils2.isEmpty(route.getMapName())
							&& route.getMapName().length() >= 14) {
					} else {
						continue;
					}
					try {
						ps = FileStorageUtil.readRouteData(route
								.getMapName().substring(0, 14) + ".k", true);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (ps != null && ps.size() > 0 && ps.get(0) != null) {
					} else {
						continue;
					}

					// Same file format as in MapResultActivity.loadRoute: a km first line, a km_
					// last line, and coordinate records in between.
					if (ps.size() < 2 || !ps.get(0).equals("km")
							|| ps.get(ps.size() - 1).length() <= 3
							|| !ps.get(ps.size() - 1).substring(0, 3).equals("km_")) {
						continue;
					}

					// tmpX and tmpY restart at zero for each route, so each route's first record
					// is kept and the distance filter never spans two routes.
					int currX = 0, currY = 0, tmpX = 0, tmpY = 0;
					for (int i = 1; i < ps.size() - 1; i++) {
						String[] p = ps.get(i).split("_");
						if (p != null && p.length >= 5) {
							double spDist = 0;
							currX = Integer.parseInt(p[1]);
							currY = Integer.parseInt(p[2]);
							if (tmpY > 0 || tmpX > 0) {
								spDist = distanceCalculator.getDistance(
										(double) tmpX / 1000000d,
										(double) tmpY / 1000000d,
										(double) currX / 1000000d,
										(double) currY / 1000000d);
							}
							// Records at maxDistance or more from the last kept point are dropped,
							// and each later record is compared with that kept point.
							if (Math.abs(spDist) < maxDistance) {
								points.add(new LatLng(
											(double) currX / 1000000d,
											(double) currY / 1000000d));
								tmpX = currX;
								tmpY = currY;
							}
						}
					}
					// Empty routes are left out, but every book still adds an entry to bookRoutes
					// so its indices stay aligned with routeBooks.
					if (points.size() > 0) {
						routeList.add(points);
					}
				}
			}
			bookRoutes.add(routeList);
		}
		// 去掉没有路线的路书
		int routBookNum = routeBooks.size();
		// Indices of empty books are joined with commas, the trailing comma is cut, and removal
		// runs from the highest index down so the lower ones stay valid. Books 1 and 3 give 1,3,
		// so index 3 goes first, then 1. parseInt yields an int, so List.remove removes by
		// position.
		StringBuffer bookNumBuffer = new StringBuffer();
		for (int i = 0; i < routBookNum; i++) {
			if (bookRoutes.get(i).size() <= 0) {
				bookNumBuffer.append(i + ",");
			}
		}
		if (bookNumBuffer.length() > 0) {
			String[] str = bookNumBuffer.substring(0,
					bookNumBuffer.length() - 1).split(",");
			for (int i = str.length - 1; i >= 0; i--) {
				routeBooks.remove(Integer.parseInt(str[i]));
				bookRoutes.remove(Integer.parseInt(str[i]));
			}
		}
		// 控制屏幕保持常亮
		PowerManager powerManager = (PowerManager) getSystemService(this.POWER_SERVICE);
		// The wake lock and disabled keyguard remain until finishAndNotify or onDestroy, whichever
		// runs first.
		wakeLock = powerManager.newWakeLock(
				PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.FULL_WAKE_LOCK, "km1");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(this.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("km2");
		wakeLock.acquire();
		keyguardLock.disableKeyguard();

		mapView = (MapView) findViewById(R.id.bmapsView);
		// 初始化地图
		map = mapView.getMap();
	}

	@Override
	protected void onDestroy() {
		// The keyguard is re-enabled only while the wake lock is still held; finishAndNotify does
		// both and nulls the lock, so neither is given back twice.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
			keyguardLock.reenableKeyguard();
		}
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// mapView is only nulled in onDestroy, so these calls need no check.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	/**
	 * 窗口加载完毕绘制路线
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus && !finished && !drawingStarted) {
			drawingStarted = true;
			// 判断主路书是否有路线
			if (routeBooks != null && routeBooks.size() != 0) {
				String bookId = routeBooks.get(0).getBook_id();
				// 绘制路线,掉绘制方法
				currentRoutes = bookRoutes.get(0);
				mapName = routeBooks.get(0).getMap_name();
				allRoutes.addAll(currentRoutes);
				routeBooks.remove(0);
				bookRoutes.remove(0);

				// With a non-empty bookIdList, a book not in it is snapshot at once with
				// bookChanged true; a listed book, or any book when the list is empty, is drawn
				// first.
				if (bookIdList.size() > 0) {
					if (!bookIdList.contains(bookId)) {
						bookChanged = true;
						LoadBookThread lBookThread = new LoadBookThread();
						lBookThread.start();
					} else {
						bookChanged = false;
						NextRouteThread nextRouteThread = new NextRouteThread();
						nextRouteThread.start();
					}
				} else {
					bookChanged = false;
					NextRouteThread nextRouteThread = new NextRouteThread();
					nextRouteThread.start();
				}
				// 显示绘制进度对话框
				String draw = String.format(getResources().getString(R.string.draw),
						drawCount);
				LoadingDialog dialog = LoadingDialog.showLoading(this);
				LoadingDialog.updateMessage(draw);
				dialog.setCancelable(true);
				loadingDialog = dialog;
				loadingDialog.show();
			} else {// 没有可绘制的路书
				// When filtering left no book, message 3 goes to timerHandler instead of a draw.
				Message msg = timerHandler.obtainMessage();
				msg.what = 3;
				timerHandler.sendMessage(msg);
			}
		}
	}

	Handler timerHandler = new TimerHandler(this);

	/**
	 * 取出下一本路书进行绘制，全部取完后绘制所有路线
	 */
	void loadNextBook() {
		// The previous book's overlays are cleared before the next one is taken.
		map.clear();
		if (routeBooks.size() > 0) {
			String bookId = routeBooks.get(0).getBook_id();
			currentRoutes = bookRoutes.get(0);
			mapName = routeBooks.get(0).getMap_name();
			allRoutes.addAll(currentRoutes);
			routeBooks.remove(0);
			bookRoutes.remove(0);

			if (bookIdList.size() > 0) {
				if (!bookIdList.contains(bookId)) {
					bookChanged = true;
					LoadBookThread lBookThread = new LoadBookThread();
					lBookThread.start();
				} else {
					bookChanged = false;
					NextRouteThread nextRouteThread = new NextRouteThread();
					nextRouteThread.start();
				}
			} else {
				bookChanged = false;
				NextRouteThread nextRouteThread = new NextRouteThread();
				nextRouteThread.start();
			}
		} else {
			// 所有路书取完后绘制全部路线
			bookChanged = false;
			allLoaded = true;
			currentRoutes = allRoutes;
			mapName = mapAllName;
			NextRouteThread nextRouteThread = new NextRouteThread();
			nextRouteThread.start();
		}
	}

	/**
	 * 添加起点和终点的Marker
	 */
	void addStartEndMarkers() {
		// The routes are joined in order, so the start marker is the first point of the first
		// route and the end marker is the last point of the last route.
		List<LatLng> points = new ArrayList<LatLng>();
		for (int i = 0; i < currentRoutes.size(); i++) {
			points.addAll(currentRoutes.get(i));
		}
		if (points.size() > 0) {
			LatLng start = points.get(0);
			LatLng end = points.get(points.size() - 1);
			BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointa);
			BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointb);
			// pointa sits above pointb, zIndex 9 against 5, and is anchored at its horizontal
			// centre and top edge.
			MarkerOptions startOptions = new MarkerOptions().position(start)
					.icon(startIcon).zIndex(9).anchor(0.5f, 0.0f);
			map.addOverlay(startOptions);
			MarkerOptions endOptions = new MarkerOptions().position(end)
					.icon(endIcon).zIndex(5);
			map.addOverlay(endOptions);
		}
	}

	/**
	 * 等待地图绘制，5秒后通知截图，再过20秒发送超时通知
	 */
	void waitForSnapshot() {
		try {
			// Sleeps on the calling worker thread: message 2 goes to timerHandler after 5 s, then
			// message 1 after 20 s more, 25 s in all. An interrupt during the first sleep skips
			// message 2, but the second wait still runs.
			Thread.sleep(5000L);
			Message msg = timerHandler.obtainMessage();
			msg.what = 2;
			timerHandler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			Thread.sleep(20000L);
			Message msg = timerHandler.obtainMessage();
			msg.what = 1;
			timerHandler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绘制路线的线程，每调用一次绘制一个路书
	 */
	class NextRouteThread extends Thread {
		@Override
		public void run() {
			// 绘制路线
			drawRoutes();
			// waitForSnapshot keeps this thread alive until message 1 has been sent.
			waitForSnapshot();
		}
	}

	/**
	 * 截取地图的线程
	 */
	class LoadBookThread extends Thread {
		@Override
		public void run() {

			snapshot();

		}
	}

	/**
	 * 读取指定区域的截图
	 */
	final public void snapshot() {
		try {
			// An exception while requesting the snapshot ends the screen through finishAndNotify;
			// otherwise RouteSnapshotCallback receives the image later.
			map.snapshot(new RouteSnapshotCallback(this));
		} catch (Exception e) {
			finishAndNotify();
		}
	}

	Bitmap bitmap = null;
	private Handler drawHandler = new DrawHandler(this);

	/**
	 * 绘制线路
	 */
	final public void drawRoutes() {
		if (currentRoutes != null && currentRoutes.size() != 0) {
		} else {
			return;
		}
		// The progress text goes to drawHandler as message 2 with the text as obj and uses
		// drawCount before it is raised. The first call sends the text for 1 and leaves drawCount
		// at 2.
		Message msg = drawHandler.obtainMessage();
		String draw = String.format(getResources().getString(R.string.draw),
				drawCount);
		msg.what = 2;
		msg.obj = draw;
		drawHandler.sendMessage(msg);
		drawCount++;
		List<LatLng> points = new ArrayList<LatLng>();
		for (int i = 0; i < currentRoutes.size(); i++) {
			List<LatLng> route = currentRoutes.get(i);
			if (route.size() != 0) {
			} else {
				continue;
			}

			// A one-point route gets a copy of its point, which changes the list itself, so the
			// same route in allRoutes already has two points in the final draw.
			if (route.size() == 1) {
				route.add(route.get(0));
			}

			OverlayOptions ooPolyline = new PolylineOptions().width(10)
					.color(0xAAFF0000).points(route);
			map.addOverlay(ooPolyline);
			points.addAll(currentRoutes.get(i));
		}
		// 让目标具体位置显示在可视区域内
		fitBounds(points);
		return;
	}

	/**
	 * 调整地图视野以包含所有点
	 */
	private void fitBounds(List<LatLng> pointList) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng latLng : pointList) {
			builder.include(latLng);
		}
		// Two equal points would leave a box with no area, so a point 0.00001 degree off in both
		// axes gives it size.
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

	final void finishAndNotify() {

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
		// With finished set, a later focus gain cannot restart the drawing; nulling the wake lock
		// makes onDestroy skip the release.
		finished = true;
		// 关闭唤醒锁，恢复系统锁屏
		keyguardLock.reenableKeyguard();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}

		// A fileCount of exactly 1 is reset to 0 and a StartActivity broadcast is sent; any other
		// count is left unchanged.
		if (FileStorageUtil.fileCount == 1) {
			FileStorageUtil.fileCount = 0;
			Intent intent = new Intent().setAction("StartActivity");
			this.sendBroadcast(intent);
		}
		// The activityname extra picks the follow-up: an addroadbook broadcast, or a new
		// RoadBookActivity2 given the bookid field from onCreate, which the local bookId variables
		// elsewhere do not change; any other name gets neither.
		if ("AddRoadBookActivity".equals(activityName)) {
			Intent intent = new Intent().setAction("addroadbook");
			this.sendBroadcast(intent);
		} else if ("RoadBookActivity2".equals(activityName)) {
			Intent intent = new Intent(MapResultActivity2.this,
					RoadBookActivity2.class);
			intent.putExtra("bookid", bookId);
			startActivity(intent);
		}
		finish();
	}

}

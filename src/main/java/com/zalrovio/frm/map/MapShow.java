/*
 * Shows one trip as a red polyline with start and end markers. onCreate sets up the back button,
 * the map and a marker click listener, then shows a loading dialog and starts a LoadThread.
 * drawRoute, loadPoints, saveRoutes and resetProgress each act on the shared fields points,
 * pointsCopy, logBuffer and progressDialog. Bitmaps collected in bitmaps are recycled in
 * onDestroy.
 */
package com.zalrovio.frm.map;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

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
import com.zalrovio.entity.MyImage;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapShow extends KMOtherActivity {
	private MapView mapView; // 地图视图
	BaiduMap baiduMap;

	/**
	 * The trip drawn by drawRoute; if it holds a single point, drawRoute duplicates that point
	 * inside this list.
	 */
	List<LatLng> points;
	/**
	 * The list that saveRoutes hands to ExitApplication; drawRoute never changes it.
	 */
	List<LatLng> pointsCopy;
	/**
	 * Pairs a map position with the image shown there; it is cleared in onDestroy together with
	 * bitmaps.
	 */
	Map<LatLng, MyImage> imageMarkers;
	StringBuffer logBuffer;
	private List<Bitmap> bitmaps;
	Dialog progressDialog;
	Bitmap placeholderBitmap = null;
	private int markerOffset = 0;
	private int markerSize = 100;
	private int markerAnchor = -100;
	private String startTime = null;
	private String endTime = null;
	private DistanceCalculator distanceCalculator = new DistanceCalculator(); // 距离计算器
	int maxDistance = 100 * 1000; // 相邻两点的最大间距
	Handler handler = new MapShowHandler(this);

	/**
	 * 在线路的起点和终点添加标记
	 */
	private void addStartEndMarkers() {
		// With no points, no marker is added; with one point, both markers sit on the same spot.
		if (this.points.size() > 0) {
			LatLng start = this.points.get(0);
			LatLng end = this.points.get(this.points.size() - 1);
			BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointa);
			BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointb);
			MarkerOptions startMarker = new MarkerOptions().position(start).icon(startIcon).zIndex(9).anchor(0.5f, 0.0f);
			baiduMap.addOverlay(startMarker);
			MarkerOptions endMarker = new MarkerOptions().position(end).icon(endIcon).zIndex(5);
			baiduMap.addOverlay(endMarker);
		}
	}

	/**
	 * 去掉日志缓冲区的最后一个字符
	 */
	private void trimLogBuffer() {
		// Drops only the last character, so "3,7," becomes "3,7"; an empty buffer is left as it
		// is. The trimmed text is also printed to standard output.
		if (this.logBuffer.length() > 0) {
			String trimmed = this.logBuffer.substring(0, this.logBuffer.length() - 1);
			this.logBuffer.setLength(0);
			this.logBuffer.append(trimmed);
			System.out.println(trimmed);
			StringUtils2.isEmpty(trimmed);
		}
	}

	/**
	 * 画图
	 */
	public final void drawRoute() {
		if (this.points != null && this.points.size() != 0) {
			// Duplicating a lone point gives the polyline two points, and fitBounds then widens
			// the box around the two identical points.
			if (this.points.size() == 1) {
				this.points.add(this.points.get(0));
			}
			PolylineOptions polyline = new PolylineOptions().width(10).color(0xAAFF0000).points(this.points);
			baiduMap.addOverlay(polyline);
			this.fitBounds(this.points);
		}
	}

	private Button backButton = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_show);
		// 150 dp converted to pixels for this screen's density.
		markerOffset = StringUtils2.dpToPx(this, 150);

		startTime = this.getIntent().getStringExtra("startTime");
		endTime = this.getIntent().getStringExtra("endTime");
		backButton = (Button) findViewById(R.id.btnBack);

		Drawable[] drawables = backButton.getCompoundDrawables();
		// 为图片设置大小
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		backButton.setOnClickListener(new FinishClickListener(this));
		points = new ArrayList<LatLng>();
		pointsCopy = new ArrayList<LatLng>();
		imageMarkers = new HashMap<LatLng, MyImage>();
		bitmaps = new ArrayList<Bitmap>();
		logBuffer = new StringBuffer();
		mapView = (MapView) findViewById(R.id.bmapsView);
		baiduMap = mapView.getMap();

		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));

		// 显示进度条
		String message = getString(R.string.common_read_coordinate);
		// 弹出进度条
		progressDialog = LoadingDialog.showLoading(this);
		LoadingDialog.updateMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.show();

		// 在线程中读取行程并渲染到地图上
		new LoadThread(this).start();
	}

	/**
	 * 行程读取的结果码（见 MapShowHandler）：本页还没有行程数据来源，按“没有坐标”处理
	 */
	static int getMessageCode() {
		return -2;
	}

	/**
	 * 进度条关闭后清掉引用
	 */
	final void resetProgress() {
		progressDialog = null;
	}

	/**
	 * 线路画好后加上起终点标记，整理图片路线 id 串
	 */
	final void loadPoints() {
		addStartEndMarkers();
		trimLogBuffer();
	}

	/**
	 * 记下已画出的线路（pointsCopy）作为本页的当前行程
	 */
	final void saveRoutes() {
		ExitApplication.getInstance().setMapPoints(pointsCopy);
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

		// Two identical points would give a box with no size, so a point 0.00001 degrees
		// north-east is added; this check runs only for lists of exactly two points.
		if (points.size() == 2) {
			if (points.get(0).latitude == points.get(1).latitude && points.get(0).longitude == points.get(1).longitude) {
				LatLng latLng = points.get(0);
				builder.include(new LatLng(latLng.latitude + 0.00001, latLng.longitude + 0.00001));
			}
		}
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
		baiduMap.animateMapStatus(u);
	}

	// 退出时回收图片
	@Override
	protected void onDestroy() {
		// Recycling runs only when the list is non-empty and its first entry is non-null; inside
		// the loop, null and already-recycled bitmaps are skipped, so recycle is called at most
		// once per bitmap.
		if (this.bitmaps != null && this.bitmaps.size() > 0 && this.bitmaps.get(0) != null) {
			for (Bitmap bitmap : this.bitmaps) {
				if (bitmap == null || bitmap.isRecycled()) {
					continue;
				}
				bitmap.recycle();
			}
			this.bitmaps.clear();
			this.imageMarkers.clear();
		}

		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

}

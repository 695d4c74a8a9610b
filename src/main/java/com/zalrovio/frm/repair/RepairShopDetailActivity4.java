/*
 * Shows one repair shop on a Baidu map, using the name, address, city and coordinate string from
 * the launching intent. When the "longitude,latitude" string parses, the shop is marked at once.
 * Otherwise the city and address are geocoded behind a cancellable loading dialog, and
 * onGetGeoCodeResult places the marker. showPlace stores the shop as the route end node and as the
 * navigation label. A successful driving route result draws the route, records its start and end
 * points and reveals the route panel and navigation button, and startNavigation later reads those
 * points.
 */
package com.zalrovio.frm.repair;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

public class RepairShopDetailActivity4 extends KMOtherActivity implements
		OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {

	
	/**
	 * 地图服务
	 */
	BaiduMap baiduMap;

	/**
	 * 地图视图
	 */
	MapView mapView;

	/**
	 * 地址转坐标服务
	 */
	GeoCoder geoCoder;

	/**
	 * 加载对话框
	 */
	Dialog loadingDialog;

	/**
	 * 地址消息框
	 */
	private TextView msgText;
    /**
     * Route panel, made visible in onGetDrivingRouteResult once a route succeeds.
     */
    LinearLayout routeLayout=null;
	/**
	 * 返回按钮
	 */
	private Button backButton = null;
	/**
	 * 导航按钮
	 */
	Button naviButton;

	/**
	 * 修理厂名称
	 */
	private String name;

	/**
	 * 修理厂地址
	 */
	private String addr;

	/**
	 * 修理厂所在城市
	 */
	private String city;

	/**
	 * 修理厂地图坐标
	 */
	private String mapSite;
    /**
     * Route endpoints in Baidu coordinates. They are set in onGetDrivingRouteResult and read by
     * startNavigation, and they stay null until a route result succeeds.
     */
    LatLng startLatLng = null;
    LatLng endLatLng =null;
	/**
	 * 修理厂地图坐标
	 */
	private LatLng mapSiteLatLng = null;
	boolean firstRun = true;
    
	RoutePlanSearch routeSearch = null;
	PlanNode startNode = null;
	/**
	 * Set by showPlace to the shop position, as the end of a route plan.
	 */
	PlanNode endNode = null;
    /**
     * Label handed to the navigator as the destination name; showPlace copies the shop name into
     * it.
     */
    String naviDestName="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.repair_shop_detail4);
		name = getIntent().getStringExtra("name");
		addr = getIntent().getStringExtra("addr");
		city = getIntent().getStringExtra("city");
		mapSite = getIntent().getStringExtra("mapSite");
		// Null for an empty or unparsable string, which selects the geocoding branch below.
		mapSiteLatLng = parseLatLng(mapSite);
		System.out.println("mapSite = " + mapSite);
		System.out.println("mapSiteLatLng = " + mapSiteLatLng);
		routeLayout=(LinearLayout) findViewById(R.id.routemag);
		msgText = (TextView) findViewById(R.id.msg);
		naviButton = (Button) findViewById(R.id.btnNavi);
		// Alpha 200 of 255 leaves the navigation button slightly see-through over the map.
		naviButton.getBackground().setAlpha(200);
		naviButton.setOnClickListener(new NaviButtonListener(this));
		backButton = (Button) findViewById(R.id.btnBack);
		// Index 0 is the left drawable, so the layout must give the back button one. Its bounds
		// are set to 30dp square and it is reapplied, because setCompoundDrawables uses the bounds
		// as given.
		Drawable[] icons = backButton.getCompoundDrawables();
		icons[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2
				.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(icons[0], icons[1], icons[2], icons[3]);
		backButton.setOnClickListener(new BackButtonListener(this));
		mapView = (MapView) findViewById(R.id.bmapsView);
		baiduMap = mapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.0F);
		baiduMap.animateMapStatus(msu);
		// Cuts the address at its first "(", so "12 Main Rd (north gate)" is geocoded as "12 Main
		// Rd ". This needs the "addr" extra to be non-null.
		if (addr.contains("(")) {
			addr = addr.substring(0, addr.indexOf("("));
		}
		routeSearch=RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		// No usable coordinates: geocode city plus address. The reply goes to onGetGeoCodeResult,
		// which closes the loading dialog.
		if (mapSiteLatLng == null) {
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(this);
			geoCoder.geocode(new GeoCodeOption().city(city).address(addr));
			String waitString = getString(R.string.wait_loading);
			LoadingDialog dialog = LoadingDialog.showLoading(this);
			LoadingDialog.updateMessage(waitString);
			dialog.setCancelable(true);
			loadingDialog = dialog;
			loadingDialog.show();
		} else {
			showPlace(mapSiteLatLng);
		}
	}

	
	@Override
	protected void onDestroy() {
		// geoCoder exists only when the geocoding branch ran in onCreate, hence the null check.
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		if (routeSearch != null) {
			routeSearch.destroy();
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Closes the loading dialog before any result handling, so it also closes on failure.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, R.string.poi_result_tip,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clears the shop marker and info window so only the route overlay stays.
			baiduMap.clear();
			// The first route line supplies the overlay and the start point; getDistance is in
			// meters.
			int lc=result.getRouteLines().get(0).getDistance();
			String mg=String.valueOf(lc/1000)+"."+String.valueOf(lc%1000);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			startLatLng=result.getRouteLines().get(0).getStarting().getLocation();
			// The end point comes from the terminal of the last route line, while the start point
			// comes from the first.
			endLatLng=result.getRouteLines().get(result.getRouteLines().size()-1).getTerminal().getLocation();
			msgText.setText(name);
			routeLayout.setVisibility(View.VISIBLE);
			naviButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		System.out.println("onGetGeoCodeResult");
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		// A null result or any search error shows a toast, and nothing is drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		} else {
			// A result without an error can still lack a location, and then the shop is not
			// placed.
			if (result.getLocation() == null) {
				Toast.makeText(this, getString(R.string.notfind_address),
						Toast.LENGTH_SHORT).show();
			} else {
				// getLocation() is dereferenced only after the null check above.
				String strInfo = String.format("纬度：%f 经度：%f",
						result.getLocation().latitude, result.getLocation().longitude);
				showPlace(result.getLocation());
			}
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		// Reverse geocoding only closes the dialog and reports failure; a successful result is not
		// used.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 在地图上显示修理厂位置，并显示修理厂信息
	 * 
	 * @param latLng
	 */
	private void showPlace(LatLng latLng) {

		System.out.println("daoHan  mapSiteLatLng2 = " + latLng);
		// 设置中心点
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
		baiduMap.animateMapStatus(msu);

		// Runs after the centering call and removes earlier markers or routes, so only this shop
		// marker remains.
		baiduMap.clear();

		// 图标覆盖物
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.moremap);
		MarkerOptions options = new MarkerOptions().position(latLng).icon(
				bitmap).zIndex(9);
		baiduMap.addOverlay(options);
		endNode = PlanNode.withLocation(latLng);
		naviDestName = name;
		// 信息窗
		Button c = new Button(getApplicationContext());
		c.setBackgroundResource(R.drawable.pinmes);
		c.setTextColor(Color.BLACK);
		c.setText(name + "\n>点击到这里<");
		OnInfoWindowClickListener listener = new InfoWindowClickListener(this);
		InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory
				.fromView(c), latLng, -StringUtils2.dpToPx(this,44.0F),
				listener);
		baiduMap.showInfoWindow(infoWindow);

	}

	/**
	 * 把路线起终点由百度坐标转换为国测局坐标后启动导航
	 */
	void startNavigation() {
		// startLatLng and endLatLng must be non-null, which holds only after a successful driving
		// route result.
		GeoPoint start = CoordinateTransformUtil.transferBD09ToGCJ02(
				startLatLng.longitude, startLatLng.latitude);
		GeoPoint end = CoordinateTransformUtil.transferBD09ToGCJ02(
				endLatLng.longitude, endLatLng.latitude);
		// The SDK's GeoPoint keeps degrees times 1e5, so 3990000 becomes 39.9.
		BaiduNaviManager.getInstance().launchNavigator(this,
				start.getLatitudeE6() / 100000.0, start.getLongitudeE6() / 100000.0, "",
				end.getLatitudeE6() / 100000.0, end.getLongitudeE6() / 100000.0,
				naviDestName, 1, true, 1, new NaviStartListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 解析经纬度，格式为“经度,纬度”
	 * 
	 * @param mapSite
	 * @return 解析失败或为空时返回null
	 */
	private static LatLng parseLatLng(String mapSite) {
		// For "113.3,23.1" this yields longitude 113.3 and latitude 23.1. LatLng takes latitude
		// first, so the parts are swapped in the call. A string without a comma or a non-numeric
		// part throws, and the catch turns that into null. Parts after the second one are ignored.
		LatLng latLng = null;
		try {
			if (!StringUtils2.isEmpty(mapSite)) {
				String[] arr = mapSite.split(",");
				double longitude = Double.parseDouble(arr[0]);
				double latitude = Double.parseDouble(arr[1]);
				latLng = new LatLng(latitude, longitude);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return latLng;
	}

}

/*
 * Shows the device's position on a Baidu map. A LocationClient with GPS on requests a fix every
 * second and reports to CurrentLocationListener. Reverse-geocode results go into the "currentMsg"
 * preferences, where they stay after the screen closes. The buttons show or hide the top panel and
 * open the route search or POI search screens. onCreate records the app's traffic counter, and
 * onDestroy shows the traffic used since then as a toast before stopping location updates and
 * releasing the geocoder and map view.
 */
package com.zalrovio.frm.map;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMActivity;
import com.zalrovio.util.StringUtils2;

public class MyLocationActivity extends KMActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
	LatLng lastLocation;
	MapView mapView;
	TextView routeButton;
	TextView poiButton;
	TextView msgView;
	ImageButton toggleButton;
	LinearLayout topPanel;
	Dialog progressDialog;
	BaiduMap baiduMap;
	GeoCoder geoCoder = null;
	LocationClient locationClient;
	public CurrentLocationListener locationListener = new CurrentLocationListener(this);
	private String address;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	boolean firstLocation = true;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylocation);
		mapView = (MapView) findViewById(R.id.bmapsView);
		toggleButton = (ImageButton) findViewById(R.id.showMap);
		routeButton = (TextView) findViewById(R.id.searchRoute);
		poiButton = (TextView) findViewById(R.id.searchPoi);
		msgView = (TextView) findViewById(R.id.msg);
		// 设置按钮的文字
		routeButton.setText(R.string.menu_search_route);
		poiButton.setText(R.string.menu_poi_search);
		topPanel = (LinearLayout) findViewById(R.id.top);
		toggleButton.setOnClickListener(this);
		routeButton.setOnClickListener(this);
		poiButton.setOnClickListener(this);
		baiduMap = mapView.getMap();
		// 弹出进度条
		String message = getString(R.string.wait_location);
		progressDialog = LoadingDialog.showLoading(this);
		LoadingDialog.updateMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.show();
		// 设置缩放级别
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16.0f);
		baiduMap.animateMapStatus(u);
		geoCoder = GeoCoder.newInstance();
		// This activity receives both geocode callbacks.
		geoCoder.setOnGetGeoCodeResultListener(this);
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// 1000 ms between requests, so fixes arrive about once a second while the client runs.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		// 开始定位
		locationClient.start();
		// Private preference file; onGetReverseGeoCodeResult fills it through prefsEditor and
		// writes everything in one commit.
		prefs = getSharedPreferences("currentMsg", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		/** 初始化返回按钮 */
		Button back = (Button) findViewById(R.id.btnBack);
		// Bounds must be set before setCompoundDrawables, which keeps them as they are; only the
		// left drawable is resized, to 30 dp square.
		Drawable[] drawables = back.getCompoundDrawables();
		// 为图片设置大小
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		back.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		back.setOnClickListener(new ReturnClickListener(this));

		ImageButton logoButton = (ImageButton) findViewById(R.id.MapLogo);
		logoButton.setOnTouchListener(new LogoTouchListener(this, logoButton));
		// Baseline for the app's traffic counter, read again in onDestroy to work out how many
		// bytes were used while this screen was open.
		com.zalrovio.util.TrafficUtil.baseTraffic = com.zalrovio.util.TrafficUtil.getAppTrafficBytes();
	}

	// 退出时销毁定位
	@Override
	protected void onDestroy() {

		com.zalrovio.util.TrafficUtil.totalTraffic = com.zalrovio.util.TrafficUtil.getAppTrafficBytes();
		// Passes this baseline and the counter read just above to computeRealUsage, which gives
		// the byte count shown in the toast.
		long trafficBytes = com.zalrovio.util.TrafficUtil.computeRealUsage(com.zalrovio.util.TrafficUtil.baseTraffic, com.zalrovio.util.TrafficUtil.totalTraffic);
		// 计算本次流量
		String strTraffic = com.zalrovio.util.TrafficUtil.formatTrafficMessage(this, trafficBytes);
		// 提示客户本次产生的流量信息
		Toast.makeText(this, strTraffic, Toast.LENGTH_SHORT).show();

		// 停止定位
		locationClient.stop();
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		// Released after location updates have stopped and the location layer is off.
		geoCoder.destroy();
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

	/************************** 百度地图 ***********************************************/
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result and any error code both show the same toast and return.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude, result.getLocation().longitude);
		return;
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// Stored as floats, which hold about seven significant digits, so a value like 116.397128
		// comes back close to, but not exactly equal to, what was stored.
		prefsEditor.putFloat("lat", (float) result.getLocation().latitude);
		prefsEditor.putFloat("lon", (float) result.getLocation().longitude);
		prefsEditor.putString("city", result.getAddressDetail().city);
		prefsEditor.putString("district", result.getAddressDetail().district);
		prefsEditor.putString("street", result.getAddressDetail().street);
		// completeAdd joins city, district and street with no separator; a null part appears as
		// the text "null".
		prefsEditor.putString("completeAdd", result.getAddressDetail().city + result.getAddressDetail().district + result.getAddressDetail().street);
		// commit writes synchronously, so the values are stored before this method returns.
		prefsEditor.commit();
		address = String.format(getString(R.string.common_location_text1), result.getAddressDetail().city + result.getAddressDetail().district + result.getAddressDetail().street);
		return;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.showMap:
			// Only VISIBLE and GONE are handled; an INVISIBLE panel is left as it is.
			if (topPanel.getVisibility() == View.VISIBLE) {
				toggleButton.setImageResource(R.drawable.handle_down);
				topPanel.setVisibility(View.GONE);
			} else if (topPanel.getVisibility() == View.GONE) {
				toggleButton.setImageResource(R.drawable.handle_up);
				topPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.searchRoute:
			// The two buttons act as a pair of tabs: the one pressed gets white text and its
			// selected background, and the other gets the background colour and its unselected
			// background.
			routeButton.setTextColor(getResources().getColor(android.R.color.white));
			routeButton.setBackgroundResource(R.drawable.mapl1);
			poiButton.setTextColor(getResources().getColor(R.color.background));
			poiButton.setBackgroundResource(R.drawable.mapr);
			
			Intent searchDialogActivity = new Intent(this, SearchDialogActivity.class);
			// All three extras are sent as empty strings.
			searchDialogActivity.putExtra("flag", "");
			searchDialogActivity.putExtra("startOrendDialogFlag", "");
			searchDialogActivity.putExtra("map", "");
			// With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing instance of the
			// target in the task are cleared instead of another copy being stacked on top.
			searchDialogActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(searchDialogActivity);
			break;
		case R.id.searchPoi:
			poiButton.setTextColor(getResources().getColor(android.R.color.white));
			poiButton.setBackgroundResource(R.drawable.mapr2);
			routeButton.setTextColor(getResources().getColor(R.color.background));
			routeButton.setBackgroundResource(R.drawable.mapl);
			
			Intent intent22 = new Intent(this, PoiActivity.class);
			intent22.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent22);

			break;
		}
	}

}

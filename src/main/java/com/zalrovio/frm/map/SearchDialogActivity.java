package com.zalrovio.frm.map;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;

/**
 * 路线/地点搜索框页面：起点、终点（我的位置、输入的地名或地图选点）和城市，查询驾车路线并画在地图上。
 * flag 为 "pick" 时带回选点页的起点（lat、lon、completeAdd）和终点（secendLat、secendLon、secendCompleteAdd）；
 * 为 "poi" 时从所选位置（没有则我的位置）查到关键字 word 的地点。
 */
public class SearchDialogActivity extends KMOtherActivity implements View.OnClickListener,
		OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {
	EditText startText, endText;
	Button cityButton;
	TextView msgText;
	BaiduMap baiduMap;
	LatLng startPoint, endPoint;
	String mapFlag = "", city;
	GeoCoder geoCoder;
	RoutePlanSearch routeSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_dialog);
		startText = (EditText) findViewById(R.id.start);
		endText = (EditText) findViewById(R.id.end);
		cityButton = (Button) findViewById(R.id.city);
		msgText = (TextView) findViewById(R.id.msg);
		baiduMap = ((MapView) findViewById(R.id.bmapsView)).getMap();
		for (int id : new int[] { R.id.btnBack, R.id.city, R.id.pickStart, R.id.pickEnd, R.id.search }) {
			findViewById(id).setOnClickListener(this);
		}
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		SharedPreferences current = getSharedPreferences("currentMsg", MODE_PRIVATE);
		city = current.getString("city", "");
		cityButton.setText(city);
		Intent intent = getIntent();
		String flag = intent.getStringExtra("flag");
		if (intent.getStringExtra("map") != null) {
			mapFlag = intent.getStringExtra("map");
		}
		startPoint = point(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lon", 0));
		if (startPoint != null) {
			startText.setText(intent.getStringExtra("completeAdd"));
		} else if (current.getFloat("lat", 0) != 0) {
			startPoint = point(current.getFloat("lat", 0), current.getFloat("lon", 0));
			startText.setText(R.string.menu_my_loc);
		}
		if ("pick".equals(flag)) {
			endPoint = point(intent.getDoubleExtra("secendLat", 0), intent.getDoubleExtra("secendLon", 0));
			endText.setText(intent.getStringExtra("secendCompleteAdd"));
		} else if ("poi".equals(flag)) {
			endText.setText(intent.getStringExtra("word"));
			search();
		}
	}

	private static LatLng point(double lat, double lon) {
		return lat == 0 && lon == 0 ? null : new LatLng(lat, lon);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.city:
			startActivityForResult(new Intent(this, SelectCityActivity.class), 1);
			break;
		case R.id.pickStart:
			Intent start = new Intent(this, PickupMapActivity.class).putExtra("flag", "start").putExtra("mapFlag", mapFlag);
			if (endPoint != null) {
				start.putExtra("secendLat", endPoint.latitude).putExtra("secendLon", endPoint.longitude)
						.putExtra("secendCompleteAdd", endText.getText().toString());
			}
			startActivity(start);
			break;
		case R.id.pickEnd:
			Intent end = new Intent(this, PickSecendMapActivity.class).putExtra("flag", "end").putExtra("mapFlag", mapFlag);
			if (startPoint != null) {
				end.putExtra("lat", startPoint.latitude).putExtra("lon", startPoint.longitude)
						.putExtra("completeAdd", startText.getText().toString());
			}
			startActivity(end);
			break;
		case R.id.search:
			search();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		geoCoder.destroy();
		routeSearch.destroy();
		((MapView) findViewById(R.id.bmapsView)).onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			city = data.getStringExtra("city");
			cityButton.setText(city);
		}
	}

	/** 起终点都有坐标时查路线；输入了地名的一端先在所选城市里查出坐标 */
	void search() {
		String start = startText.getText().toString().trim(), end = endText.getText().toString().trim();
		if (start.length() == 0 || end.length() == 0) {
			Toast.makeText(this, R.string.route_input_tip, Toast.LENGTH_SHORT).show();
		} else if (startPoint == null) {
			geoCoder.geocode(new GeoCodeOption().city(city).address(start));
		} else if (endPoint == null) {
			geoCoder.geocode(new GeoCodeOption().city(city).address(end));
		} else {
			routeSearch.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(startPoint))
					.to(PlanNode.withLocation(endPoint)));
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, R.string.poi_result_tip, Toast.LENGTH_SHORT).show();
			return;
		}
		if (startPoint == null) {
			startPoint = result.getLocation();
		} else {
			endPoint = result.getLocation();
		}
		search();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, R.string.poi_result_tip, Toast.LENGTH_SHORT).show();
			return;
		}
		baiduMap.clear();
		DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
		overlay.setData(result.getRouteLines().get(0));
		overlay.addToMap();
		overlay.zoomToSpan();
		int metres = result.getRouteLines().get(0).getDistance();
		msgText.setText(String.format("%.1f公里", metres / 1000.0));
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}
}

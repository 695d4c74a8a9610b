/*
 * Lets the user pick a second point on a Baidu map and turns geocoder answers into an address.
 * onCreate sets the map to zoom 16 and centres it on the position saved under "currentMsg" when
 * one is stored. It also passes this activity to PickMapClickListener for map clicks and makes
 * this activity the GeoCoder's listener. A successful reverse lookup stores the result's
 * coordinates and a city+district+street string in fields, then shows the info window. onStart
 * copies the launching intent's extras into fields each time the activity starts.
 */
package com.zalrovio.frm.map;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

public class PickSecendMapActivity extends KMOtherActivity implements
		OnGetGeoCoderResultListener {
	View v = null;
	BaiduMap baiduMap;
	MapView mapView;
	GeoCoder geoCoder;
	/**
	 * The picked values come from the last successful reverse lookup; the extra values come from
	 * intent extras and stay 0.0 when their key is absent.
	 */
	double pickedLatitude, pickedLongitude, extraLat, extraLon;
	/**
	 * Once a reverse lookup succeeds, city, district and street are never null, so completeAddress
	 * never contains the text "null".
	 */
	String flag = "", mapFlag = "", city = "", district = "", street = "", completeAddress = "";
	String extraCompleteAdd = null;
	InfoWindow infoWindow = null;
	Bitmap pinBitmap;
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.pin3);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickmap);

		mapView = (MapView) findViewById(R.id.bmapsView);
		baiduMap = mapView.getMap();

		Button backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();
		// The back button's left compound drawable is resized to a 30dp square, so its layout must
		// define one because drawables[0] is used unchecked. setCompoundDrawables keeps the bounds
		// just set.
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		backButton.setOnClickListener(new PickSecondMapBackListener(this));

		TextView titleTextView = (TextView) findViewById(R.id.page_title_text);
		titleTextView.setText(getString(R.string.select_point2));
		
		pinBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin2);

		MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(16);
		baiduMap.animateMapStatus(update);

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		baiduMap.setOnMapClickListener(new PickMapClickListener(this));

		// 地图中心为当前位置
		SharedPreferences prefs = this.getSharedPreferences("currentMsg", 0);
		// Missing keys read as 0, and the check below then leaves the map centre unchanged. A
		// stored position with either coordinate exactly 0 is also skipped. The stored values are
		// floats.
		LatLng latLng = new LatLng(prefs.getFloat("lat", 0), prefs.getFloat("lon", 0));
		if (latLng.latitude != 0 && latLng.longitude != 0) {
			MapStatusUpdate update2 = MapStatusUpdateFactory
					.newLatLng(latLng);
			baiduMap.animateMapStatus(update2);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		// A null result or any error code shows a toast and returns before getLocation is read.
		if (geoCodeResult == null
				|| geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		String strInfo = String.format("纬度：%f 经度：%f", geoCodeResult
				.getLocation().latitude, geoCodeResult.getLocation().longitude);
	}

	@Override
	public void onGetReverseGeoCodeResult(
			ReverseGeoCodeResult reverseGeoCodeResult) {
		// On failure the previous address parts, coordinates and completeAddress stay as they
		// were.
		if (reverseGeoCodeResult == null|| reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		
		// A null part becomes an empty string before concatenation; for city "A", district null
		// and street "B", completeAddress is "AB".
		if(reverseGeoCodeResult.getAddressDetail().city == null)
			city = "";
		else
			city = reverseGeoCodeResult.getAddressDetail().city;
		
		if(reverseGeoCodeResult.getAddressDetail().district == null)
			district = "";
		else
			district = reverseGeoCodeResult.getAddressDetail().district;
		
		if(reverseGeoCodeResult.getAddressDetail().street == null)
			street = "";
		else
			street = reverseGeoCodeResult.getAddressDetail().street;
		
		pickedLatitude = reverseGeoCodeResult.getLocation().latitude;
		pickedLongitude = reverseGeoCodeResult.getLocation().longitude;

		completeAddress = city+district+street;
		baiduMap.showInfoWindow(infoWindow);

		return;
	}

	@Override
	protected void onPause() {
		// The MapView is paused before the superclass call, and onResume resumes it in the same
		// order.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The GeoCoder is released before the MapView is destroyed.
		geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// 获取intent中传递的参数
		Bundle data = this.getIntent().getExtras();			// 获取Bundle
		// The intent must carry an extras bundle, because data is used without a null check. Each
		// absent key leaves its field unchanged, and every start re-reads the keys.
		if(data.containsKey("flag")){
			flag = data.getString("flag");		// 从Bundle中读取数据flag
		}
		if(data.containsKey("mapFlag")){
			mapFlag = data.getString("mapFlag");		// 从Bundle中读取数据mapFlag
		}
		if(data.containsKey("lat")){
			extraLat = data.getDouble("lat");				// 从Bundle中读取数据lat
		}
		if(data.containsKey("lon")){
			extraLon = data.getDouble("lon");				// 从Bundle中读取数据lon
		}
		if(data.containsKey("completeAdd")){
			extraCompleteAdd = data.getString("completeAdd");		//从Bundle中读取数据completeAdd
		}
		

		super.onStart();
	}

}

/*
 * Lets the user pick a pickup point on a Baidu map and stores the reverse-geocoded address in one
 * of two sets of fields. onCreate sets up the back button and the map at zoom 16. It centres the
 * map on the "currentMsg" position when one is stored, hands map clicks to PickupMapClickListener,
 * and opens an editor on the "pickPoint" preferences. onStart reads the launching intent's extras,
 * and the poi value read there decides where each later reverse-geocode result goes. An empty poi
 * fills the pick fields, "poiPick" fills the poi fields, and every successful result then shows
 * the info window.
 */
package com.zalrovio.frm.map;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class PickupMapActivity extends KMOtherActivity implements
		OnGetGeoCoderResultListener {
	View v = null;
	BaiduMap baiduMap;
	MapView mapView;
	GeoCoder geoCoder;
	Intent intent;
	/**
	 * currentLatitude and currentLongitude are filled while poi is empty, and poiLatitude and
	 * poiLongitude while it is "poiPick". secondLat and secondLon come from the "secendLat" and
	 * "secendLon" extras.
	 */
	double currentLatitude, currentLongitude, poiLatitude, poiLongitude;
	double secondLat, secondLon;
	/**
	 * poi defaults to "", so results go to the pick fields unless an extra sets it. The address
	 * parts start as null and become strings only after a result for their branch, so
	 * pickCompleteAdd or poiCompleteAdd stays null until then.
	 */
	String flag = "", mapFlag = "", poi = "", pickCity = null, poiCity = null, poiDistrict = null, pickDistrict = null, poiStreet = null, pickStreet = null, poiCompleteAdd = null, pickCompleteAdd = null;
	String secondCompleteAdd = "";
	InfoWindow infoWindow = null;
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.pin3);
	/**
	 * Both are set once in onCreate and held for the activity's lifetime.
	 */
	SharedPreferences pickPrefs;
	SharedPreferences.Editor pickEditor;
	Bitmap pinBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickmap);

		Button backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();
		// The back button's layout must supply a left compound drawable, because drawables[0] is
		// used unchecked. It is resized to 30dp square, and setCompoundDrawables keeps those
		// bounds.
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		backButton.setOnClickListener(new PickupBackListener(this));
		
		pinBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin2);

		mapView = (MapView) findViewById(R.id.bmapsView);
		baiduMap = mapView.getMap();

		MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(16);
		baiduMap.animateMapStatus(update);

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		baiduMap.setOnMapClickListener(new PickupMapClickListener(this));

		pickPrefs = this.getSharedPreferences("pickPoint", 0);
		pickEditor = pickPrefs.edit();

		// 地图中心为当前位置
		SharedPreferences prefs = this.getSharedPreferences("currentMsg", 0);
		// Missing keys read as 0, and the check below then skips recentring. A position with
		// either coordinate exactly 0 is treated the same way.
		LatLng latLng = new LatLng(prefs.getFloat("lat", 0), prefs.getFloat("lon", 0));
		if (latLng.latitude != 0 && latLng.longitude != 0) {
			MapStatusUpdate update2 = MapStatusUpdateFactory
					.newLatLng(latLng);
			baiduMap.animateMapStatus(update2);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		// A null or failed result shows a toast and returns before getLocation is read.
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
		// On failure no field changes and the info window is not shown.
		if (reverseGeoCodeResult == null|| reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// poi selects the field set. With any value other than "" or "poiPick", nothing is stored,
		// yet the info window below is still shown.
		if ("".equals(poi)) {
			if(reverseGeoCodeResult.getAddressDetail().city == null)
				pickCity = "";
			else
				pickCity = reverseGeoCodeResult.getAddressDetail().city;
			
			if(reverseGeoCodeResult.getAddressDetail().district == null)
				pickDistrict = "";
			else
				pickDistrict = reverseGeoCodeResult.getAddressDetail().district;
			
			if(reverseGeoCodeResult.getAddressDetail().street == null)
				pickStreet = "";
			else
				pickStreet = reverseGeoCodeResult.getAddressDetail().street;
			
			currentLatitude = reverseGeoCodeResult.getLocation().latitude;
			currentLongitude = reverseGeoCodeResult.getLocation().longitude;
			
			// Null parts were replaced by empty strings above; for city "A", district "B" and
			// street null, pickCompleteAdd is "AB".
			pickCompleteAdd = pickCity+pickDistrict+pickStreet;
		} else if ("poiPick".equals(poi)) {
			poiLatitude = reverseGeoCodeResult.getLocation().latitude;
			poiLongitude = reverseGeoCodeResult.getLocation().longitude;

			if(reverseGeoCodeResult.getAddressDetail().city == null)
				poiCity = "";
			else
				poiCity = reverseGeoCodeResult.getAddressDetail().city;
			
			if(reverseGeoCodeResult.getAddressDetail().district == null)
				poiDistrict = "";
			else
				poiDistrict = reverseGeoCodeResult.getAddressDetail().district;
			
			if(reverseGeoCodeResult.getAddressDetail().street == null)
				poiStreet = "";
			else
				poiStreet = reverseGeoCodeResult.getAddressDetail().street;
			
			// This joins the parts the same way as the pick branch, so both address strings have
			// one format.
			poiCompleteAdd = poiCity+poiDistrict+poiStreet;
		}

		baiduMap.showInfoWindow(infoWindow);

		return;
	}

	@Override
	protected void onPause() {
		// The MapView gets pause and resume before the superclass calls.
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
		// The GeoCoder is released first, then the MapView.
		geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// 获取intent中传递的参数
		Bundle data = this.getIntent().getExtras();			// 获取Bundle
		// The intent must carry an extras bundle, because data is used unchecked. Absent keys keep
		// their field's current value, and the extras are re-read on every start. The keys are
		// spelled "secend..." and must match the sender exactly.
		if(data.containsKey("flag")){
			flag = data.getString("flag");		// 从Bundle中读取数据flag
		}
		if(data.containsKey("mapFlag")){
			mapFlag = data.getString("mapFlag");		// 从Bundle中读取数据mapFlag
		}
		if(data.containsKey("poi")){
			poi = data.getString("poi");					// 从Bundle中读取数据poi
		}
		if(data.containsKey("secendLat")){
			secondLat = data.getDouble("secendLat");		// 从Bundle中读取数据secendLat
		}
		if(data.containsKey("secendLon")){
			secondLon = data.getDouble("secendLon");		// 从Bundle中读取数据secendLon
		}
		if(data.containsKey("secendCompleteAdd")){
			secondCompleteAdd = data.getString("secendCompleteAdd");			//从Bundle中读取数据secendCompleteAdd
		}
		super.onStart();
	}

}

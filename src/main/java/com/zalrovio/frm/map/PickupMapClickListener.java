package com.zalrovio.frm.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

/**
 * 点选地图上的一点：标注该点并反查地址，地址结果到达后显示信息窗
 */
final class PickupMapClickListener implements OnMapClickListener {

	final PickupMapActivity activity;

	PickupMapClickListener(PickupMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		activity.baiduMap.clear();
		activity.baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromBitmap(activity.pinBitmap)).zIndex(9));
		Button button = new Button(activity.getApplicationContext());
		button.setBackgroundResource(R.drawable.pinmes);
		button.setTextColor(Color.BLACK);
		button.setText("start".equals(activity.flag) ? R.string.pick_start : R.string.pick_end);
		activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), point, -StringUtils2.dpToPx(activity, 30.0F), new InfoWindow.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick() {
				pickDone();
			}
		});
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	/**
	 * 点信息窗：地点搜索选点时把地址交回地点页，否则带着地址打开搜索框页面
	 */
	void pickDone() {
		activity.baiduMap.hideInfoWindow();
		if ("poiPick".equals(activity.poi)) {
			Intent data = new Intent();
			data.putExtra("poiLat", activity.poiLatitude);
			data.putExtra("poiLon", activity.poiLongitude);
			data.putExtra("poiCity", activity.poiCity);
			data.putExtra("poiDistrict", activity.poiDistrict);
			data.putExtra("poiStreet", activity.poiStreet);
			data.putExtra("poiCompleteAdd", activity.poiCompleteAdd);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			return;
		}
		Intent intent = new Intent(activity, SearchDialogActivity.class);
		intent.putExtra("flag", "pick");
		intent.putExtra("startOrendDialogFlag", activity.flag);
		intent.putExtra("map", activity.mapFlag);
		intent.putExtra("lat", activity.currentLatitude);
		intent.putExtra("lon", activity.currentLongitude);
		intent.putExtra("completeAdd", activity.pickCompleteAdd);
		intent.putExtra("secendLat", activity.secondLat);
		intent.putExtra("secendLon", activity.secondLon);
		intent.putExtra("secendCompleteAdd", activity.secondCompleteAdd);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}

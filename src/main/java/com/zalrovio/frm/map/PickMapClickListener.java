/*
 * Map tap handler for PickSecendMapActivity. Each tap clears every overlay, drops a marker at the
 * tapped point and builds a start or end label button. It stores a new InfoWindow for the point in
 * activity.infoWindow without showing it here, and requests reverse geocoding of the point.
 */
package com.zalrovio.frm.map;

import android.graphics.Color;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class PickMapClickListener implements OnMapClickListener {

	final PickSecendMapActivity activity;

	PickMapClickListener(PickSecendMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		// 清除已经存在的标注
		activity.baiduMap.clear();
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(point).icon(activity.markerIcon).zIndex(9);
		// 在地图上添加Marker，并显示
		activity.baiduMap.addOverlay(option);
		// The button only serves as the image for the info window, made through
		// BitmapDescriptorFactory.fromView.
		Button button = new Button(activity.getApplicationContext());
		button.setBackgroundResource(R.drawable.pinmes);
		button.setTextColor(Color.BLACK);
		// Any flag other than "start", including an unexpected value, gets the end label.
		if (activity.flag.equals("start")) {
			button.setText(R.string.pick_start);
		} else {
			button.setText(R.string.pick_end);
		}
		OnInfoWindowClickListener listener = new PickInfoWindowClickListener(this);
		// 对象设置经度和纬度和点击监听器
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
		// The negative y offset of 30 dp, converted to pixels, places the window above the tapped
		// point.
		activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), point, -StringUtils2.dpToPx(activity, 30.0F), listener);
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps to the map's default handling.
		return false;
	}

}

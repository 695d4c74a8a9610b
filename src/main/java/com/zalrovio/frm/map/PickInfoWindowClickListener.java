/*
 * Info-window tap handler for PickSecendMapActivity. It opens SearchDialogActivity in "pick" mode
 * with the first point (extraLat, extraLon, extraCompleteAdd) and the picked second point
 * (pickedLatitude, pickedLongitude, completeAddress). It then hides the info window.
 */
package com.zalrovio.frm.map;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;

final class PickInfoWindowClickListener implements OnInfoWindowClickListener {

	final PickMapClickListener parent;

	PickInfoWindowClickListener(PickMapClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onInfoWindowClick() {
		// 跳转到搜索框所在页面(需要在搜索框内加入所得到的经纬度)
		Intent intent = new Intent(parent.activity, SearchDialogActivity.class);
		intent.putExtra("flag", "pick");
		intent.putExtra("startOrendDialogFlag", parent.activity.flag);
		intent.putExtra("map", parent.activity.mapFlag);
		intent.putExtra("lat", parent.activity.extraLat);
		intent.putExtra("lon", parent.activity.extraLon);
		intent.putExtra("completeAdd", parent.activity.extraCompleteAdd);
		intent.putExtra("secendLat", parent.activity.pickedLatitude);
		intent.putExtra("secendLon", parent.activity.pickedLongitude);
		intent.putExtra("secendCompleteAdd", parent.activity.completeAddress);
		// If SearchDialogActivity is already in the task, the activities above it are closed and
		// it receives this intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		parent.activity.startActivity(intent);
		parent.activity.baiduMap.hideInfoWindow();
	}

}

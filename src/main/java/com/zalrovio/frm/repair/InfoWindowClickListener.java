/*
 * Handles a tap on the map's info window by showing the loading dialog, hiding the window and
 * starting a Baidu driving-route search with the distance-first policy. The search runs from the
 * location stored in the "currentMsg" preferences to the activity's endNode. The route result is
 * not handled here; the search object delivers it asynchronously.
 */
package com.zalrovio.frm.repair;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.PlanNode;

/**
 * 点击InfoWindow后搜索从当前位置到修理厂的驾车路线
 */
final class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	final RepairShopDetailActivity4 activity;

	InfoWindowClickListener(RepairShopDetailActivity4 activity) {
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick() {

		if (activity.loadingDialog != null) {
			activity.loadingDialog.show();
		}
		activity.baiduMap.hideInfoWindow();
		// 获取地理位置
		SharedPreferences sharedPreferences = activity
				.getSharedPreferences("currentMsg", Context.MODE_PRIVATE);

		// 起始地点
		activity.startNode = PlanNode.withLocation(new LatLng(sharedPreferences.getFloat("lat", 0), sharedPreferences.getFloat("lon", 0)));
		// The start point comes from the preferences read above, and when lat or lon was never
		// stored getFloat returns 0, so the route starts at 0,0.
		System.out.println("daoHan  OnInfoWindowClickListener = " + sharedPreferences.getFloat("lat", 0));
		// 找线路
		activity.routeSearch
				.drivingSearch((new DrivingRoutePlanOption()).policy(DrivingPolicy.ECAR_DIS_FIRST).from(activity.startNode).to(activity.endNode));

	}
}

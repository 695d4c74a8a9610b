/*
 * Takes raw GPS fixes for MapRouteManager and converts each one to Baidu coordinates with the
 * shared converter. Each result is added to both trackPoints and pointHistory and broadcast on
 * "km.location" with id 3. Every fifth converted fix is also broadcast with id 5.
 */
package com.zalrovio.frm.map;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;

final class GpsLocationListener implements LocationListener {

	final MapRouteManager locator;

	GpsLocationListener(MapRouteManager locator) {
		this.locator = locator;
	}

	// 位置监听
	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			// 将坐标由Gps坐标转换为百度坐标；
			LatLng sourceLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			// The converter is shared state, so the source type and point are set just before each
			// convert() call.
			locator.coordinateConverter.from(CoordType.GPS);
			locator.coordinateConverter.coord(sourceLatLng);
			LatLng desLatLng = locator.coordinateConverter.convert();
			// A failed conversion drops the fix without advancing updateCount.
			if (desLatLng != null) {
				locator.trackPoints.add(desLatLng);
				double xmap = desLatLng.latitude;
				double ymap = desLatLng.longitude;
				// The check runs before the increment, so the id 5 broadcast goes out at counts 0,
				// 5, 10 and so on: the 1st, 6th and 11th converted fixes.
				if (locator.updateCount % 5 == 0) {
					// 每5次更新广播一次当前坐标
					Intent intent = new Intent();
					intent.setAction("km.location");
					intent.putExtra("id", 5);
					intent.putExtra("latitude", xmap);
					intent.putExtra("longitude", ymap);
					// Without a context nothing is sent, but the count still advances.
					if (locator.context != null) {
						intent.setPackage(locator.context.getPackageName());
						locator.context.sendBroadcast(intent);
					}
				}
				locator.updateCount++;
				Intent intent = new Intent();
				intent.setAction("km.location");
				intent.putExtra("id", 3);
				intent.putExtra("xmap", xmap);
				intent.putExtra("ymap", ymap);
				// The "mygpsloc" address marks this broadcast as coming from the GPS track.
				intent.putExtra("addr", "mygpsloc");
				if (locator.context != null) {
					intent.setPackage(locator.context.getPackageName());
					locator.context.sendBroadcast(intent);
				}
				locator.pointHistory.add(desLatLng);
			}
		}
	}

	// Provider被disable时触发此函数，比如GPS被关闭
	@Override
	public void onProviderDisabled(String provider) {
	}

	// Provider被enable时触发此函数，比如GPS被打开
	@Override
	public void onProviderEnabled(String provider) {
	}

	// Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}

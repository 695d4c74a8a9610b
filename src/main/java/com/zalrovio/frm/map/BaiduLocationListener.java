/*
 * Handles Baidu location fixes for MapLocator. A network fix, when a context is set, goes out as a
 * "km.location.weather" broadcast with province, city, address, district and coordinates. The same
 * values are copied into the ExitApplication singleton and written to three preference stores.
 * Other fixes of accepted types broadcast only coordinates. Every non-null fix ends in
 * owner.stopLocation(), so the client is stopped and the listener unregistered after the first
 * usable callback.
 */
package com.zalrovio.frm.map;

import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.PrefsUtil;

public final class BaiduLocationListener implements BDLocationListener {

	final MapLocator owner;

	public BaiduLocationListener(MapLocator owner) {
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		System.out.println("MyLocationListenner---onReceiveLocation-run");
		// A null fix returns early without stopping the client, so location updates keep coming.
		if (location == null) {
			return;
		}
		StringBuffer sb = new StringBuffer(256);
		sb.append(location.getTime());
		sb.append(" ");
		sb.append(location.getLocType());
		sb.append("\n");
		sb.append(location.getLatitude());
		sb.append(" ");
		sb.append(location.getLongitude());
		
		// GPS fixes only append to the text here and then fall through to the generic type check
		// below.
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			System.out.println("MyLocationListenner---TypeGpsLocation-run");
			sb.append(" Speed:");
			sb.append(location.getSpeed()).append(" Satellite:").append(location.getSatelliteNumber());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			System.out.println("MyLocationListenner---TypeNetWorkLocation-run");
			String addr = location.getAddrStr();
			sb.append("\n").append(addr);
			
			// Slots 0 and 1 are overwritten even when context is null, so they always hold the
			// province and city of the latest network fix.
			owner.addressParts[0] = location.getProvince();
			owner.addressParts[1] = location.getCity();

			if (owner.context != null) {
				// 1) 发送当前的省，市名称；2) 当前定位坐标；
				Intent intent = new Intent();
				intent.setAction("km.location.weather");
				intent.putExtra("id", 3);
				intent.putExtra("province", owner.addressParts[0]);
				intent.putExtra("city", owner.addressParts[1]);
				intent.putExtra("addr", addr);
				// 区县信息；
				intent.putExtra("district", location.getDistrict());
				intent.putExtra("xmap", location.getLatitude());
				intent.putExtra("ymap", location.getLongitude());
				// Restricting the package keeps the broadcast inside this app.
				intent.setPackage(owner.context.getPackageName());
				
				owner.context.sendBroadcast(intent);
				
				// The ExitApplication fields are read back from the intent extras just set, so
				// they match the broadcast: start address gets the province, end address the city,
				// mid address addr, city name the district.
				ExitApplication.getInstance().setStartAddress(intent.getStringExtra("province"));
				ExitApplication.getInstance().setEndAddress(intent.getStringExtra("city"));
				ExitApplication.getInstance().setMidAddress(intent.getStringExtra("addr"));
				ExitApplication.getInstance().setCityName(intent.getStringExtra("district"));
				ExitApplication.getInstance().setLatitude(location.getLatitude());
				ExitApplication.getInstance().setLongitude(location.getLongitude());
				// Province, city, addr and district go to the "zalrovio" preferences through
				// saveString. The coordinates are stored as decimal strings through PrefsUtil.
				owner.saveString(owner.context, "province", owner.addressParts[0]);
				owner.saveString(owner.context, "city", owner.addressParts[1]);
				owner.saveString(owner.context, "addr", addr);
				owner.saveString(owner.context, "district", location.getDistrict());
				PrefsUtil.putString(owner.context ,"longitude",location.getLongitude()+"");
				PrefsUtil.putString(owner.context ,"latitude",location.getLatitude()+"");
				// 存储当前坐标和城市名称
				SharedPreferences.Editor editor = owner.context.getSharedPreferences("currentMsg", 0).edit();
				editor.putFloat("lat", (float) location.getLatitude());
				editor.putFloat("lon", (float) location.getLongitude());
				editor.putString("city", owner.addressParts[1]);
				editor.commit();
				// Returning here skips the generic broadcast below, so a network fix with a
				// context is broadcast once, with the full address.
				owner.stopLocation();
				return;
			}
		}

		// This is reached by GPS fixes, by other types, and by network fixes when owner.context is
		// null. Types above 161, and types 62, 63 and 67, send nothing.
		int locType = location.getLocType();
		if (locType <= 161 && locType != 67 && locType != 62 && locType != 63) {
			LatLng centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());

			//天气预报中的经纬度信息
			if (owner.context != null) {
				Intent intent = new Intent();
				intent.setAction("km.location.weather");
				intent.putExtra("id", 3);
				// The empty addr tells receivers that this broadcast carries coordinates without
				// an address.
				intent.putExtra("addr", "");
				intent.putExtra("xmap", location.getLatitude());
				intent.putExtra("ymap", location.getLongitude());
				intent.setPackage(owner.context.getPackageName());
				owner.context.sendBroadcast(intent);
			}
		}

		// The client is stopped whether or not anything was broadcast.
		owner.stopLocation();
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		System.out.println("MyLocationListenner---onReceivePoi-run");
		// POI callbacks only build a text description here; nothing is broadcast or stored.
		if (poiLocation == null) {
			return;
		}
		StringBuffer sb = new StringBuffer(256);
		sb.append("Poi time : ");
		sb.append(poiLocation.getTime());
		sb.append("\nerror code : ");
		sb.append(poiLocation.getLocType());
		sb.append("\nlatitude : ");
		sb.append(poiLocation.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(poiLocation.getLongitude());
		sb.append("\nradius : ");
		sb.append(poiLocation.getRadius());
		if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append("\naddr : ");
			sb.append(poiLocation.getAddrStr());
		}
		if (poiLocation.hasPoi()) {
			sb.append("\nPoi:");
			sb.append(poiLocation.getPoi());
		} else {
			sb.append("noPoi information");
		}
	}
}

/*
 * Turns the xmap and ymap extras into an address. onCreate starts an AddressThread and registers a
 * LocationReceiver for the "getLocation" action. A successful reverse geocode stores the address
 * in the address field and sends that same broadcast. onDestroy unregisters the receiver and
 * destroys the geocoder.
 */
package com.zalrovio.frm.map;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalrovio.frm.myactivity.KMNewActivity;

public class MyMapActivity extends KMNewActivity implements OnGetGeoCoderResultListener {
	int xMap, yMap;
	String address;
	private LocationReceiver receiver;
	GeoCoder geoCoder = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		xMap = intent.getIntExtra("xmap", 0);
		// Both values default to 0 when the extra is missing.
		yMap = intent.getIntExtra("ymap", 0);	
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		
		new AddressThread(this).start();
		//注册接收广播
		receiver = new LocationReceiver(this);
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("getLocation");
		// The receiver is registered here and unregistered in onDestroy, so it hears the broadcast
		// only while this activity exists.
		this.registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		//注销广播
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
		geoCoder.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**************************
	 * 百度地图
	 ***********************************************/
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude, result.getLocation().longitude);
		Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// String concatenation never gives null, and a null part becomes the text "null", so
		// address is empty only when all three parts are empty strings.
		address =result.getAddressDetail().city + result.getAddressDetail().district + result.getAddressDetail().street;
		
		//向Activity发送广播
		if (address != null && address.length() > 0) {
			Intent data=new Intent();
			data.setAction("getLocation");
			// The broadcast carries only the "getLocation" action, which the receiver registered
			// in onCreate also matches; the address itself stays in the address field.
			sendBroadcast(data);
		}
	
	}
	
}

/*
 * Receives commands and sensor, location and address events for KmDataService, keyed by the int
 * extra id. It updates the service's shared fields and re-broadcasts the data under the action
 * km.dataservice. Each case catches its own exceptions and reports them as state broadcast -1. A
 * cmd extra of 1 stops the service, but the id switch still runs afterwards for the same intent.
 */
package com.zalrovio.frm.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class KmBroadcastReceiver extends BroadcastReceiver {
	final KmDataService service;
	
	KmBroadcastReceiver(KmDataService service) {
		this.service=service;
	}

	
	public void onReceive(Context context, Intent intent) {
		int ccn=intent.getIntExtra("cmd", -1);
		if(ccn==1){
			service.running=false;
			service.releaseResources();
			service.stopSelf();
		}
		// A missing id extra defaults to 0, which matches no case.
		switch (intent.getIntExtra("id", 0)) {
		case 1:
			try {
				service.log("蓝牙连接成功");
				try {
					// The device name is kept in errorText and its address in infoText, which
					// KmDataHandler later saves and uploads.
					service.errorText = intent.getStringExtra("name");
					service.infoText = intent.getStringExtra("mac");

					// The address is stored in the route helper before ObdInitThread starts. That
					// thread receives a new lock object, so its synchronized block never waits for
					// another init thread.
					if (ExitApplication.getInstance() != null) {
						ExitApplication.getInstance().getRouteHelper().setBlueAddr(service.infoText);
					}
					(new ObdInitThread(service, new Object())).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				service.sendStateBroadcast(-1);
			}
			break;

		case 2:
			try {
				service.log(" 获得重力感应");
				float x, y, z;
				// Missing axis values default to 0f.
				x = intent.getFloatExtra("x", 0f);
				y = intent.getFloatExtra("y", 0f);
				z = intent.getFloatExtra("z", 0f);
				
				Intent intent2 = new Intent();
				intent2.setAction("km.dataservice");
				intent2.putExtra("id", 2);
				intent2.putExtra("x", x);
				intent2.putExtra("y", y);
				intent2.putExtra("z", z);
				service.sendBroadcast(intent2);
			} catch (Exception e) {
				e.printStackTrace();
				service.sendStateBroadcast(-1);
			}
			break;
		case 3:
			try {
				service.log("获得定位");
				double xmap = intent.getDoubleExtra("xmap", 0.0);
				double ymap = intent.getDoubleExtra("ymap", 0.0);
				// A missing addr extra makes addr.equals throw, which ends in state broadcast -1
				// without forwarding.
				String addr = intent.getStringExtra("addr");

				// the trip has no address yet: look it up for the own position
				if (addr.equals("mygpsloc") && service.trip!=null && service.trip.getDestination().length() == 0) {
					service.locationStore.addPoint(
							"KmDataService",
							service.trip.getRouteId().toString(), 
							new LatLng(xmap, ymap));
				}

				// Forwards the position and address unchanged under id 3.
				Intent intent3 = new Intent();
				intent3.setAction("km.dataservice");
				intent3.putExtra("id", 3);
				intent3.putExtra("xmap", xmap);
				intent3.putExtra("ymap", ymap);
				intent3.putExtra("addr", addr);
				service.sendBroadcast(intent3);
			} catch (Exception e) {

				e.printStackTrace();
				service.sendStateBroadcast(-1);
			}
			break;

		case 4:

			try {

				service.endRoute();
			} catch (Exception e) {

				e.printStackTrace();
				service.sendStateBroadcast(-1);
			}

			break;


		case 5:
			try {
			final double latitude = intent.getDoubleExtra("latitude", 0.0);
				final double longitude = intent.getDoubleExtra("longitude",
						0.0);
				// Runs only when logOpen is set. The logged speed is getSpeed, or getGpsSpeed when
				// getSpeed is 0, while the last field always holds getSpeed.
				if (service.logOpen) {
					double tmph = ExitApplication.getInstance().getRouteHelper().getSpeed();
					double tmpx;
					if (tmph == 0) {
						tmpx = ExitApplication.getInstance().getRouteHelper().getGpsSpeed();
					} else {
						tmpx = ExitApplication.getInstance().getRouteHelper().getSpeed();
					}

					SimpleDateFormat sdf = new SimpleDateFormat(
							service.getString(R.string.dateformat07));
					Calendar cal = Calendar.getInstance();
					String mTime = sdf.format(cal.getTime());

					// Coordinates are stored as truncated micro-degrees: 39.5 and 116.25 become
					// 39500000 and 116250000, so a line reads
					// time_39500000_116250000_speed_rawspeed.
					int latF = (int) (latitude*1000000);
					int lngF = (int) (longitude*1000000);

					StringBuffer mtLog = new StringBuffer();
					mtLog.append(mTime);
					mtLog.append("_");
					mtLog.append(latF);
					mtLog.append("_");
					mtLog.append(lngF);
					mtLog.append("_");
					mtLog.append(tmpx);
					mtLog.append("_");
					mtLog.append(tmph);
					mtLog.append("\n");

					FileStorageUtil.appendRouteData(service.logPrefix+".k", mtLog.toString());
				}
			} catch (Exception e) {

				e.printStackTrace();
				service.sendStateBroadcast(-1);
			}
			break;
		case 6:
			try {

				final String searchID = intent.getStringExtra("searchId");
				final String addr = intent.getStringExtra("addr");

				service.log("gps查询地址返回:" + searchID + " -> " + addr);
				Log.e("add:r", addr);
				// Each answer fills the matching waiting route, removes it from the list and
				// requests the next one's address.
				if (service.routes.size() > 0) {
					for (Cs_car_route o : service.routes) {
						if (o.getId().equals(searchID)) {
							o.setAddress(addr);
							service.routes.remove(o);
							service.updateDestination(o);
							// Leaving the loop right after remove keeps the for-each iterator from
							// advancing over the changed list, which would throw
							// ConcurrentModificationException.
							break;
						}
					}

					// request the address of the next waiting route point
					if (service.routes.size() > 0) {
						// Stored coordinates are micro-degrees, so 39500000 / 1E06 gives 39.5 for
						// the lookup.
						service.locationStore.addPoint(
								"KmDataService",
								service.routes.get(0).getId(),
								new LatLng((int) service.routes.get(0).getLatitude() / 1E06,
										(int) service.routes.get(0).getLongitude() / 1E06));
					}
				}
				// An answer for the current trip's route id also becomes the trip destination.
				if (service.trip.getRouteId() != null
						&& service.trip.getRouteId().toString().equals(searchID)) {
					service.trip.setDestination(addr);
				}
			} catch (Exception e) {
				e.printStackTrace();
				service.sendStateBroadcast(-1);
			}
			break;

		}
	}
}

/*
 * Turns GPS engine events from MapRouteManager's location manager into "km.location.gpscount"
 * broadcasts. A start sends gpsCount -1 and a stop sends -2. Each satellite update sends the
 * number of satellites with a signal-to-noise ratio of 20 or more, plus a text with one line per
 * satellite. Real counts are never negative, so receivers can tell them from the two markers.
 */
package com.zalrovio.frm.map;

import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

final class GpsStatusListener implements GpsStatus.Listener {

	final MapRouteManager locator;

	GpsStatusListener(MapRouteManager locator) {
		this.locator = locator;
	}

	@Override
	public void onGpsStatusChanged(int event) {
		switch (event) {
		// 定位启动
		case GpsStatus.GPS_EVENT_STARTED:
			
			Intent startedIntent = new Intent();
			startedIntent.setAction("km.location.gpscount");
			startedIntent.putExtra("gpsCount", -1);
			startedIntent.putExtra("info", "");
			// Without a context the event is dropped silently.
			if (locator.context != null) {
				startedIntent.setPackage(locator.context.getPackageName());
				locator.context.sendBroadcast(startedIntent);
			}
			break;
		// 卫星状态改变
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			
			// locationManager is set by startGps before this listener is added.
			GpsStatus gpsStatus = locator.locationManager.getGpsStatus(null); // 取当前状态
			int maxSatellites = gpsStatus.getMaxSatellites();
			Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
			int count = 0;
			// 定位状态信息
			StringBuffer statusInfo = new StringBuffer();
			int refCount = 0;
			// The loop stops at the end of the list or after maxSatellites + 1 satellites.
			while (iters.hasNext() && count <= maxSatellites) {
				count++;
				GpsSatellite gpsSatellite = iters.next();
				statusInfo.append(gpsSatellite.getPrn());
				statusInfo.append(" snr:");
				statusInfo.append(gpsSatellite.getSnr());
				statusInfo.append("\n");
				float snr = gpsSatellite.getSnr(); // 获取卫星信噪比
				// For example, satellites with SNR 25.3, 19.9 and 20.0 give a refCount of 2.
				if (snr >= 20) {
					refCount++;
				}
			}
			// The info text ends with the total number of satellites seen, which is count and not
			// refCount.
			statusInfo.append("共").append(count).append("颗星\n");
			System.out.println("搜到:" + count + "颗卫星,可用:" + refCount);

			// 发送消息；
			Intent countIntent = new Intent();
			countIntent.setAction("km.location.gpscount");
			countIntent.putExtra("gpsCount", refCount);
			countIntent.putExtra("info", statusInfo.toString());
			if (locator.context != null) {
				countIntent.setPackage(locator.context.getPackageName());
				locator.context.sendBroadcast(countIntent);
			}
			
			break;
		// 定位结束
		case GpsStatus.GPS_EVENT_STOPPED:
			
			Intent stoppedIntent = new Intent();
			stoppedIntent.setAction("km.location.gpscount");
			stoppedIntent.putExtra("gpsCount", -2);
			stoppedIntent.putExtra("info", "");
			if (locator.context != null) {
				stoppedIntent.setPackage(locator.context.getPackageName());
				locator.context.sendBroadcast(stoppedIntent);
			}
			break;
		}
	}
}

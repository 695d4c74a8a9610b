/*
 * Feeds DriverTab4Service2 from broadcasts: a "km.location" fix that differs from the stored one
 * is cloned into lastLocation and sets stopped, and "km.location.camera.rltMsg" sets
 * locationReady; LocationPollThread waits for both flags before updating cameras.
 */
package com.zalrovio.frm.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrovio.entity.Location;

/**
 * 解析广播，取得当前位置
 */
final class LocationReceiver extends BroadcastReceiver {
	final DriverTab4Service2 service;

	private LocationReceiver(final DriverTab4Service2 service) {
		super();
		this.service = service;
	}

	/**
	 * The byte parameter is ignored; it only makes this constructor the package-visible one.
	 */
	LocationReceiver(final DriverTab4Service2 service, final byte marker) {
		this(service);
	}

	/**
	 * 得到data清单中Intent的过滤action传递过来的值
	 */
	@Override
	public final void onReceive(final Context context, final Intent intent) {

		if ("km.location".equals(intent.getAction())) {

			// The coordinates arrive as doubles: "ymap" is the longitude and "xmap" the latitude.
			final Location temp = new Location(
					intent.getDoubleExtra("ymap", 0),
					intent.getDoubleExtra("xmap", 0));
			// 位置变化时保存
			if (!temp.equals(this.service.lastLocation)) {
				// If cloning fails, the old location is kept but stopped is still set.
				try {
					this.service.lastLocation = ((Location) temp.clone());
				} catch (final CloneNotSupportedException e) {
					e.printStackTrace();
				}
				this.service.stopped = true;
			}
		}
		if ("km.location.camera.rltMsg".equals(intent.getAction())) {
			this.service.locationReady = true;
		}
	}
}

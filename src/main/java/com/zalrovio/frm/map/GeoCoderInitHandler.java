/*
 * Creates MapLocator's GeoCoder when any message arrives. initGeoCoder builds it on the main
 * looper, so creation happens on the main thread. A failure is printed and leaves owner.geoCoder
 * as it was.
 */
package com.zalrovio.frm.map;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.search.geocode.GeoCoder;

final class GeoCoderInitHandler extends Handler {

	final MapLocator owner;

	GeoCoderInitHandler(MapLocator owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			owner.geoCoder = GeoCoder.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

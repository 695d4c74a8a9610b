/*
 * Posts one message to MapShow's handler from a background thread, with what taken from
 * MapShow.getMessageCode(), so the work runs on the handler's thread.
 */
package com.zalrovio.frm.map;

import android.os.Message;

final class LoadThread extends Thread {

	final MapShow mapShow;

	LoadThread(MapShow mapShow) {
		this.mapShow = mapShow;
	}

	@Override
	public void run() {
		Message msg = mapShow.handler.obtainMessage();
		msg.what = MapShow.getMessageCode();
		mapShow.handler.sendMessage(msg);
	}
}

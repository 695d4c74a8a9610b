/*
 * Runs on the service's handler and reacts to results of the connection threads. Message -1 starts
 * another ObdInitThread attempt, 1 starts PollingThread and announces the connection, and 2
 * restarts location tracking with an empty route.
 */
package com.zalrovio.frm.services;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;

final class KmDataHandler extends Handler {
	final KmDataService service;

	KmDataHandler(KmDataService context) {
		this.service = context;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			(new ObdInitThread(service, new Object())).start();
			break;
		case 1:
			(new PollingThread(service, new Object())).start();
			// Runs only with a live application instance. Music volume goes to maxVolume and
			// mobile data is switched on if auto-network is set. The status text, state broadcasts
			// -2, -1 and -4, and connect state 2 then report the connection.
			if (ExitApplication.getInstance() != null) {
				service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						service.maxVolume, 0);
				if (service.userSetting.getAutoNet2())
					service.switchMobileData(true);

				service.statusMessage.delete(0, service.statusMessage.length());
				service.statusMessage.append(service
						.getString(R.string.kmdata_text08));
				service.sendStateBroadcast(-2);
				service.sendStateBroadcast(-1);
				service.sendStateBroadcast(-4);
				service.trip.setConnectState(2);
				if (ExitApplication.getInstance().getStateListener() != null) {
					ExitApplication.getInstance().getStateListener().onStateChanged(1);
				}
				service.infoText = ExitApplication.getInstance().getRouteHelper().getBlueAddr();
				// With a non-empty device address, the address is saved and the activation upload
				// starts.
				if (!StringUtils2.isEmpty(service.infoText)) {
					service.saveMac(service.infoText);
					(new DataUploadThread(service)).start();
				}
			}
			break;
		case 2:
			service.locationStore = MapManager.getInstance(
					"KmDataService", service);
			service.locationStore.getRoute("KmDataService").clear(); 
			service.locationStore.startTracking("KmDataService");
			break;
		default:
			break;

		}
	}
}

package com.zalrovio.frm.driver;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.entity.Camera;
import com.zalrovio.entity.Location;
import com.zalrovio.util.CameraQueryManager;
import com.zalrovio.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每秒检查GPS状态，有新位置时查找前方探头并广播
 */
final class ServiceLocationThread extends Thread {

	final DriverTab4Service service;

	ServiceLocationThread(DriverTab4Service service) {
		this.service = service;
	}

	@Override
	public final void run() {
		int handled = 0;
		try {
			while (service.active) {
				// lastStatus: 1 GPS on, 2 GPS off; only a change is broadcast.
				int status = CommonUtils.isGpsEnabled(service) ? 1 : 2;
				if (status != DriverTab4Service.lastStatus) {
					DriverTab4Service.lastStatus = status;
					DriverTab4Service.sendGpsStateBroadcast(service, status == 1);
				}
				List<Location> locations = new ArrayList<Location>();
				synchronized (service.routePoints) {
					int size = service.routePoints.size();
					if (size > handled) {
						handled = size;
						// The last five points give the heading.
						for (LatLng p : service.routePoints.subList(Math.max(0, size - 5), size)) {
							locations.add(new Location(p.longitude, p.latitude));
						}
					}
				}
				if (!locations.isEmpty()) {
					// The first fix of this run is announced once.
					if (DriverTab4Service.serviceState == 0) {
						DriverTab4Service.serviceState = 1;
						DriverTab4Service.sendGpsReadyBroadcast(service);
					}
					CameraQueryManager.setContext(service);
					CameraQueryManager.processLocations(locations);
					Camera camera = CameraQueryManager.getCurrentCamera();
					DriverTab4Service.lastCamera = camera;
					DriverTab4Service.sendCameraBroadcast(service, camera);
				}
				sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

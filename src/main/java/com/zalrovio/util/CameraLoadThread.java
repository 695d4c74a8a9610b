/*
 * Reloads the shared camera list on a background thread: it records the given location as
 * CarUtil.lastLocation, then replaces CarUtil.cameras with what CameraDao finds near it.
 */
package com.zalrovio.util;

import com.zalrovio.dao.CameraDao;
import com.zalrovio.entity.Location;

final class CameraLoadThread extends Thread {
	private Location location;

	public CameraLoadThread(Location location) {
		this.location = location;
	}

	@Override
	public final void run() {
		CameraDao dao = new CameraDao();
		CarUtil.lastLocation = new Location(location.getLon(), location.getLat());
		CarUtil.cameras = dao.findNearby(location);
		super.run();
	}
}

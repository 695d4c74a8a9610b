/*
 * Background loop that, about once a second while the service is active, refreshes nearby cameras
 * from the last location and broadcasts the nearest one. It acts only when LocationReceiver has
 * set both stopped (a new position) and locationReady (a camera result), and it clears both, so
 * each pair leads to one update.
 */
package com.zalrovio.frm.driver;

import com.zalrovio.entity.Location;
import com.zalrovio.util.CameraQueryManager;

/**
 * 轮询位置并更新最近的相机
 */
final class LocationPollThread extends Thread {
	final DriverTab4Service2 service;

	LocationPollThread(final DriverTab4Service2 service) {
		super();
		this.service = service;
	}


	@Override
	public final void run() {
		// Any exception, including an interrupt during sleep, ends the loop for good.
		try {
			while (this.service.active) {
				final Location temp = this.service.lastLocation;
				// A longitude of 0 is taken as no fix yet.
				if (temp.getLon() != 0) {
					// 位置有更新时再执行
					if (this.service.stopped) {
						this.service.stopped = false;
						// 已收到相机结果
						if (this.service.locationReady) {
							this.service.locationReady = false;
							// 更新相机数据
							CameraQueryManager
									.updateCameras((Location) temp.clone());
							// 取得最近的一个摄像头
							DriverTab4Service2.currentCamera = CameraQueryManager
									.getCurrentCamera();
							DriverTab4Service2
									.sendCameraBroadcast(this.service,
											DriverTab4Service2.currentCamera);
							sleep(1000);
							super.run();
							continue;
						}
					}
				}
				sleep(1000);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}

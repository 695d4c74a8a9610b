/*
 * After a 35 second wait, switches mobile data off if the auto-network setting is on and the
 * trip's GPS count is still 0; exceptions are only printed.
 */
package com.zalrovio.frm.services;

final class AutoNetRetryThread extends Thread{
	final KmDataService service;

	AutoNetRetryThread(KmDataService service) {
		this.service=service;
	}

	public void run() {
		try {
			Thread.sleep(35000);
			if (service.userSetting.getAutoNet2()) {
				if (service.trip.getGpsCount() == 0)
					service.switchMobileData(false);
			}

		} catch (Exception ex) {
			try {
				ex.printStackTrace();
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}
}

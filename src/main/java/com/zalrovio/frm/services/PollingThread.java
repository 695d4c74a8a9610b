/*
 * Collects data while service.running is true: each round sleeps for shortDelay, calls setData and
 * sends state broadcast 1.
 */
package com.zalrovio.frm.services;

final class PollingThread extends Thread {
	
	final KmDataService service;
	private Object lock = null;

	public PollingThread(KmDataService service,Object lock) {
		this.service=service;
		this.lock = lock;
	}

	public void run() {
		try {
			synchronized (lock) {
				boolean flag = true;

				// keep collecting while the service is running; errors only get reported
				while (flag) {

					if (service.running == true) {
						try {
							Thread.sleep(service.shortDelay);
							service.setData();
							service.sendStateBroadcast(1);

						} catch (Exception e) {
							// A failing round reports -1 and the loop goes on; only running
							// becoming false ends it.
							e.printStackTrace();
							service.sendStateBroadcast(-1);

						}

					} else {
						flag = false;
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}

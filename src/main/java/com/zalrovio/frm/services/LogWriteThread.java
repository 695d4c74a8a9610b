/*
 * Appends one timestamped line, time:message with the time formatted by dateformat07, to the
 * service's log file on its own thread. Writes are serialized only among threads built with the
 * same lock object; on an exception the trace is printed and the line is dropped.
 */
package com.zalrovio.frm.services;

import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.frame.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class LogWriteThread extends Thread {
	final KmDataService service;
	private Object lock = null;
	private String message = "";

	public LogWriteThread(KmDataService service,Object lock, String message) {
		this.service=service;
		this.lock = lock;
		this.message = message;
	}

	public void run() {
		synchronized (lock) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						service.getString(R.string.dateformat07));
				Calendar cal = Calendar.getInstance();
				String mTime = sdf.format(cal.getTime());

				FileStorageUtil.appendRouteData(service.logFileName, mTime + ":" + message + "\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

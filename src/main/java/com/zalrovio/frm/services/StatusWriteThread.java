/*
 * Hands the text to the application's openMapResult on a separate thread; any exception, including
 * a missing application instance, is only printed.
 */
package com.zalrovio.frm.services;

import com.zalrovio.frame.ExitApplication;

final class StatusWriteThread extends Thread {
	final KmDataService service;
	private String text = "";
	

	public StatusWriteThread(KmDataService service, String text) {
		this.service=service;
		this.text = text;
	}

	public void run() {
		try {
			ExitApplication.getInstance().openMapResult(text);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}

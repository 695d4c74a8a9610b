/*
 * Sends the activation call for the user id and infoText, which KmDataHandler sets to the device
 * address, on its own thread; failures are only printed.
 */
package com.zalrovio.frm.services;

final class DataUploadThread extends Thread {
	final KmDataService service;

	DataUploadThread(KmDataService service) {
		this.service=service;
	}

	
	public void run() {
		try {
			service.uploader.activateAndroid(service.getUserId(), service.infoText);
		} catch (Exception e1) {
			try {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

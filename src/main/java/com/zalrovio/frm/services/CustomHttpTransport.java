/*
 * Makes ksoap2's HttpTransportSE open its connections through HttpServiceConnection, so that a
 * connect timeout in milliseconds can be applied.
 */
package com.zalrovio.frm.services;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

public final class CustomHttpTransport extends HttpTransportSE {
	private int timeout = 30 * 1000; // Current Timeout

	public CustomHttpTransport(String url, int timeOut) {
		super(url);
		this.timeout = timeOut;
	}

	/**
	 * ksoap2 calls this for each request. The timeout given to the constructor replaces the 30 000
	 * ms default, and it limits only the connect phase.
	 */
	protected ServiceConnection getServiceConnection() throws IOException {
		HttpServiceConnection serviceConnection = new HttpServiceConnection(url);
		serviceConnection.setConnectTimeout(timeout);
		return serviceConnection;
	}
}

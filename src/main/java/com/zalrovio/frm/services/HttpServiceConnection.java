/*
 * Adapts a java.net HttpURLConnection to ksoap2's ServiceConnection interface. This lets the SOAP
 * transport set the method and headers, write the request body, and read the response or error
 * stream. Every method forwards to the one wrapped connection.
 */
package com.zalrovio.frm.services;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.ksoap2.transport.ServiceConnection;

public final class HttpServiceConnection implements ServiceConnection {
	private HttpURLConnection connection;

	/**
	 * Opening the URLConnection does not contact the server yet. Output is enabled so the SOAP
	 * envelope can be written, and caching is off so each call goes out to the server.
	 */
	public HttpServiceConnection(String url) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	/**
	 * Call this before connect() or before opening a stream, because a timeout set after
	 * connecting has no effect.
	 */
	public void setConnectTimeout(int timeout) {
		connection.setConnectTimeout(timeout);
	}

	public void connect() throws IOException {
		connection.connect();
	}

	public void disconnect() {
		connection.disconnect();
	}

	/**
	 * Returns null when the connection has not failed or the server sent no error body.
	 */
	public InputStream getErrorStream() {
		return connection.getErrorStream();
	}

	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	public void setRequestMethod(String method) throws ProtocolException {
		connection.setRequestMethod(method);
	}

	public void setRequestProperty(String key, String value) {
		connection.setRequestProperty(key, value);
	}
}

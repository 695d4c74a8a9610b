// Stands in for ksoap2-android's HttpTransportSE (not served by Maven Central): posts a SOAP 1.1
// envelope through the ServiceConnection the subclass makes and parses the answer into bodyIn.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;

public abstract class HttpTransportSE {
	protected String url;
	/** When set, the last request and answer are kept in requestDump and responseDump. */
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	protected abstract ServiceConnection getServiceConnection() throws IOException;

	public void call(String soapAction, SoapEnvelope envelope) throws Exception {
		String request = envelope.toXml();
		byte[] body = request.getBytes("UTF-8");
		ServiceConnection connection = getServiceConnection();
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestMethod("POST");
		try {
			connection.connect();
			OutputStream os = connection.openOutputStream();
			os.write(body);
			os.close();
			InputStream is;
			try {
				is = connection.openInputStream();
			} catch (IOException e) {
				is = connection.getErrorStream();
				if (is == null) {
					throw e;
				}
			}
			byte[] answer = readAll(is);
			if (debug) {
				requestDump = request;
				responseDump = new String(answer, "UTF-8");
			}
			envelope.parse(new ByteArrayInputStream(answer));
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = is.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		is.close();
		return bos.toByteArray();
	}
}

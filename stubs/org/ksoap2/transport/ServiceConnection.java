// Stands in for ksoap2-android's ServiceConnection (not served by Maven Central): the connection a
// transport sends its request through; the app implements it in HttpServiceConnection.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ServiceConnection {
	void connect() throws IOException;

	void disconnect();

	InputStream getErrorStream();

	InputStream openInputStream() throws IOException;

	OutputStream openOutputStream() throws IOException;

	void setRequestMethod(String method) throws IOException;

	void setRequestProperty(String key, String value);
}

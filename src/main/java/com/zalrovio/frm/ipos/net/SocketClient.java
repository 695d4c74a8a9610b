package com.zalrovio.frm.ipos.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/** Forwards a terminal packet to the platform at ip:port and returns its answer; null when unreachable. */
public final class SocketClient {
	public static String ip;
	public static int port;
	private static Socket socket;

	public static synchronized byte[] send(byte[] data) {
		try {
			if (socket == null || socket.isClosed()) {
				socket = new Socket(ip, port);
				socket.setSoTimeout(30000);
			}
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n = in.read(buf);
			while (n > 0) {
				out.write(buf, 0, n);
				if (in.available() <= 0) break;
				n = in.read(buf);
			}
			if (n < 0) {
				close();
			}
			return out.size() > 0 ? out.toByteArray() : null;
		} catch (IOException e) {
			close();
			return null;
		}
	}

	public static synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}
}

package com.baidu.navisdk.util.verify;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 导航服务验证Socket工厂类
 */
public class SslSocketFactory implements LayeredSocketFactory, SocketFactory {

	private SSLContext sslcontext = null;

	private final X509HostnameVerifier hostnameVerifier = new BrowserCompatHostnameVerifier();

	private static SSLContext createSSLContext() throws IOException {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// Null managers make the context use the platform's default key managers, trust
			// managers and random source.
			context.init(null, (TrustManager[]) null, null);
			return context;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext getSSLContext() throws IOException {
		if (this.sslcontext == null) {
			this.sslcontext = createSSLContext();
		}
		return this.sslcontext;
	}

	/*
	 * 连接socket，并按参数设置连接和读取超时
	 */
	@Override
	public Socket connectSocket(Socket socket, String remoteHost,
			int remotePort, InetAddress localAddress, int localPort,
			HttpParams params) throws IOException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddr = new InetSocketAddress(remoteHost,
				remotePort);
		// A socket passed in must already be an SSLSocket, or this cast throws ClassCastException.
		SSLSocket sslsock = (SSLSocket) ((socket != null) ? socket
				: createSocket());

		// Binds only when a local address or a positive port is given. A negative port then
		// becomes 0, any free port.
		if ((localAddress != null) || (localPort > 0)) {
			// we need to bind explicitly
			if (localPort < 0)
				localPort = 0; // indicates "any"
			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslsock.bind(isa);
		}

		// The handshake happens only after connect. The hostname is checked against the peer
		// certificate only after that.
		sslsock.connect(remoteAddr, connTimeout);
		sslsock.setSoTimeout(soTimeout);
		try {
			hostnameVerifier.verify(remoteHost, sslsock);
		} catch (IOException e) {
			// On a hostname mismatch the socket is closed before rethrowing, so callers never get
			// an unchecked connection.
			try {
				sslsock.close();
			} catch (Exception ignored) {
			}
			throw e;
		}
		return sslsock;
	}

	@Override
	public Socket createSocket() throws IOException {
		return getSSLContext().getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) this.getSSLContext().getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		hostnameVerifier.verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public boolean equals(Object obj) {
		// Every instance is equal because they share no per-instance settings; hashCode is kept
		// consistent with this.
		return ((obj != null) && obj.getClass().equals(SslSocketFactory.class));
	}

	@Override
	public int hashCode() {
		return SslSocketFactory.class.hashCode();
	}

	@Override
	public boolean isSecure(Socket sock) {
		return true;
	}
}

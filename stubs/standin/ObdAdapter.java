// Stands in for the car's OBD-II adapter (an ELM327-style Bluetooth or Wi-Fi dongle) and the car
// behind it: answers the AT commands and the mode 01 / 03 / 04 / 07 requests the app sends, from
// the car state below, which a test or a run sets. It serves any stream pair (a Bluetooth
// socket's) or TCP connections on 127.0.0.1 (the Wi-Fi adapter's address is a setting:
// obd.wifi.host / obd.wifi.port).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObdAdapter {
	/** Ignition on: the car's computer answers; off: every mode 01 request gives NO DATA. */
	public volatile boolean ecuOn = true;
	public volatile int rpm;
	/** km/h */
	public volatile int speed;
	/** °C */
	public volatile int coolantTemp = 90, intakeTemp = 25, ambientTemp = 20;
	/** kPa */
	public volatile int manifoldPressure = 35, baroPressure = 101;
	/** Air flow in g/s; -1: the car has no MAF sensor (PID 10 is not answered). */
	public volatile double maf = -1;
	/** Fault codes such as "P0133"; stored ones light the MIL. */
	public final List<String> storedCodes = new CopyOnWriteArrayList<String>();
	public final List<String> pendingCodes = new CopyOnWriteArrayList<String>();
	private boolean echo = true;
	private ServerSocket server;

	/** Answers requests from in on out until in ends. */
	public void serve(InputStream in, OutputStream out) throws IOException {
		StringBuilder cmd = new StringBuilder();
		for (int c; (c = in.read()) != -1;) {
			if (c != '\r') {
				if (c != '\n') {
					cmd.append((char) c);
				}
				continue;
			}
			String request = cmd.toString();
			cmd.setLength(0);
			if (request.trim().length() == 0) {
				continue;
			}
			String echoed = echo ? request + "\r" : "";
			out.write((echoed + answer(request) + "\r\r>").getBytes("US-ASCII"));
			out.flush();
		}
	}

	/** Listens on 127.0.0.1 (port 0: any free port) and serves each connection; gives the port. */
	public int listen(int port) throws IOException {
		server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Thread t = new Thread(() -> {
						try (Socket socket = s) {
							serve(socket.getInputStream(), socket.getOutputStream());
						} catch (IOException ignored) {
						}
					});
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	public void close() throws IOException {
		if (server != null) {
			server.close();
		}
	}

	/** The reply to one request, without echo and prompt. */
	public synchronized String answer(String request) {
		String cmd = request.toUpperCase().replace(" ", "");
		if (cmd.equals("ATZ")) {
			echo = true;
			return "ELM327 v1.5";
		}
		if (cmd.startsWith("ATE")) {
			echo = cmd.equals("ATE1");
			return "OK";
		}
		if (cmd.equals("ATDP")) {
			return "AUTO, ISO 15765-4 (CAN 11/500)";
		}
		if (cmd.startsWith("AT")) {
			return "OK";
		}
		if (!ecuOn) {
			return "NO DATA";
		}
		if (cmd.equals("03")) {
			return codes("43", storedCodes);
		}
		if (cmd.equals("07")) {
			return codes("47", pendingCodes);
		}
		if (cmd.equals("04")) {
			storedCodes.clear();
			pendingCodes.clear();
			return "44";
		}
		if (cmd.length() != 4 || !cmd.startsWith("01")) {
			return "?";
		}
		String pid = cmd.substring(2);
		String data = data(pid);
		return data == null ? "NO DATA" : "41 " + pid + data;
	}

	private String data(String pid) {
		switch (pid) {
		case "00": // PIDs 01-20 answered: 01 05 0B 0C 0D 0F (and 10 with a MAF sensor)
			int mask = 1 << 31 | 1 << 27 | 1 << 21 | 1 << 20 | 1 << 19 | 1 << 17 | (maf >= 0 ? 1 << 16 : 0);
			return bytes(mask >>> 24, mask >>> 16 & 255, mask >>> 8 & 255, mask & 255);
		case "01":
			return bytes((storedCodes.isEmpty() ? 0 : 0x80) | storedCodes.size(), 0x07, 0x65, 0x00);
		case "05":
			return bytes(coolantTemp + 40);
		case "0B":
			return bytes(manifoldPressure);
		case "0C":
			return bytes(rpm * 4 >> 8, rpm * 4 & 255);
		case "0D":
			return bytes(speed);
		case "0F":
			return bytes(intakeTemp + 40);
		case "10":
			int flow = (int) Math.round(maf * 100);
			return maf < 0 ? null : bytes(flow >> 8, flow & 255);
		case "33":
			return bytes(baroPressure);
		case "46":
			return bytes(ambientTemp + 40);
		default:
			return null;
		}
	}

	/** Mode 03/07 answer: three codes a line, padded with 00 00. */
	private static String codes(String head, List<String> list) {
		StringBuilder reply = new StringBuilder();
		for (int i = 0; i == 0 || i < list.size(); i += 3) {
			reply.append(i == 0 ? "" : "\r").append(head);
			for (int j = i; j < i + 3; j++) {
				String code = j < list.size() ? list.get(j) : null;
				int first = code == null ? 0 : "PCBU".indexOf(code.charAt(0)) << 2 | code.charAt(1) - '0';
				String rest = code == null ? "000" : code.substring(2);
				reply.append(' ').append(Integer.toHexString(first).toUpperCase()).append(rest.charAt(0))
						.append(' ').append(rest.substring(1));
			}
		}
		return reply.toString();
	}

	private static String bytes(int... values) {
		StringBuilder s = new StringBuilder();
		for (int v : values) {
			s.append(String.format(" %02X", v));
		}
		return s.toString();
	}
}

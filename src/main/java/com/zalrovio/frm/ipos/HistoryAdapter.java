package com.zalrovio.frm.ipos;

import java.io.IOException;

/**
 * Reads frames from the terminal's serial port and hands each to the activity. A 0x3c frame is
 * type, 2 length bytes and data; every other frame is type, 2 length bytes and length+1 more bytes.
 */
final class HistoryAdapter extends Thread {
	final IPosActivity activity;

	HistoryAdapter(IPosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		byte[] buf = new byte[4096];
		try {
			while (!activity.stopped) {
				int type = activity.serialIn.read();
				if (type < 0) break;
				buf[0] = (byte) type;
				if (!readFully(buf, 1, 2)) break;
				int len = ((buf[1] & 0xff) << 8) | (buf[2] & 0xff);
				int total = type == 0x3c ? 3 + len : len + 4;
				if (total > buf.length) {
					if (!skipFully(buf, total - 3)) break;
					continue;
				}
				if (!readFully(buf, 3, total - 3)) break;
				activity.handleSerialData(buf, total);
			}
		} catch (IOException e) {
		}
		activity.pollThread = null;
	}

	private boolean skipFully(byte[] b, int len) throws IOException {
		while (len > 0) {
			int n = Math.min(len, b.length);
			if (!readFully(b, 0, n)) return false;
			len -= n;
		}
		return true;
	}

	private boolean readFully(byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = activity.serialIn.read(b, off, len);
			if (n < 0) return false;
			off += n;
			len -= n;
		}
		return true;
	}
}

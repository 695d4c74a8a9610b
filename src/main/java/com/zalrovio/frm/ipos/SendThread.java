package com.zalrovio.frm.ipos;

import java.io.IOException;

/** Writes the queued reply and platform result to the terminal's serial port. */
final class SendThread extends Thread {
	final IPosActivity activity;

	SendThread(IPosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (!activity.stopped) {
			byte[] out = null;
			synchronized (activity.lock) {
				if (activity.pendingReply != null) {
					out = activity.pendingReply;
					activity.pendingReply = null;
				} else if (activity.pendingResult != null) {
					out = activity.pendingResult;
					activity.pendingResult = null;
				} else {
					try {
						activity.lock.wait(500);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
			if (out != null) {
				try {
					activity.serialOut.write(out);
					activity.serialOut.flush();
					IPosActivity.logBytes(out, "SERIAL_TO_POS");
				} catch (IOException e) {
					break;
				}
			}
		}
		activity.sendThread = null;
	}
}

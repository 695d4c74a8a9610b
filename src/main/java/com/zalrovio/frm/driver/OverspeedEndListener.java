/*
 * Frees the overspeed warning player when it ends and sets waitingLocation so DriverReceiver can
 * start the next camera alert.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class OverspeedEndListener implements MediaPlayer.OnCompletionListener{
	
	final OverspeedCompletionListener receiver;
	
	OverspeedEndListener(OverspeedCompletionListener receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
		receiver.receiver.receiver.receiver.activity.waitingLocation=true;
	}
}

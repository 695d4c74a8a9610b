/*
 * Resets and releases the finished start-tone player that DriverReceiver plays on the first
 * camera-ready broadcast.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener{
	
	final DriverReceiver receiver;
	
	ReleaseOnCompletionListener(DriverReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
	}
}

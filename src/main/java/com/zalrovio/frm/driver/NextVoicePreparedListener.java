/*
 * Starts speedPlayer, which AlertCompletionListener loaded with the camera-type announcement,
 * reaching the activity through the receiver links.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class NextVoicePreparedListener implements MediaPlayer.OnPreparedListener{
	
	final AlertCompletionListener receiver;
	
	NextVoicePreparedListener(AlertCompletionListener receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		receiver.receiver.activity.speedPlayer.start();
	}
}

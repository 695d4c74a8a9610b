/*
 * Starts warnPlayer, which SpeedVoiceCompletionListener loaded with the speed-limit announcement,
 * reaching the activity through the receiver links.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class SpeedVoicePreparedListener implements MediaPlayer.OnPreparedListener{
	
	final SpeedVoiceCompletionListener receiver;
	
	SpeedVoicePreparedListener(SpeedVoiceCompletionListener receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		receiver.receiver.receiver.activity.warnPlayer.start();
	}
}

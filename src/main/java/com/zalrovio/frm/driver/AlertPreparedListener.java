/*
 * Starts the alarm tone that CameraAlert.play loaded once the player is prepared.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class AlertPreparedListener implements MediaPlayer.OnPreparedListener{
	
	final CameraAlert receiver;
	
	AlertPreparedListener(CameraAlert receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// Starts the shared alarmPlayer field rather than mp, so it acts on whatever that field
		// holds at this moment.
		receiver.activity.alarmPlayer.start();
	}
}

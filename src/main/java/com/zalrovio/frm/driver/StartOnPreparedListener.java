/*
 * Starts the activity's alarmPlayer, which holds the start tone DriverReceiver loads on the first
 * camera-ready broadcast.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener{
	
	final DriverReceiver receiver;
	
	StartOnPreparedListener(DriverReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		receiver.activity.alarmPlayer.start();
	}
}

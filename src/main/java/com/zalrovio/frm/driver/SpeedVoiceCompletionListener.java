/*
 * Follows the camera-type announcement by freeing that player. If the camera has a speed limit
 * whose string maps to a sound in voiceResources, it loads that sound on warnPlayer, with
 * SpeedVoicePreparedListener to start it and OverspeedCompletionListener to follow. With no limit
 * or no mapped sound, the chain ends here and sets waitingLocation so new alerts can start.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class SpeedVoiceCompletionListener implements MediaPlayer.OnCompletionListener{
	
	final AlertCompletionListener receiver;
	
	SpeedVoiceCompletionListener(AlertCompletionListener receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
		// 有限速值时播报对应语音
		if (receiver.receiver.camera.getSpeed() != null) {
			String speed = receiver.receiver.camera.getSpeed();
			Integer snd = BackClickListener.voiceResources.get(speed);
			if (snd != null) {
				if (receiver.receiver.activity.warnPlayer != null) {
					receiver.receiver.activity.warnPlayer.release();
				}
				receiver.receiver.activity.warnPlayer = MediaPlayer.create(receiver.receiver.activity, snd);
				receiver.receiver.activity.warnPlayer.setLooping(false);
				receiver.receiver.activity.warnPlayer.setOnPreparedListener(new SpeedVoicePreparedListener(this));
				receiver.receiver.activity.warnPlayer.setOnCompletionListener(new OverspeedCompletionListener(this));
			}else{
				receiver.receiver.activity.waitingLocation=true;
			}
		}else{
			receiver.receiver.activity.waitingLocation = true;
		}
	}
	
}

/*
 * Runs when the alarm tone from CameraAlert ends. It frees that player, then looks up the camera's
 * type in voiceResources. If the type maps to a sound, it loads that sound on the activity's
 * speedPlayer, with NextVoicePreparedListener to start it and SpeedVoiceCompletionListener to
 * carry the chain on; if not, it sets waitingLocation so a new alert can start.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class AlertCompletionListener implements MediaPlayer.OnCompletionListener{
	
	final CameraAlert receiver;
	
	AlertCompletionListener(CameraAlert receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
		Integer snd = BackClickListener.voiceResources.get(receiver.camera.getType());
		if (snd != null) {
			if (receiver.activity.speedPlayer != null) {
				receiver.activity.speedPlayer.release();
			}
			receiver.activity.speedPlayer = MediaPlayer.create(receiver.activity, snd);
			receiver.activity.speedPlayer.setLooping(false);
			receiver.activity.speedPlayer.setOnPreparedListener(new NextVoicePreparedListener(this));
			receiver.activity.speedPlayer.setOnCompletionListener(new SpeedVoiceCompletionListener(this));
		}else{
			receiver.activity.waitingLocation=true;
		}
	}
	
}

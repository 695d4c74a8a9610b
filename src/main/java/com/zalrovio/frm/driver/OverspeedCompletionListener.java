/*
 * Final step of the voice chain after the speed-limit announcement. It frees that player and
 * compares the current speed from the route helper with the camera's speed limit, parsed as a
 * Double. If the car is faster, it plays the sound mapped to key "999" on carPassPlayer, and
 * OverspeedEndListener sets waitingLocation later. With no route helper, or when the car is not
 * faster, it sets waitingLocation at once.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frm.bluetooth.CarState;

final class OverspeedCompletionListener implements MediaPlayer.OnCompletionListener{
	
	final SpeedVoiceCompletionListener receiver;
	
	OverspeedCompletionListener(SpeedVoiceCompletionListener receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
		CarState carState = ExitApplication.getInstance().getRouteHelper();
		if (carState != null&&carState.getSpeed() > Double.valueOf(receiver.receiver.receiver.camera.getSpeed())) {
			Integer snd = BackClickListener.voiceResources.get("999");
			if(receiver.receiver.receiver.activity.carPassPlayer!=null){
				receiver.receiver.receiver.activity.carPassPlayer.release();
			}
			receiver.receiver.receiver.activity.carPassPlayer = MediaPlayer.create(receiver.receiver.receiver.activity, snd);
			receiver.receiver.receiver.activity.carPassPlayer.setLooping(false);
			receiver.receiver.receiver.activity.carPassPlayer.start();
			receiver.receiver.receiver.activity.carPassPlayer.setOnCompletionListener(new OverspeedEndListener(this));
		} else {
			receiver.receiver.receiver.activity.waitingLocation = true;
		}
	}
}

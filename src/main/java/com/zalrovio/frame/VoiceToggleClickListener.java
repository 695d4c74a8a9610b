/*
 * Toggles voice playback of the district name. It first reloads the shared user setting into the
 * activity, and when that setting's sound flag is off it only shows a toast.
 */
package com.zalrovio.frame;

import android.view.View;
import android.widget.Toast;

/**
 * 事件监听
 * 
 */

final class VoiceToggleClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	VoiceToggleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 刷新设置是否允许播放音乐
		activity.userSetting = ExitApplication.getInstance().getUserSetting();
		if (!activity.userSetting.getSound2()) {
			Toast.makeText(activity, 
					R.string.wether_play_sound, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Starting speech switches the button to voice_play2. Stopping clears the queue, resets
		// voicePlaying and restores voice_play1.
		if (!activity.voicePlaying) {
			activity.textToSpeech(
					ExitApplication.getInstance().getDistrictName());
			activity.voiceButton.setBackgroundResource(
					R.drawable.voice_play2);
		} else {
			activity.voiceQueue.clear();
			activity.voicePlaying = false;
			activity.voiceButton.setBackgroundResource(
					R.drawable.voice_play1);
		}
	}
}

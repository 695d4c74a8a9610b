/*
 * Advances the alert queue of WeatherSoundPlayer after each clip: it drops the finished head,
 * plays the next clip, and once the queue is empty sets started and frees the "driver4" audio
 * slot.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class WeatherSoundCompletion implements MediaPlayer.OnCompletionListener {
	final WeatherSoundPlayer player;

	WeatherSoundCompletion(final WeatherSoundPlayer player) {
		this.player = player;
	}

	/**
	 * 播放队列中的下一个声音
	 */
	@Override
	public final void onCompletion(final MediaPlayer mediaPlayer) {
		if (this.player.sounds.size() > 0) {
			this.player.sounds.remove(0);
		}
		this.player.playQueue();
		if (this.player.sounds.size() == 0) {
			DriverTab4Service0.started = true;
			// 释放音频资源，修改播放状态
			this.player.service.settings.releaseResource("driver4");
		}
	}
}

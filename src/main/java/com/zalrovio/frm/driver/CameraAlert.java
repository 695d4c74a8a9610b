/*
 * Holds one camera alert, made up of the sound resource and the camera it concerns, and starts the
 * alert chain on the activity's shared alarmPlayer. play first releases any earlier alarmPlayer,
 * so a new alert cuts off one still sounding. It then raises the music stream to full volume and
 * attaches AlertPreparedListener to start playback and AlertCompletionListener to continue with
 * voice prompts.
 */
package com.zalrovio.frm.driver;

import android.app.Service;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zalrovio.entity.Camera;

/**
 * 探头语音播报与报警声音播放实现类
 */
final class CameraAlert {
	
	final DriverTab4Activity activity;
	
	Integer soundResId = 0;	//声音
	
	Camera camera;
	
	public CameraAlert(DriverTab4Activity activity, int soundResId, Camera camera) {
		this.activity = activity;
		this.soundResId = soundResId;
		this.camera = camera;
	}
	
	public final void play() {
		if (activity.alarmPlayer != null) {
			activity.alarmPlayer.release();
		}
		activity.alarmPlayer = MediaPlayer.create(activity, soundResId);
		activity.alarmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		AudioManager audioManager=(AudioManager) activity.getSystemService(Service.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		activity.alarmPlayer.setLooping(false);
		activity.alarmPlayer.setOnPreparedListener(new AlertPreparedListener(this));
		activity.alarmPlayer.setOnCompletionListener(new AlertCompletionListener(this));
	}
}

/*
 * Builds and plays a spoken camera alert. queueSounds fills a list of raw sound ids and calls
 * playQueue, which plays the head clip on the service's shared MediaPlayer; WeatherSoundCompletion
 * then removes each finished clip and calls playQueue again until the list is empty. Each exit
 * that plays nothing sets DriverTab4Service0.started so CameraReceiver may announce again, and
 * frees the "driver4" slot. queueSounds has to run before playQueue, because sounds stays null
 * until then.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

import com.zalrovio.entity.Camera;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frm.bluetooth.CarState;

import java.util.ArrayList;
import java.util.List;

/**
 * 按队列播放相机提示音
 */
final class WeatherSoundPlayer {
	Camera camera;
	List<Integer> sounds;
	Integer firstSoundId = 0;
	final DriverTab4Service0 service;

	/**
	 * 构造函数,实例化
	 */
	public WeatherSoundPlayer(final DriverTab4Service0 service,
			final int rawid,
			final Camera ginfo) {
		this.service = service;
		firstSoundId = rawid;
		camera = ginfo;
	}

	/**
	 * 播放语音
	 */
	final void playQueue() {
		try {
			// 取值判断语音设置
			service.userSetting = ExitApplication.getInstance().getUserSetting();
			// The slot is requested and the user setting reread for every clip, so a refused slot,
			// sound2 turned off or a call that starts stops the rest of the queue.
			if (service.settings.requestResource("driver4", 10) &&
					service.userSetting.getSound2()) {
				// 当播放集合的值不为空,且未在通话中
				if (this.sounds.size() > 0 && !DriverTab4Service0.muted) {
					if (service.settings.player == null) {
						service.settings.player = new MediaPlayer();
					} else {
						service.settings.player.release();
					}
					// 加载声音
					if (this.sounds.get(0) != null) {
						service.settings.player = MediaPlayer.create(service,
								(this.sounds.get(0)).intValue());
						service.settings.player.setLooping(false);
						service.settings.player.start();
						// 播放完成后继续播放队列
						service.settings.player
								.setOnCompletionListener(new WeatherSoundCompletion(
										this));
					} else {
						// A null id, from a key that voiceResources lacks, is removed and the
						// method recurses onto the next entry.
						if (this.sounds.size() > 0) {
							this.sounds.remove(0);
						}
						this.playQueue();
						if (this.sounds.size() == 0) {
							DriverTab4Service0.started = true;
							// 释放音频资源，修改播放状态
							service.settings.releaseResource("driver4");
						}
					}
					// 播放集合为空，或者在通话中
				} else {
					// 重置状态
					DriverTab4Service0.started = true;
					// 释放音频资源，修改播放状态
					service.settings.releaseResource("driver4");
				}
			} else {
				// 重置状态
				DriverTab4Service0.started = true;
				// 释放音频资源，修改播放状态
				service.settings.releaseResource("driver4");
			}
		} catch (final Exception e) {
			// On any error the queue is emptied, so a later completion callback ends the queue
			// instead of playing on.
			DriverTab4Service0.started = true;
			e.printStackTrace();
			// 释放播放器
			service.settings.releaseResource("driver4");
			this.sounds.clear();
		}
	}

	/**
	 * 将相机数据封装为播放集合
	 */
	public final void queueSounds() {
		// Entries go in this order: distance, camera type, speed limit, then speeding warning; any
		// of the lookups after the first may give null, and playQueue skips those.
		this.sounds = new ArrayList<Integer>();
		// 距离提示音
		this.sounds.add(this.firstSoundId);
		// 相机类型
		this.sounds.add(BackClickListener.voiceResources.get(this.camera
				.getType()));
		// 无限速时只报类型
		if (this.camera.getSpeed() != null) {

			// 转换速度集合
			final String key = this.camera.getSpeed();
			final Integer _rawid = BackClickListener.voiceResources.get(key);
			// 加入限速提示音
			this.sounds.add(_rawid);
			// 有对应限速提示音时判断是否超速
			if (_rawid != null) {

				// The speeding clip, key "999", is added only when a speed-limit clip exists and
				// the car speed exceeds the limit parsed from the speed string: a limit of "60"
				// with speed 72 adds it, while speed 60 does not.
				final CarState carstate = ExitApplication.getInstance()
						.getRouteHelper();
				// 超速提示
				if (carstate != null &&
						carstate.getSpeed() > Double
								.valueOf(this.camera.getSpeed())) {
					final Integer alertId = BackClickListener.voiceResources
							.get("999");
					// 加入超速提示音
					this.sounds.add(alertId);
				}
			}
		}
		this.playQueue();
	}
}

/*
 * Dispatches location-service broadcasts by action for the camera warning mode. A first GPS fix
 * plays a start prompt, the start and stop actions switch the mode, car state messages post
 * handler messages 6 or 7, and camera pushes decide whether to queue a spoken alert through
 * WeatherSoundPlayer. Every decision reads and writes static fields of DriverTab4Service0, chiefly
 * started, which gates alerts: it is cleared when an alert is taken on and set back whenever
 * nothing is played or the queue ends. nextCamera keeps the previous push for repeat checks,
 * currentCamera the camera being counted, and serviceState the alerts already given for it.
 */
package com.zalrovio.frm.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;

import com.zalrovio.entity.Camera;
import com.zalrovio.frame.R;
import com.zalrovio.util.CameraQueryManager;

/**
 * 接收定位、电子狗和相机广播
 */
final class CameraReceiver extends BroadcastReceiver {
	final DriverTab4Service0 service;

	private CameraReceiver(final DriverTab4Service0 service) {
		super();
		this.service = service;
	}

	/**
	 * The byte parameter is ignored; it only makes this constructor the package-visible one beside
	 * the private one.
	 */
	CameraReceiver(final DriverTab4Service0 service, final byte marker) {
		this(service);
	}

	/**
	 * 得到data清单中Intent的过滤action传递过来的值
	 */
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();

		// 电子狗运行中首次收到GPS信号，播放启动提示
		if ("km.location.camera.gps2".equals(action) &&
				!DriverTab4Service0.stopping && DriverTab4Service0.searching) {
			// Setting stopping lets the start prompt play at most once until the flag is cleared
			// elsewhere; the "km.location.camera.gps" branch below also requires it.
			DriverTab4Service0.stopping = true;
			// 启动GPS提示
			service.settings.player = MediaPlayer.create(service, R.raw.camerastart);
			// 未通话且取得播放权时播放
			if (!DriverTab4Service0.muted &&
					service.settings.requestResource("driver40", 10)) {
				// 正常播放
				service.settings.player.setLooping(false);
				service.settings.player.start();
				// 播放完成释放资源
				service.settings.player
						.setOnCompletionListener(new CameraPlaybackCompletion(
								this));
			}
		}

		// 启动电子狗
		if ("km.location.startEdog".equals(action)) {
			DriverTab4Service0.startEdog(service);
		}

		// 停止电子狗
		if ("km.location.stopEdog".equals(action)) {
			// The searching value left after stopping is saved under "driver4", and the ignition
			// branch below reads it to decide whether to restart the mode.
			DriverTab4Service0.stopEdog(service);
			// 保存状态
			service.saveBooleanPref("driver4", DriverTab4Service0.searching);
		}

		// 处理车辆状态广播
		if ("km.location.carState".equals(action)) {
			// 得到当前车辆状态
			final int obdstate = intent.getIntExtra("msg", -1);
			// 打火
			if (obdstate == 2 && !DriverTab4Service0.searching &&
					service.getBooleanPref("driver4")) {
				// Ignition (state 2) posts message 6 only when the mode is off now but was saved
				// as on; a missing extra gives -1 and matches neither case.
				final Message m = service.handler.obtainMessage();
				m.what = 6;
				service.handler.sendMessage(m);
			}
			// 熄火
			if (obdstate == 3) {
				// Engine off (state 3) posts message 7 and also sends the "drivertab4.flameout"
				// broadcast.
				final Message m = service.handler.obtainMessage();
				m.what = 7;
				service.handler.sendMessage(m);
				final Intent startintent = new Intent("drivertab4.flameout");
				service.sendBroadcast(startintent);
			}
		} else if ("km.location.camera".equals(action)) {
			// 播放器空闲时恢复可播报状态
			if (!DriverTab4Service0.started && !service.settings.isBusy()) {
				// If an earlier alert left started false but the shared player is no longer busy,
				// started is restored here so alerts can resume.
				DriverTab4Service0.started = true;
			}
			// 可以播报
			if (DriverTab4Service0.started) {
				// 播报开始,重置状态
				DriverTab4Service0.started = false;
				// 得到相机,判断相机是否为空
				DriverTab4Service0.cameraInfo = (Camera) intent
						.getSerializableExtra("camera");
				// A push without a camera plays nothing, and warnDistance and nextCamera are then
				// left unchanged.
				if (DriverTab4Service0.cameraInfo == null) {
					// 无相机数据,恢复可播报状态
					DriverTab4Service0.started = true;
				} else {
					// 是否与上一次推送的相机和距离相同
					boolean _nzero = false;
					// A push counts as a repeat when roundToTen gives the same value for both
					// distances and the cameras are equal; a repeat plays nothing, but
					// warnDistance and nextCamera are still updated below.
					if (DriverTab4Service0.nextCamera != null &&
							DriverTab4Service0.roundToTen(DriverTab4Service0.cameraInfo
									.getDistance()) == DriverTab4Service0.roundToTen(DriverTab4Service0.nextCamera
									.getDistance())) {
						if (DriverTab4Service0.cameraInfo
								.equals(DriverTab4Service0.nextCamera)) {
							DriverTab4Service0.started = true;
							_nzero = true;
						}
					}
					// The sound key is "jl" plus the snapped distance, so if snapDistance returns
					// 500 the lookup is "jl500"; a missing key means no alert.
					if (!_nzero) {
						// 按距离取得提示音
						final long distanceKey = DriverTab4Service0
								.snapDistance(DriverTab4Service0.roundToTen(DriverTab4Service0.cameraInfo
										.getDistance()));
						final Integer redistance = BackClickListener.voiceResources
								.get("jl" + distanceKey);
						if (redistance != null) {
							if (DriverTab4Service0.muted) {
								// 通话中,不播放
								DriverTab4Service0.started = true;
							} else {
								// 同一相机按播报模式限制次数
								if (DriverTab4Service0.currentCamera != null &&
										DriverTab4Service0.currentCamera
												.equals(DriverTab4Service0.cameraInfo)) {
									// rangeMode 0 allows two alerts for the same camera
									// (serviceState below 2), rangeMode 1 allows only the first;
									// for any other value neither branch runs and started stays
									// false until the idle check at the top restores it.
									if (CameraQueryManager.rangeMode == 0) {
										// A repeat is skipped when the first distance was at least
										// 300 and the car has closed in by less than 200: first
										// 500 and now 400 gives 100, so it is skipped, while first
										// 500 and now 250 gives 250, so it plays.
										if (DriverTab4Service0.serviceState < 2) {
											// 首次推送距离较远且已接近时不再播报
											if ((DriverTab4Service0.roundToTen(DriverTab4Service0.cameraInfo
													.getFirstDistance()) -
													DriverTab4Service0.roundToTen(DriverTab4Service0.cameraInfo
															.getDistance())) < 200 &&
													DriverTab4Service0.roundToTen(DriverTab4Service0.cameraInfo
															.getFirstDistance()) >= 300) {
												DriverTab4Service0.started = true;
											} else {
												// 播放次数
												DriverTab4Service0.serviceState++;
												service.locationThread = new WeatherSoundPlayer(
														service,
														redistance,
														DriverTab4Service0.cameraInfo);
												// 设置播放列表，排队播放
												service.locationThread
														.queueSounds();
											}
										} else {
											// 恢复可播报状态
											DriverTab4Service0.started = true;
										}
									} else if (CameraQueryManager.rangeMode == 1) {// 仅一次

										// Because a new camera starts serviceState at 1, this
										// branch only plays again after "km.camera.distance0"
										// resets the count to 0.
										if (DriverTab4Service0.serviceState <= 0) {
											// 首次推送距离较远且已接近时不再播报
											if ((DriverTab4Service0.roundToTen(DriverTab4Service0.cameraInfo
													.getFirstDistance()) -
													DriverTab4Service0.roundToTen(DriverTab4Service0.cameraInfo
															.getDistance())) < 200 &&
													DriverTab4Service0.roundToTen(DriverTab4Service0.cameraInfo
															.getFirstDistance()) >= 300) {
												DriverTab4Service0.started = true;
											} else {
												// 播放次数
												DriverTab4Service0.serviceState++;
												service.locationThread = new WeatherSoundPlayer(
														service,
														redistance,
														DriverTab4Service0.cameraInfo);
												// 设置播放列表，排队播放
												service.locationThread
														.queueSounds();
											}
										} else {
											// 恢复可播报状态
											DriverTab4Service0.started = true;
										}
									}
									// 与当前不一致，直接播放
								} else {
									// A new camera becomes currentCamera and its count starts at
									// 1; the alert is queued even when cloning fails.
									try {
										DriverTab4Service0.currentCamera = ((Camera) DriverTab4Service0.cameraInfo
												.clone());
									} catch (final CloneNotSupportedException e) {
										// 恢复可播报状态
										DriverTab4Service0.started = true;
										e.printStackTrace();
									}
									// 播放次数
									DriverTab4Service0.serviceState = 1;
									service.locationThread = new WeatherSoundPlayer(
											service, redistance,
											DriverTab4Service0.cameraInfo);
									// 设置播放列表，排队播放
									service.locationThread.queueSounds();
								}
							}
						} else {
							// 无对应提示音,恢复可播报状态
							DriverTab4Service0.started = true;
						}
					}

					// 保存最后一次的距离
					DriverTab4Service0.warnDistance = DriverTab4Service0.roundToTen(DriverTab4Service0.cameraInfo
							.getDistance());
					// 保存本次推送的相机
					try {
						// The latest push is kept as nextCamera even when it was silenced or a
						// repeat, so the next repeat check compares against it.
						DriverTab4Service0.nextCamera = ((Camera) DriverTab4Service0.cameraInfo
								.clone());
					} catch (final CloneNotSupportedException e) {
						e.printStackTrace();
						// 恢复可播报状态
						DriverTab4Service0.started = true;
					}
				}
			} else {
				// 接受Camera对象
				DriverTab4Service0.cameraInfo = (Camera) intent
						.getSerializableExtra("camera");
			}
		} else if ("km.location.weather".equals(intent.getAction())) {// 接收天气广播

		} else if ("km.location.camera.gps".equals(intent.getAction()) &&
				DriverTab4Service0.stopping) {
			intent.getBooleanExtra("gpsIsOpen", true);
		} else if ("km.camera.distance0".equals(intent.getAction())) {
			// Clearing currentCamera and the count makes the next push of any camera count as new;
			// when not in a call, soundId is played once from soundPool with priority 1, no loop
			// and normal rate, at the current music stream volume.
			DriverTab4Service0.currentCamera = null;
			DriverTab4Service0.serviceState = 0;
			if (!DriverTab4Service0.muted) {
				AudioManager am = (AudioManager) service
						.getSystemService(Context.AUDIO_SERVICE);
				// 当前媒体音量
				float audioMaxVolumn = am
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				int volume = (int) audioMaxVolumn;
				service.soundPool.play(service.soundId, volume, volume, 1, 0,
						1);
			}
		}
	}
}

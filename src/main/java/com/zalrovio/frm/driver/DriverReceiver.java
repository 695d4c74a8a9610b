/*
 * Handles location, camera, car-state, weather and GPS broadcasts for DriverTab4Activity. It
 * updates the distance and camera labels and starts voice alerts. waitingLocation is cleared when
 * a CameraAlert starts and is set again at the end of the listener chain, so camera broadcasts
 * only refresh the labels while an alert is sounding. Static pendingCamera and lastState limit how
 * often the same camera is announced.
 */
package com.zalrovio.frm.driver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;

import com.zalrovio.entity.Camera;
import com.zalrovio.frame.R;

/**
 * 定位与探头广播接收者，用于接收定位、探头、天气以及车辆状态广播
 */
final class DriverReceiver extends BroadcastReceiver{

	final DriverTab4Activity activity;

	DriverReceiver(DriverTab4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		// This action is acted on only while cameraFound is false, and markCameraFound is called
		// before the rest.
		if ("km.location.camera.gps2".equals(action)&&!DriverTab4Activity.cameraFound) {
			DriverTab4Activity.markCameraFound();
			activity.infoText.setVisibility(View.GONE);
			// The start tone plays only when radar is neither paused nor ready.
			if(!DriverTab4Activity.radarPaused&&!DriverTab4Activity.radarReady){
				if (activity.alarmPlayer != null) {
					activity.alarmPlayer.release();
				}
				// The start tone shares alarmPlayer with camera alerts, so any earlier player is
				// released first, and ReleaseOnCompletionListener frees this one when it ends.
				activity.alarmPlayer = MediaPlayer.create(activity, R.raw.camerastart);
				activity.alarmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				AudioManager audioManager=(AudioManager) activity.getSystemService(Service.AUDIO_SERVICE);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
				activity.alarmPlayer.setLooping(false);
				activity.alarmPlayer.setOnPreparedListener(new StartOnPreparedListener(this));
				activity.alarmPlayer.setOnCompletionListener(new ReleaseOnCompletionListener(this));
			}
		}
		if("km.location.carState".equals(action)){
			// A missing msg extra gives -1, which matches neither state 2 nor state 3.
			int state = intent.getIntExtra("msg", -1);
			// State 2 posts handler message 6 only when radar is off and the driver4 preference is
			// set. State 3 always posts message 7 and broadcasts drivertab4.flameout.
			if (state == 2&&!activity.radarOn&&activity.getBooleanPref("driver4")) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 6;
				activity.handler.sendMessage(msg);
			}
			if (state == 3) {
				Message m = activity.handler.obtainMessage();
				m.what = 7;
				activity.handler.sendMessage(m);
				Intent intentBar = new Intent("drivertab4.flameout");
				activity.sendBroadcast(intentBar);
			}
		}else if("km.location.camera".equals(action)){
			// An alert may start only while waitingLocation is true; otherwise the else branch
			// just refreshes the labels.
			if(activity.waitingLocation){
				DriverTab4Activity.cameraAtRadar=(Camera) intent.getSerializableExtra("camera");//获得探头
				// A broadcast with no camera clears the distance and shows the placeholder
				// camera-position text.
				if ( DriverTab4Activity.cameraAtRadar== null) {
					activity.distanceText.setText("");//距离设为空
					activity.cameraTypeText.setText(R.string.drivertab4_eye_position);//探头类型
				}else{
					//语音减少重复  当重新获取到了最近的探头，不报警，向前重新报警
					if(!DriverTab4Activity.modeEnabled&&(DriverTab4Activity.cameraNearest==null||DriverTab4Activity.roundToTen(DriverTab4Activity.cameraAtRadar.getDistance())!=DriverTab4Activity.roundToTen(DriverTab4Activity.cameraNearest.getDistance())||!DriverTab4Activity.cameraAtRadar.equals(DriverTab4Activity.cameraNearest))){
						// This is reached only when modeEnabled is false and the camera differs
						// from cameraNearest, either by equals or by its distance rounded to ten.
						// A repeat reading of the same camera at the same rounded distance raises
						// no alert. r is that rounded distance passed through snapDistance; for
						// example, r = 300 selects key "jl300".
						long r=DriverTab4Activity.snapDistance(DriverTab4Activity.roundToTen(DriverTab4Activity.cameraAtRadar.getDistance()));
						// An alert plays only if voiceResources holds a sound for "jl"+r and radar
						// is neither paused nor ready.
						if(BackClickListener.voiceResources.get("jl"+r)!=null&&!DriverTab4Activity.radarPaused&&!DriverTab4Activity.radarReady){ //排除无效的命令
							//同一探头：限制重复报警次数
							if(DriverTab4Activity.pendingCamera!=null&&DriverTab4Activity.pendingCamera.equals(DriverTab4Activity.cameraAtRadar)){
								//前后防止频繁报警
								if(DriverTab4Activity.lastState<2&&(DriverTab4Activity.roundToTen(DriverTab4Activity.cameraAtRadar.getFirstDistance()) - DriverTab4Activity.roundToTen(DriverTab4Activity.cameraAtRadar.getDistance()) >=200||DriverTab4Activity.roundToTen(DriverTab4Activity.cameraAtRadar.getFirstDistance())< 300)){
									// For the camera already in pendingCamera, the alert repeats
									// only while lastState is below 2. It also needs the rounded
									// first distance to be under 300, or the car to have closed
									// 200 or more since then. Example: rounded first distance 500,
									// now 290, gives a gap of 210, so the alert plays; lastState
									// rises from 1 to 2, which blocks further repeats until
									// distance0 resets it.
									DriverTab4Activity.lastState++;
									// Cleared before play so later camera broadcasts only refresh
									// the labels until the voice chain sets it back.
									activity.waitingLocation = false;	//用于控制 未获得探头时 重复提醒的问题
									activity.radarTask = new CameraAlert(activity, BackClickListener.voiceResources.get("jl"+r), DriverTab4Activity.cameraAtRadar);
									activity.radarTask.play();
								}
							}else{
								//记录正向报警点
								try {
									// A camera different from pendingCamera is stored as a clone
									// and starts a fresh count. If clone fails, the stack trace is
									// printed and the alert still plays.
									DriverTab4Activity.pendingCamera=(Camera)DriverTab4Activity.cameraAtRadar.clone();
								} catch (CloneNotSupportedException e) {
									e.printStackTrace();
								}
								// The first announcement of a new camera counts as 1, so at most
								// one repeat follows.
								DriverTab4Activity.lastState=1;
								activity.waitingLocation = false;	//用于控制 未获得探头时 重复提醒的问题
								activity.radarTask = new CameraAlert(activity, BackClickListener.voiceResources.get("jl"+r), DriverTab4Activity.cameraAtRadar);
								activity.radarTask.play();
							}
						}
					}
					//显示 距前方
					activity.distanceText.setText(DriverTab4Activity.roundToTen(DriverTab4Activity.cameraAtRadar.getDistance())+"m");
					//显示 离前方多少位置
					activity.cameraTypeText.setText(""+(BackClickListener.cameraTypeNames.get(DriverTab4Activity.cameraAtRadar.getType())==null?"":(activity.getString(R.string.drivertab4_from_ront)+BackClickListener.cameraTypeNames.get(DriverTab4Activity.cameraAtRadar.getType())+activity.getString(R.string.location))));
					//获得最近警报点
					DriverTab4Activity.warningDistance = DriverTab4Activity.roundToTen(DriverTab4Activity.cameraAtRadar.getDistance());
					try {
						// cameraNearest holds this reading for the duplicate check on the next
						// broadcast; if clone fails it keeps its earlier value.
						DriverTab4Activity.cameraNearest =(Camera)DriverTab4Activity.cameraAtRadar.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}else{
				// When not waiting, the labels update as above, but no alert starts and
				// cameraNearest stays unchanged.
				DriverTab4Activity.cameraAtRadar=(Camera) intent.getSerializableExtra("camera");//获得探头
				if ( DriverTab4Activity.cameraAtRadar== null) {
					activity.distanceText.setText("");//距离设为空
					activity.cameraTypeText.setText(R.string.drivertab4_eye_position);//探头类型
				}else{
					//显示 距前方
					activity.distanceText.setText(DriverTab4Activity.roundToTen(DriverTab4Activity.cameraAtRadar.getDistance())+"m");
					//显示 离前方多少位置
					activity.cameraTypeText.setText(""+(BackClickListener.cameraTypeNames.get(DriverTab4Activity.cameraAtRadar.getType())==null?"":(activity.getString(R.string.drivertab4_from_ront)+BackClickListener.cameraTypeNames.get(DriverTab4Activity.cameraAtRadar.getType())+activity.getString(R.string.location))));
				}
			}
		} else if ("km.location.weather".equals(intent.getAction())) {// 处理天气信息
			// Weather is refreshed, and handler message 5 posted, only when mapLocator exists.
			if(activity.mapLocator!=null){
				activity.updateWeather();
				Message msg = activity.handler.obtainMessage();
				msg.what = 5;
				activity.handler.sendMessage(msg);
			}
		}else if("km.location.camera.gps".equals(intent.getAction())&&DriverTab4Activity.cameraFound){
			// A missing gpsIsOpen extra defaults to true, which hides the GPS warning.
			if (intent.getBooleanExtra("gpsIsOpen", true)) {
				activity.infoText.setVisibility(View.GONE);
			}else{
				activity.infoText.setText(R.string.gps_unable_Locate2);
				activity.infoText.setVisibility(View.VISIBLE);
			}
		}else if ("km.camera.distance0".equals(intent.getAction()))	{
				// Clearing the repeat tracking makes the next camera count as new. The pass sound
				// then plays from soundPool at maxVolume on both channels, priority 1, no loop,
				// normal rate.
				DriverTab4Activity.pendingCamera=null;
				DriverTab4Activity.lastState=0;
				//车到测速时播放的声音
				activity.soundPool.play(activity.soundId, activity.maxVolume, activity.maxVolume, 1, 0, 1);
		}
	}
	
}

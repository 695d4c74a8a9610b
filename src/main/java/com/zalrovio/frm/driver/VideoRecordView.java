/*
 * Records camera video into timestamped .3gp files in outputDir. startRecording opens the camera,
 * prepares a MediaRecorder that previews on this surface, starts it and takes a bright-screen wake
 * lock. stopRecording stops the recorder, adds the stop time to the file name, and frees the
 * recorder and camera. While the surface exists, a timer calls stop and then start through
 * SegmentTimerTask to split the video into files.
 */
package com.zalrovio.frm.driver;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;

public final class VideoRecordView extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * This flag is static, so every instance shares it. It becomes true after a successful start
	 * and false after a stop or a failed prepare.
	 */
	public static boolean recording = false;
	private Context context;
	private CamcorderProfile profile;
	private String outputDir;
	private Camera camera;
	private MediaRecorder recorder;
	private String fileName, filePath;
	private SurfaceHolder holder;
	private PowerManager.WakeLock wakeLock;
	private SegmentTimerTask segmentTask;
	private Timer segmentTimer;
	
	public VideoRecordView(Context context, CamcorderProfile profile, String outputDir) {
		super(context);
		this.context = context;
		this.profile = profile;
		this.outputDir = outputDir;
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	/**
	 * Returns true only when the recorder is fully prepared. On any failure the recorder is
	 * released and false is returned, and without an open camera no recorder is created.
	 */
	private boolean prepareRecorder() {
		boolean prepared = false;
		if (camera != null) {
			recorder = new MediaRecorder();
			try {
				try {
					camera.setDisplayOrientation(90);
				} catch (RuntimeException e) {}
				// The camera must be unlocked before MediaRecorder can use it. releaseRecorder
				// locks it again afterwards.
				camera.unlock();
				recorder.setCamera(camera);
				recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
				recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				recorder.setProfile(profile);
				// The file name is the start time in yyyyMMdd_HHmmss form, and no separator is
				// added, so outputDir must end with one.
				fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
				filePath = new StringBuilder(String.valueOf(outputDir)).append(fileName).append(".3gp").toString();
				recorder.setOutputFile(filePath);
				recorder.setPreviewDisplay(getHolder().getSurface());
				recorder.prepare();
				prepared = true;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				releaseRecorder();
			} catch (IOException e) {
				e.printStackTrace();
				releaseRecorder();
			} catch (RuntimeException e) {
				e.printStackTrace();
				releaseRecorder();
			}
		}
		return prepared;
	}
	
	/**
	 * Returns null when the camera cannot be opened. prepareRecorder then returns false, and
	 * startRecording cleans up.
	 */
	private Camera openCamera() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e){
			System.err.println("摄像头不可用（正被占用或不存在） ");
			releaseCamera();
		}
		return c;
	}
	
	private void releaseRecorder() {
		if (recorder != null) {
			recorder.reset();
			recorder.release();
			recorder = null;
			camera.lock();
		}
	}
	
	private void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}
	
	public final void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
				if (filePath != null) {
					File f = new File(filePath);
					if (f.exists()) {
						// append the stop time to the start time in the file name
						String stopTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
						// The name becomes the start time, "-", the stop time and ".3gp". filePath
						// is updated to match, so getFilePath then reports the renamed file.
						fileName = new StringBuilder(String.valueOf(fileName)).append("-").append(stopTime).append(".3gp").toString();
						filePath = new StringBuilder(String.valueOf(outputDir)).append(fileName).toString();
						f.renameTo(new File(filePath));
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (RuntimeException e){
				e.printStackTrace();
			}
			// Cleanup runs even when stop threw, so the recorder is freed and the flag cleared in
			// both cases.
			releaseRecorder();
			recording = false;
			wakeLock.release();
		}
		releaseCamera();
	}
	
	public final void setProfile(CamcorderProfile profile) {
		this.profile = profile;
	}
	
	public final void setOutputDir(String outputDir) {
		this.outputDir = outputDir;
	}
	
	public final void startRecording() {
		// An open camera is reused. If prepare fails, the recorder and camera are released and
		// recording stays false.
		if (camera == null) camera = openCamera();
		try {
			if (prepareRecorder()) {
				try {
					recorder.start();
					camera.autoFocus(null);
					recording = true;
					// The wake lock is created once and then acquired on each start and released
					// on each stop.
					if (wakeLock == null) {
						wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
								PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "goodev");
					}
					wakeLock.acquire();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					System.err.println("启动录像错误！");
					releaseRecorder();
				} catch (RuntimeException re) {
					re.printStackTrace();
					System.err.println("启动录像错误！");
					releaseRecorder();
				}
			} else {
				releaseRecorder();
				releaseCamera();
				recording = false;
				if (wakeLock != null) wakeLock.release();
			}
		} catch (Exception e) {}
	}
	
	public final String getFilePath() {
		return this.filePath;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// The timer is built only once per surface. It first fires 300000 ms after the surface
		// appears, then repeats at that interval. Recording itself does not start here.
		if (segmentTimer == null) {
			segmentTimer = new Timer();
			segmentTask = new SegmentTimerTask(this);
			try {
				// save the recording in five-minute segments
				segmentTimer.schedule(segmentTask, 300000L, 300000L);
			} catch (Exception e) {}
		}
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Cancelling here stops further splits but leaves a running recording going.
		if (segmentTimer != null) {
			segmentTimer.cancel();
			segmentTimer = null;
		}
		if (segmentTask != null) {
			segmentTask.cancel();
			segmentTask = null;
		}
	}
}

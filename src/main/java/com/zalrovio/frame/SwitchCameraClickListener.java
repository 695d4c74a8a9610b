/*
 * Switches between the front and back cameras. It scans camera ids for one facing the other way,
 * releases the current camera, opens that id on the shared surface holder and restarts preview.
 * mirrored records which side is open: 1 means the back camera is open and a tap selects the
 * front, and 0 means the reverse.
 */
package com.zalrovio.frame;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.view.View;

import java.io.IOException;

/**
 * 切换前后摄像头按钮
 */
final class SwitchCameraClickListener implements View.OnClickListener {
	
	final CameraActivity activity;
	
	SwitchCameraClickListener(CameraActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		CameraInfo cameraInfo = new CameraInfo();
		int cameraCount = Camera.getNumberOfCameras();
		// If no camera faces the wanted way, the loop ends with nothing changed and the current
		// camera keeps running.
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (activity.mirrored == 1) {
				if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
					if (activity.camera != null) {
						// The old camera has to be released before Camera.open, because a device
						// camera can be held by only one client at a time.
						activity.camera.stopPreview();
						activity.camera.release();
						activity.camera = null;
					}
					activity.camera = Camera.open(i);

					// 旋转显示角
					try {
						activity.camera.setDisplayOrientation(90);
						// The newly opened Camera has no preview target until the surface holder
						// is attached again.
						activity.camera.setPreviewDisplay(activity.surfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}

					Camera.Parameters params = activity.camera.getParameters();// 摄像头参数
					// Only the front camera gets a best-match picture size; the back camera keeps
					// the parameters it opens with.
					Size match = activity.findBestPictureSize(params);// 查找最佳匹配分辨率
					params.setPictureSize(match.width, match.height);// 设置拍照分辨率

					activity.camera.setParameters(params);
					activity.camera.startPreview();// 开始预览
					activity.mirrored = 0;

					// 旋转显示角
					activity.camera.setDisplayOrientation(90);

					// Setting previewStarted true re-enables the capture button, even if a capture
					// was pending when the switch happened.
					activity.previewStarted = true;// 预览已启动
					// The loop stops at the first matching id.
					break;
				}
			} else {
				if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
					if (activity.camera != null) {
						activity.camera.stopPreview();
						activity.camera.release();
						activity.camera = null;
					}
					activity.camera = Camera.open(i);

					// 旋转显示角
					try {
						activity.camera.setDisplayOrientation(90);
						activity.camera.setPreviewDisplay(activity.surfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}

					activity.camera.startPreview();
					activity.mirrored = 1;
					activity.previewStarted = true;// 预览已启动
					break;
				}
			}
		}
	}
}

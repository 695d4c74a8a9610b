/*
 * Runs when an autofocus attempt started by the capture button ends, and takes a picture only when
 * exactly one capture request is pending beyond the pictures already taken; the success flag is
 * ignored.
 */
package com.zalrovio.frame;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
	
	private final CameraActivity activity;
	
	AutoFocusListener(CameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// 对焦回调
		if (activity.requestCount - 1 == activity.pictureCount) {
			// Incrementing before takePicture makes the two counters equal again, so a second
			// focus callback for the same request does not shoot twice.
			activity.pictureCount++;// 拍了新的照片，当前拍照数增1
			int mirrored = activity.mirrored;
			camera.takePicture(activity.shutterCallback, null, activity.pictureCallback);// 拍照，快门回调
		}
	}
}

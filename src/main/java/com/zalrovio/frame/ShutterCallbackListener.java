/*
 * Shutter callback handed to takePicture; its body is empty, so the moment of capture triggers no
 * app action.
 */
package com.zalrovio.frame;

import android.hardware.Camera;

final class ShutterCallbackListener implements Camera.ShutterCallback {
	
	private final CameraActivity activity;
	
	ShutterCallbackListener(CameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void onShutter() {
		//快门按下回调
	}
}

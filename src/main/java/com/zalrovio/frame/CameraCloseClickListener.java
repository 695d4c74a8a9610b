/*
 * Click handler that closes the camera screen by finishing CameraActivity; it saves nothing and
 * sets no result.
 */
package com.zalrovio.frame;

import android.view.View;

/**
 * 关闭相机
 */
final class CameraCloseClickListener implements View.OnClickListener {
	
	private final CameraActivity activity;
	
	CameraCloseClickListener(CameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();// 关闭相机
	}
}

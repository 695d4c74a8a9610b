package com.zalrovio.frm.driver;

import android.view.View;

/**
 * 返回控件
 */
final class BackClickListener implements View.OnClickListener {
	/** Sounds of the camera alerts and the names of the camera types, shared by the driving screens. */
	static final SoundResMap voiceResources = new SoundResMap();
	static final CameraTypeMap cameraTypeNames = new CameraTypeMap();

	/**
	 * Passes the back button on to the activity's normal back handling.
	 */
	final DriverTab5Activity activity;

	BackClickListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.onBackPressed();
	}
}

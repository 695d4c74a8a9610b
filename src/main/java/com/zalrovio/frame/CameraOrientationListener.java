/*
 * Tracks device rotation from the orientation sensor and stores, in CameraActivity, the rounded
 * angle plus a display angle 90 degrees ahead of it.
 */
package com.zalrovio.frame;

import android.content.Context;
import android.view.OrientationEventListener;

final class CameraOrientationListener extends OrientationEventListener {
	
	final CameraActivity activity;
	
	public CameraOrientationListener(CameraActivity activity,Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int roation) {
		// ORIENTATION_UNKNOWN, reported when the device lies flat, is skipped so the last known
		// angles stay in place.
		if (roation == ORIENTATION_UNKNOWN) {
			return;
		}
		activity.orientation = CameraActivity.roundOrientation(roation);
		// No wrap-around is applied here, so the value is whatever roundOrientation returns plus
		// 90.
		int displayOrientation = activity.orientation + 90;
		if (activity.displayOrientation != displayOrientation) {
			activity.displayOrientation = displayOrientation;
		}
	}
}

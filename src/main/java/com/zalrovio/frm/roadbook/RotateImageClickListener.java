/*
 * Opens RotateImageActivity for the cover image, passing its path and IsTitle=true. Request code 3
 * identifies this request when the result comes back to the edit screen.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frame.RotateImageActivity;

final class RotateImageClickListener implements View.OnClickListener {

	final EditRoadBookActivity activity;

	RotateImageClickListener(final EditRoadBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		final Intent rotate = new Intent();
		rotate.putExtra("path", activity.titleImagePath);
		// 是否作为封面
		rotate.putExtra("IsTitle", true);
		rotate.setClass(activity, RotateImageActivity.class);
		activity.startActivityForResult(rotate, 3);
	}

}

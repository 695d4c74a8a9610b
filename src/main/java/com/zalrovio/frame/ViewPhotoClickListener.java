/*
 * Opens the last saved image in an external viewer through ACTION_VIEW with an image MIME type;
 * taps do nothing until imageFile has been set.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 查看照片
 */
final class ViewPhotoClickListener implements View.OnClickListener {
	
	final CameraActivity activity;
	
	ViewPhotoClickListener(CameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.imageFile != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(activity.imageFile), "image/*");
			activity.startActivity(intent);
		}
	}
}

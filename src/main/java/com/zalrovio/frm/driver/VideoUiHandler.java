/*
 * Main-thread handler for the video area: message 1 replaces the container content with a new
 * VideoRecordView built from selectedTime and storagePath, and message 2 hides the loading view
 * and shows the container.
 */
package com.zalrovio.frm.driver;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 视频界面消息处理
 */
final class VideoUiHandler extends Handler {
	final DriverTab5Activity activity;

	VideoUiHandler(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		switch (message.what) {

		case 1:

			// Removing the old views first keeps a single record view in the container.
			this.activity.videoContainer.removeAllViews();
			this.activity.recordView = new VideoRecordView(this.activity,
					this.activity.selectedTime,
					this.activity.storagePath);
			this.activity.videoContainer.addView(this.activity.recordView);
			break;
		case 2:

			this.activity.loadingView.setVisibility(View.INVISIBLE);
			this.activity.videoContainer.setVisibility(View.VISIBLE);
			break;
		default:
			break;

		}
	}
}

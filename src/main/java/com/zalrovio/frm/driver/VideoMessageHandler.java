/*
 * Handles message 1 for the video list: it reloads videos when the message carries a non-empty
 * string and a list exists, then clears videoContainer in either case. Other codes are ignored,
 * and any exception is dropped silently.
 */
package com.zalrovio.frm.driver;

import android.os.Handler;
import android.os.Message;

import com.zalrovio.util.StringUtils2;

/**
 * 视频列表消息处理
 */
final class VideoMessageHandler extends Handler {
	final DriverTab5Activity activity;

	VideoMessageHandler(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		try {
			switch (message.what) {
			case 1:
				if (!StringUtils2.isEmpty((String) message.obj) &&
						this.activity.videoFiles != null) {
					this.activity.reloadVideos();
				}
				this.activity.videoContainer.removeAllViews();
				break;
			default:
				break;

			}
		} catch (final Exception e) {
		}
	}
}

/*
 * Refreshes the photo panel on the handler's thread when it gets a message with what 1; other
 * messages get only the base handling.
 */
package com.zalrovio.frm.routemap;

import android.os.Handler;
import android.os.Message;

/**
 * 图片定位消息操作Handler
 * 
 */
final class PicHandler extends Handler {
	final RouteMapPicActivity activity;

	PicHandler(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			this.activity.photoAdapter.notifyDataSetChanged();
			break;
		}
	}

}

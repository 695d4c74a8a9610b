/*
 * Receives the route data load result on the handler's thread and closes any open progress dialog.
 * It then maps the result code to a tip string and broadcasts it with action "updateRouteData".
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalrovio.frame.R;

/**
 * 页签消息处理Handler
 * 
 */
final class TabHandler extends Handler {
	final RouteMapTabActivity activity;

	TabHandler(RouteMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		// 关闭之前的加载框
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.cancel();
			RouteMapTabActivity.clearProgressDialog(this.activity);
		}

		String tip = null;

		switch (message.what) {
		case -1:
			tip = this.activity.getString(R.string.common_not_drawmap_file_corrupted);
			break;
		case -2:
			tip = this.activity
					.getString(R.string.common_not_drawmap_coordinate_notexist);
			break;
		case 0:
			tip = this.activity.getString(R.string.common_not_drawmap_file_notexist);
			break;
		// Any other code leaves tip null, and the broadcast is still sent with a null "tip" extra.
		default:
			break;
		}
		String tipMsg = tip;

		// 发出广播
		Intent intent = new Intent();
		intent.setAction("updateRouteData");
		intent.putExtra("tip", tipMsg);
		this.activity.sendBroadcast(intent);
	}
}

package com.zalrovio.frm.map;

import android.os.Handler;
import android.os.Message;

import com.zalrovio.frame.LoadingDialog;

/**
 * 绘制进度：消息 2 的文字显示在进度对话框上
 */
final class DrawHandler extends Handler {
	final MapResultActivity2 activity;

	DrawHandler(MapResultActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 2 && activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			LoadingDialog.updateMessage(msg.obj.toString());
		}
	}
}

/*
 * Receives UI refresh requests for CollisionSetActivity; message 1 triggers refreshList, and any
 * other code is ignored.
 */
package com.zalrovio.frm.collision;

import android.os.Handler;
import android.os.Message;

/** 界面更新消息接收器 */
final class SetHandler extends Handler {
	final CollisionSetActivity activity;

	SetHandler(CollisionSetActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:// 刷新列表
			this.activity.refreshList();
			break;
		}
	}
}

/*
 * Handles a click on one of the controller's three dialog buttons. It copies the Message stored
 * for the clicked button, if one is set, and sends that copy. It then always posts what 1 with the
 * dialog to the controller's handler, whether or not a button message existed.
 */
package com.zalrovio.frame;

import android.os.Message;
import android.view.View;

/**
 * 类说明：弹出框响应事件
 */
final class AlertButtonListener implements View.OnClickListener {

	final HuzAlertController controller;

	AlertButtonListener(HuzAlertController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		Message m = null;
        if (v == controller.positiveButton && controller.positiveMessage != null) {
            // Message.obtain(Message) makes a copy, so the stored message is left as it is and a
            // later click can send it again.
            m = Message.obtain(controller.positiveMessage);
        } else if (v == controller.negativeButton && controller.negativeMessage != null) {
            m = Message.obtain(controller.negativeMessage);
        } else if (v == controller.neutralButton && controller.neutralMessage != null) {
            m = Message.obtain(controller.neutralMessage);
        }

        if (m != null) {
            m.sendToTarget();
        }

        // 随后通知对话框的处理器
		controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
	};
}

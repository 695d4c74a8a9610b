/*
 * Appends log text posted by IPosActivity.appendLog as message 1 to the status view on the main
 * thread, then scrolls so the last line is visible.
 */
package com.zalrovio.frm.ipos;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class IPosHandler extends Handler {
	final IPosActivity activity;

	IPosHandler(IPosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 追加日志并滚动到末行
			TextView logView = activity.logView;
			logView.append(msg.obj.toString());
			// The offset is the bottom of the last line minus the view height; while the text
			// still fits it is zero or negative, and the view stays at the top.
			int offset = logView.getLayout().getLineTop(logView.getLineCount()) - logView.getHeight(); 
			if(offset > 0) logView.scrollTo(0, offset);
			else logView.scrollTo(0, 0);
			break;
		default:
			break;
		}

	}
}

/*
 * Receives the fault lookup result on the thread that created this handler for the detail screen.
 * It first closes the loading dialog if it is still showing, then acts on message.what.
 */
package com.zalrovio.frm.check;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class DetailHandler extends Handler {
	final CheckHistoryDetailActivity activity;

	DetailHandler(CheckHistoryDetailActivity checkhistorydetailactivity) {
		activity = checkhistorydetailactivity;
	}

	/**
	 * 处理故障信息查询结果
	 */
	@Override
	public final void handleMessage(Message message) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		super.handleMessage(message);
		// -1, -2 and -3 show short error toasts, and 4 means errorInfos is filled so the list can
		// be built. Any other code only closes the dialog.
		switch (message.what) {
		case -1:
			Toast.makeText(activity, R.string.toastservice, 0).show();
			break;
		case -2:
			Toast.makeText(activity, R.string.toastserviceno, 0).show();
			break;
		case -3:
			Toast.makeText(activity, R.string.checkhistory_08, 0).show();
			break;
		case 4:
			activity.initList();
			break;
		}
	}
}

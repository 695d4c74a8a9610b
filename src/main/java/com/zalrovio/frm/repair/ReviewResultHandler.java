/*
 * Handles the review submission result. It dismisses the progress dialog, then for codes -3, -2,
 * -1 and 1 shows a matching toast and closes the review form; other codes leave the form open. On
 * success it also broadcasts "refreshReviewList" so that ReviewRefreshReceiver reloads the review
 * list.
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

/**
 * 评价提交结果消息处理器
 */
final class ReviewResultHandler extends Handler {

	final RepairShopReviewActivity activity;
	
	ReviewResultHandler(RepairShopReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (activity.dialog!=null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}

		switch (msg.what) {
		case -3:
			Toast.makeText(activity, R.string.submit_fail,
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case -2:
			Toast.makeText(activity, R.string.toastserviceno,
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case -1:
			Toast.makeText(activity, R.string.toastservice,
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, R.string.evaluate_success,
					Toast.LENGTH_SHORT).show();
			// The broadcast is an implicit intent that carries only an action, so every receiver
			// registered for that action gets it.
			Intent intent = new Intent();
			intent.setAction("refreshReviewList");
			activity.sendBroadcast(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}

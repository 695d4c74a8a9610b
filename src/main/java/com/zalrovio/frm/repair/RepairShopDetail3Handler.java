/*
 * Runs on the looper of the thread that created it and turns LoadReviewsThread result codes into
 * UI. It dismisses the loading dialog, then either calls showReviews for code 1 or writes a
 * failure message onto the load-more button.
 */
package com.zalrovio.frm.repair;

import android.os.Handler;
import android.os.Message;

import com.zalrovio.frame.R;

/**
 * 修理厂评论列表消息处理器
 */
final class RepairShopDetail3Handler extends Handler {

	final RepairShopDetailActivity3 activity;
	
	RepairShopDetail3Handler(RepairShopDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The dialog is dismissed before the code is checked, so it also closes on failures and on
		// unknown codes.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}

		switch (msg.what) {
		case -3:
			activity.loadMoreButton.setText(R.string.notfind_shop_evaluation);
			break;
		case -2:
			activity.loadMoreButton.setText(R.string.toastserviceno);
			break;
		case -1:
			activity.loadMoreButton.setText(R.string.toastservice);
			break;
		case 1:
			RepairShopDetailActivity3.showReviews(activity);
			break;
		default:
			break;
		}
	}
}

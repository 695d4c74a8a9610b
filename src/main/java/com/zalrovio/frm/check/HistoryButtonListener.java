/*
 * Handles the history button: it loads the user's pending records into activity.histories and
 * opens the history screen only if there is at least one record, otherwise it shows a long toast.
 */
package com.zalrovio.frm.check;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class HistoryButtonListener implements android.view.View.OnClickListener {
	final CheckTabActivity activity;

	HistoryButtonListener(CheckTabActivity checktabactivity) {
		activity = checktabactivity;
	}

	/**
	 * 显示检测历史
	 */
	@Override
	public final void onClick(View view) {
		activity.histories = activity.historyDao.listPending(activity.getUserId());
		if (activity.histories.size() <= 0) {
			Toast.makeText(activity, R.string.checktab_history, 1).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, CheckHistoryActivity.class);
			activity.startActivity(intent);
		}
	}
}

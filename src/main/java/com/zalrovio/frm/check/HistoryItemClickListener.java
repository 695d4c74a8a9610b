/*
 * Opens the detail screen for a tapped history row, passing the record's content as the "errCode"
 * extra. Position i indexes activity.historyList directly, so that list must match the adapter's
 * rows.
 */
package com.zalrovio.frm.check;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.CheckHistory;

final class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final CheckHistoryActivity activity;

	HistoryItemClickListener(CheckHistoryActivity checkhistoryactivity) {
		activity = checkhistoryactivity;
	}

	/**
	 * 检测历史，点击显示详细信息
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		CheckHistory checkhistory = (CheckHistory) activity.historyList.get(i);
		String s = checkhistory.getContent();
		Intent intent = new Intent();
		intent.putExtra("errCode", s);
		intent.setClass(activity, CheckHistoryDetailActivity.class);
		activity.startActivity(intent);
	}
}

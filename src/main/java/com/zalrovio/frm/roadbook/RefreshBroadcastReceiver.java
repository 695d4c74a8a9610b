/*
 * Reloads the activity's road book data when it receives the refreshroadbook3 action and, if the
 * intent carries an index extra, scrolls the detail list to that row.
 */
package com.zalrovio.frm.roadbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 
 * 刷新行程单数据 */
final class RefreshBroadcastReceiver extends BroadcastReceiver {

	final RoadBookActivity3 activity;

	RefreshBroadcastReceiver(RoadBookActivity3 roadBookActivity3) {
		activity = roadBookActivity3;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("refreshroadbook3")){
			activity.loadData();
			// -1 is the default when no index extra is sent, and it means no row is selected.
			final int index = intent.getIntExtra("index", -1);
			if (index != -1) {
				activity.detailList.setSelection(index);
			}
		}
	}
}

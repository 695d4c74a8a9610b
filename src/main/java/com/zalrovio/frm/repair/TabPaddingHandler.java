/*
 * On message 0, sets the search bar's top padding to activity.pageIndex; the padding runnables
 * step pageIndex between -100 and 0 and post these messages.
 */
package com.zalrovio.frm.repair;

import android.os.Handler;
import android.os.Message;

final class TabPaddingHandler extends Handler {
	final RepairShopTabActivity activity;
	
	TabPaddingHandler(RepairShopTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 0:
			activity.searchBar.setPadding(0, activity.pageIndex, 0, 0);
			break;
		}
	}
}

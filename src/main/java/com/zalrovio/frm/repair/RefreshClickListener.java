/*
 * On click with no network, switches the activity to view 0. Otherwise it switches to view 1 and
 * broadcasts the "refreshFctAndAera" action to whichever receiver is registered for it.
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.view.View;

import com.zalrovio.util.CommonUtils;

final class RefreshClickListener implements View.OnClickListener {
	final RepairShopActivity1 activity;

	RefreshClickListener(RepairShopActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if(!CommonUtils.isNetworkAvailable(activity))
        {
			RepairShopActivity1.switchView(activity, 0);
        } else
        {
        	RepairShopActivity1.switchView(activity, 1);
            Intent intent = new Intent();
            intent.setAction("refreshFctAndAera");
            activity.sendBroadcast(intent);
        }
	}
}

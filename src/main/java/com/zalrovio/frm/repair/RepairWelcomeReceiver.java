/*
 * On a "loadRepairWelcome" broadcast, passes the "wifitype" int extra to switchView, using -1 when
 * the extra is absent.
 */
package com.zalrovio.frm.repair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RepairWelcomeReceiver extends BroadcastReceiver {
	final RepairShopActivity1 activity;

	RepairWelcomeReceiver(RepairShopActivity1 activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("loadRepairWelcome"))
        {
            int wifiType = intent.getIntExtra("wifitype", -1);
            RepairShopActivity1.switchView(activity, wifiType);
        }
    }
}

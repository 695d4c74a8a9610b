/*
 * Forwards "loadRepairShop" broadcasts to the activity's handler as message 4 carrying the whole
 * intent, so the search request is handled in RepairShopHandler rather than in the receiver.
 */
package com.zalrovio.frm.repair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class RepairShopReceiver extends BroadcastReceiver {
	final RepairShopActivity2 activity;

	RepairShopReceiver(RepairShopActivity2 activity) {
		this.activity = activity;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("loadRepairShop"))
        {
            Message message = activity.handler.obtainMessage();
            message.what = 4;
            message.obj = intent;
            activity.handler.sendMessage(message);
        }
    }
}

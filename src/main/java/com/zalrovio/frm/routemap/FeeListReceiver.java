/*
 * Refreshes the fee list screen when action.updateFee or action.reloadFeeListView arrives. Every
 * other action is ignored.
 */
package com.zalrovio.frm.routemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FeeListReceiver extends BroadcastReceiver {
    final FeeListActivity activity;

    FeeListReceiver(FeeListActivity activity) {
        this.activity = activity;
    }


    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action.updateFee") || action.equals("action.reloadFeeListView")) {
            activity.refresh();
        }
    }
}

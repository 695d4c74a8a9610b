/*
 * Refreshes the fee detail screen when action.updateFee or action.reloadFeeDetailView arrives.
 * Every other action is ignored.
 */
package com.zalrovio.frm.routemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FeeDetailReceiver extends BroadcastReceiver {
    final FeeDetailActivity activity;

    FeeDetailReceiver(FeeDetailActivity activity) {
        this.activity = activity;
    }


    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action.updateFee") || action.equals("action.reloadFeeDetailView")) {
            activity.refresh();
        }
    }
}

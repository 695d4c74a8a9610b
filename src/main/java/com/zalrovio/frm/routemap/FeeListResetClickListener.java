/*
 * Zeroes the entered money and sets the type selection to -1, meaning none, then refreshes the fee
 * list screen.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

final class FeeListResetClickListener implements View.OnClickListener {
    final FeeListActivity activity;

    FeeListResetClickListener(FeeListActivity activity) {
        this.activity = activity;
    }

    /* 复位按钮 */

    public void onClick(View v) {
        activity.money = 0;
        activity.selectedTypeIndex = -1;
        activity.refresh();
    }
}

/*
 * Body of the thread started after a save. It sends the user's id with the tag "fee" through
 * OrderServiceClient.sendPointOtherMessage.
 */
package com.zalrovio.frm.routemap;

import com.zalrovio.util.OrderServiceClient;

final class FeeSyncRunnable implements Runnable {
    final FeeSaveClickListener parent;

    FeeSyncRunnable(FeeSaveClickListener parent) {
        this.parent = parent;
    }


    public void run() {
        new OrderServiceClient().sendPointOtherMessage(parent.activity.getUserId(), "fee");
    }
}

/*
 * Background job that reloads the road books, waits one second, then sends message 5 to
 * loadHandler; an interrupted sleep is only logged, and the message is still sent.
 */
package com.zalrovio.frm.roadbook;

import android.os.Message;

final class RoadBookRefreshTask implements Runnable {
    final ItemClickListener owner;

    RoadBookRefreshTask(ItemClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.loadRoadBooks();
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message message = owner.activity.loadHandler.obtainMessage();
        message.what = 5;
        owner.activity.loadHandler.sendMessage(message);
    }
}

package com.bbpos.emvswipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the headset jack, where the reader plugs in, and tells the listener when it is plugged
 * in or pulled out.
 */
final class HeadsetPlugReceiver extends BroadcastReceiver {
    private final EmvSwipeController controller;
    private boolean plugged;

    HeadsetPlugReceiver(EmvSwipeController outer, EmvSwipeController controller) {
        this.controller = controller;
    }

    // whether the reader is plugged in; false until startAudio registered the receiver
    static boolean access$1600(HeadsetPlugReceiver receiver) {
        return receiver != null && receiver.plugged;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = intent.getIntExtra("state", 0) == 1;
        if (now == plugged) {
            return;
        }
        plugged = now;
        controller.handler.post(now ? new NotifyDevicePluggedTask(controller) : new NotifyDeviceUnpluggedTask(controller));
    }
}

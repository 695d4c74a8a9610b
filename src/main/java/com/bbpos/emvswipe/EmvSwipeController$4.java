package com.bbpos.emvswipe;

import java.util.Hashtable;

final class EmvSwipeController$4 implements Runnable {
    private final Hashtable deviceInfo;

    EmvSwipeController$4(EmvSwipeController controller, Hashtable hashtable) {
        deviceInfo = hashtable;
    }

    /**
     * Passes the device info table reference itself, not a copy, to the listener.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnDeviceInfo(deviceInfo);
    }
}

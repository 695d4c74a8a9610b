package com.bbpos.emvswipe;

import java.util.Hashtable;

final class NotifyDeviceInfoTask implements Runnable {
    private final Hashtable deviceInfo;

    NotifyDeviceInfoTask(EmvSwipeController controller, Hashtable hashtable) {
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

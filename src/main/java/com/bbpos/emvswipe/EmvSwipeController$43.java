package com.bbpos.emvswipe;

final class EmvSwipeController$43 implements Runnable {
    private final EmvSwipeController$BatteryStatus status;

    EmvSwipeController$43(EmvSwipeController controller, EmvSwipeController$BatteryStatus batteryStatus) {
        status = batteryStatus;
    }

    /**
     * Reports the battery status value to the static listener.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onBatteryLow(status);
    }
}

package com.bbpos.emvswipe;

final class NotifyBatteryLowTask implements Runnable {
    private final BatteryStatus status;

    NotifyBatteryLowTask(EmvSwipeController controller, BatteryStatus batteryStatus) {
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

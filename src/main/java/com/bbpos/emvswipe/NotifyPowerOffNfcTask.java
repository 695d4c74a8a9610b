package com.bbpos.emvswipe;

final class NotifyPowerOffNfcTask implements Runnable {
    private final boolean success;

    NotifyPowerOffNfcTask(EmvSwipeController controller, boolean flag) {
        success = flag;
    }

    /**
     * Relays the NFC power-off flag; the static listener must be set first.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnPowerOffNfcResult(success);
    }
}

package com.bbpos.emvswipe;

final class EmvSwipeController$19 implements Runnable {
    private final boolean success;

    EmvSwipeController$19(EmvSwipeController controller, boolean flag) {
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

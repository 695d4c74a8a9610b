package com.bbpos.emvswipe;

final class EmvSwipeController$11 implements Runnable {
    private final boolean success;

    EmvSwipeController$11(EmvSwipeController controller, boolean flag) {
        success = flag;
    }

    /**
     * Reports the ICC power-off result; the static listener must already be set.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnPowerOffIccResult(success);
    }
}

package com.bbpos.emvswipe;

final class NotifyPowerOffIccTask implements Runnable {
    private final boolean success;

    NotifyPowerOffIccTask(EmvSwipeController controller, boolean flag) {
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

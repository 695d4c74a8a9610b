package com.bbpos.emvswipe;

final class NotifyAutoConfigErrorTask implements Runnable {
    private final AutoConfigError error;

    NotifyAutoConfigErrorTask(EmvSwipeController controller, AutoConfigError configError) {
        error = configError;
    }

    /**
     * Reports the auto-config error value to the static listener.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onAutoConfigError(error);
    }
}

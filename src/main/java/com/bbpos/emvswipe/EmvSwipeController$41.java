package com.bbpos.emvswipe;

final class EmvSwipeController$41 implements Runnable {
    private final EmvSwipeController$AutoConfigError error;

    EmvSwipeController$41(EmvSwipeController controller, EmvSwipeController$AutoConfigError configError) {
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

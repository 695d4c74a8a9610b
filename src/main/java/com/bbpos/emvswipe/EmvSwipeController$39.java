package com.bbpos.emvswipe;

final class EmvSwipeController$39 implements Runnable {
    private final double progress;

    EmvSwipeController$39(EmvSwipeController controller, double d) {
        progress = d;
    }

    /**
     * Passes the auto-config progress value through unchanged to the listener.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onAutoConfigProgressUpdate(progress);
    }
}

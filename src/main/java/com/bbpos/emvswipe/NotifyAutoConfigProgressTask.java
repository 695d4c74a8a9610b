package com.bbpos.emvswipe;

final class NotifyAutoConfigProgressTask implements Runnable {
    private final double progress;

    NotifyAutoConfigProgressTask(EmvSwipeController controller, double d) {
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

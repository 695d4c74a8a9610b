package com.bbpos.emvswipe;

final class NotifyCancelCheckCardTask implements Runnable {
    private final boolean success;

    NotifyCancelCheckCardTask(EmvSwipeController controller, boolean flag) {
        success = flag;
    }

    /**
     * Reports whether cancelling the card check succeeded; the controller is not stored.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnCancelCheckCardResult(success);
    }
}

package com.bbpos.emvswipe;

final class NotifyReferRequestTask implements Runnable {
    private final String referData;

    NotifyReferRequestTask(EmvSwipeController controller, String s) {
        referData = s;
    }

    /**
     * Relays referral data to the listener; the controller is not stored.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestReferProcess(referData);
    }
}

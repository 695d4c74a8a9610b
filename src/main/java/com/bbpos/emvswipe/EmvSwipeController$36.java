package com.bbpos.emvswipe;

final class EmvSwipeController$36 implements Runnable {
    private final String referData;

    EmvSwipeController$36(EmvSwipeController controller, String s) {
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

package com.bbpos.emvswipe;

final class RequestVerifyIdTask implements Runnable {
    private final String verifyId;

    RequestVerifyIdTask(EmvSwipeController controller, String s) {
        verifyId = s;
    }

    /**
     * Relays the ID to verify; the static listener must be set first.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestVerifyID(verifyId);
    }
}

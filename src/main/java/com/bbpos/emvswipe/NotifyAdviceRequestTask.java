package com.bbpos.emvswipe;

final class NotifyAdviceRequestTask implements Runnable {
    private final String adviceData;

    NotifyAdviceRequestTask(EmvSwipeController controller, String s) {
        adviceData = s;
    }

    /**
     * Relays advice data to the listener; the controller is not stored.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestAdviceProcess(adviceData);
    }
}

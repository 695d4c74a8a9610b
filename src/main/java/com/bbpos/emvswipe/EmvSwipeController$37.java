package com.bbpos.emvswipe;

final class EmvSwipeController$37 implements Runnable {
    private final String adviceData;

    EmvSwipeController$37(EmvSwipeController controller, String s) {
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

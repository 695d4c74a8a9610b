package com.bbpos.emvswipe;

final class EmvSwipeController$28 implements Runnable {
    EmvSwipeController$28(EmvSwipeController controller) {
    }

    /**
     * Asks the listener for PIN entry; holds no state of its own.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestPinEntry();
    }
}

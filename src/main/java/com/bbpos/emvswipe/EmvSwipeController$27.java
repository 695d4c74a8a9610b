package com.bbpos.emvswipe;

final class EmvSwipeController$27 implements Runnable {
    EmvSwipeController$27(EmvSwipeController controller) {
    }

    /**
     * Asks the listener for an amount; holds no state of its own.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestSetAmount();
    }
}

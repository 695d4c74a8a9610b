package com.bbpos.emvswipe;

final class EmvSwipeController$49 implements Runnable {
    EmvSwipeController$49(EmvSwipeController controller) {
    }

    /**
     * Notifies the listener of power down; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onPowerDown();
    }
}

package com.bbpos.emvswipe;

final class EmvSwipeController$38 implements Runnable {
    EmvSwipeController$38(EmvSwipeController controller) {
    }

    /**
     * Asks the listener for final confirmation; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestFinalConfirm();
    }
}

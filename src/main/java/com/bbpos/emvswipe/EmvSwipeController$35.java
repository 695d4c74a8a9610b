package com.bbpos.emvswipe;

final class EmvSwipeController$35 implements Runnable {
    EmvSwipeController$35(EmvSwipeController controller) {
    }

    /**
     * Asks the listener to clear its display; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestClearDisplay();
    }
}

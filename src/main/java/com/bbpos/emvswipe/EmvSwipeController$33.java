package com.bbpos.emvswipe;

final class EmvSwipeController$33 implements Runnable {
    EmvSwipeController$33(EmvSwipeController controller) {
    }

    /**
     * Asks the listener for the terminal time; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestTerminalTime();
    }
}

package com.bbpos.emvswipe;

final class RequestTerminalTimeTask implements Runnable {
    RequestTerminalTimeTask(EmvSwipeController controller) {
    }

    /**
     * Asks the listener for the terminal time; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestTerminalTime();
    }
}

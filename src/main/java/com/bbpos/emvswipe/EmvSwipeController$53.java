package com.bbpos.emvswipe;

final class EmvSwipeController$53 implements Runnable {
    EmvSwipeController$53(EmvSwipeController controller) {
    }

    /**
     * Tells the listener the reader is waiting for a card; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onWaitingForCard();
    }
}

package com.bbpos.emvswipe;

final class NotifyWaitingForCardTask implements Runnable {
    NotifyWaitingForCardTask(EmvSwipeController controller) {
    }

    /**
     * Tells the listener the reader is waiting for a card; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onWaitingForCard();
    }
}

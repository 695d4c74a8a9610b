package com.bbpos.emvswipe;

final class RequestClearDisplayTask implements Runnable {
    RequestClearDisplayTask(EmvSwipeController controller) {
    }

    /**
     * Asks the listener to clear its display; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestClearDisplay();
    }
}

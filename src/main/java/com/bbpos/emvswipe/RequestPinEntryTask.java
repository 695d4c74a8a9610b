package com.bbpos.emvswipe;

final class RequestPinEntryTask implements Runnable {
    RequestPinEntryTask(EmvSwipeController controller) {
    }

    /**
     * Asks the listener for PIN entry; holds no state of its own.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestPinEntry();
    }
}

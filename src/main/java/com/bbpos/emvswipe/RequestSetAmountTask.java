package com.bbpos.emvswipe;

final class RequestSetAmountTask implements Runnable {
    RequestSetAmountTask(EmvSwipeController controller) {
    }

    /**
     * Asks the listener for an amount; holds no state of its own.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestSetAmount();
    }
}

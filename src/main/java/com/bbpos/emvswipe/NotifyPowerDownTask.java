package com.bbpos.emvswipe;

final class NotifyPowerDownTask implements Runnable {
    NotifyPowerDownTask(EmvSwipeController controller) {
    }

    /**
     * Notifies the listener of power down; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onPowerDown();
    }
}

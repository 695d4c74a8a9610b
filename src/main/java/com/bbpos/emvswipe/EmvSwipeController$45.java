package com.bbpos.emvswipe;

final class EmvSwipeController$45 implements Runnable {
    EmvSwipeController$45(EmvSwipeController controller) {
    }

    /**
     * Notifies the listener of a plug event; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onDevicePlugged();
    }
}

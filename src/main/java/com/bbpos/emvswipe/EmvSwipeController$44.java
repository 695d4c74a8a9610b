package com.bbpos.emvswipe;

final class EmvSwipeController$44 implements Runnable {
    EmvSwipeController$44(EmvSwipeController controller) {
    }

    /**
     * Notifies the listener that no device was detected; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onNoDeviceDetected();
    }
}

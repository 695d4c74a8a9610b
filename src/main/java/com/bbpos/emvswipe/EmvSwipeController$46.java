package com.bbpos.emvswipe;

final class EmvSwipeController$46 implements Runnable {
    EmvSwipeController$46(EmvSwipeController controller) {
    }

    /**
     * Notifies the listener of an unplug event; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onDeviceUnplugged();
    }
}

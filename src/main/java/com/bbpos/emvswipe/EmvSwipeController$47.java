package com.bbpos.emvswipe;

final class EmvSwipeController$47 implements Runnable {
    private final boolean present;

    EmvSwipeController$47(EmvSwipeController controller, boolean flag) {
        present = flag;
    }

    /**
     * Relays whether the device is present; the controller is not stored.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onDeviceHere(present);
    }
}

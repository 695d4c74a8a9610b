package com.bbpos.emvswipe;

final class NotifyDeviceHereTask implements Runnable {
    private final boolean present;

    NotifyDeviceHereTask(EmvSwipeController controller, boolean flag) {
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

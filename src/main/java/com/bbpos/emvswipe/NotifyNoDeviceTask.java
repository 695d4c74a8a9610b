package com.bbpos.emvswipe;

final class NotifyNoDeviceTask implements Runnable {
    NotifyNoDeviceTask(EmvSwipeController controller) {
    }

    /**
     * Notifies the listener that no device was detected; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onNoDeviceDetected();
    }
}

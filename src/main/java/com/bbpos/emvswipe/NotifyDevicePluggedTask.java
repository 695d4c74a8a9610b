package com.bbpos.emvswipe;

final class NotifyDevicePluggedTask implements Runnable {
    NotifyDevicePluggedTask(EmvSwipeController controller) {
    }

    /**
     * Notifies the listener of a plug event; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onDevicePlugged();
    }
}

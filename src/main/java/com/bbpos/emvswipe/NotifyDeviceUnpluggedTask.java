package com.bbpos.emvswipe;

final class NotifyDeviceUnpluggedTask implements Runnable {
    NotifyDeviceUnpluggedTask(EmvSwipeController controller) {
    }

    /**
     * Notifies the listener of an unplug event; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onDeviceUnplugged();
    }
}

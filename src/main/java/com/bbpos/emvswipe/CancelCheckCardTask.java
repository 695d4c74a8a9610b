package com.bbpos.emvswipe;

final class CancelCheckCardTask implements Runnable {
    private EmvSwipeController controller;

    CancelCheckCardTask(EmvSwipeController controller) {
        this.controller = controller;
    }

    /**
     * Sends a header-only frame only when ready; a rejected send is reported as DEVICE_BUSY.
     */
    @Override
    public final void run() {
        if (controller.isDevicePresent()) {
            byte[] payload = new byte[]{ControllerState.channel};
            if (!controller.sendCommand(new CardCommand((byte) 126, payload))) {
                controller.notifyError(ControllerError.DEVICE_BUSY);
            }
        }
    }
}

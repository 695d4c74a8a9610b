package com.bbpos.emvswipe;

final class IsDeviceHereTask implements Runnable {
    private EmvSwipeController controller;

    IsDeviceHereTask(EmvSwipeController controller) {
        this.controller = controller;
    }

    /**
     * Sends the same header-only frame as the other code-8 sender; a rejected send reports
     * DEVICE_BUSY.
     */
    @Override
    public final void run() {
        if (controller.isDevicePresent()) {
            byte[] payload = new byte[]{ControllerState.channel};
            if (!controller.sendCommand(new CardCommand((byte) 8, payload))) {
                controller.notifyError(ControllerError.DEVICE_BUSY);
            }
        }
    }
}

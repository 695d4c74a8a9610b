package com.bbpos.emvswipe;

final class CheckDeviceHereTask implements Runnable {
    private EmvSwipeController controller;

    CheckDeviceHereTask(EmvSwipeController controller) {
        this.controller = controller;
    }

    /**
     * Sends a header-only frame when ready; a rejected send is reported as DEVICE_BUSY.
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

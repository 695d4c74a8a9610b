package com.bbpos.emvswipe;

final class EmvSwipeController$32 implements Runnable {
    private EmvSwipeController controller;

    EmvSwipeController$32(EmvSwipeController controller) {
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
                controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
            }
        }
    }
}

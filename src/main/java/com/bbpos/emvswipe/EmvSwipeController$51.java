package com.bbpos.emvswipe;

final class EmvSwipeController$51 implements Runnable {
    private EmvSwipeController controller;

    EmvSwipeController$51(EmvSwipeController controller) {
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
                controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
            }
        }
    }
}

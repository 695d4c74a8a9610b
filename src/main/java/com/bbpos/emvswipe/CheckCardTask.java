package com.bbpos.emvswipe;

final class CheckCardTask implements Runnable {
    private EmvSwipeController controller;

    CheckCardTask(EmvSwipeController controller) {
        this.controller = controller;
    }

    /**
     * Header-only frame under the same code the parameterised sender uses; a rejected send reports
     * DEVICE_BUSY.
     */
    @Override
    public final void run() {
        if (controller.isDevicePresent()) {
            byte[] payload = new byte[]{ControllerState.channel};
            if (!controller.sendCommand(new CardCommand((byte) 122, payload))) {
                controller.notifyError(ControllerError.DEVICE_BUSY);
            }
        }
    }
}

package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class SendPrefixedDataTask implements Runnable {
    private EmvSwipeController controller;
    private final byte[] data;

    SendPrefixedDataTask(EmvSwipeController controller, byte[] data) {
        this.controller = controller;
        this.data = data;
    }

    /**
     * Frame is the header followed by all of data, so data must not be null; a rejected send
     * reports DEVICE_BUSY.
     */
    @Override
    public final void run() {
        if (controller.isDevicePresent()) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(ControllerState.channel);
            stream.write(data, 0, data.length);
            if (!controller.sendCommand(new CardCommand((byte) 74, stream.toByteArray()))) {
                controller.notifyError(ControllerError.DEVICE_BUSY);
            }
        }
    }
}

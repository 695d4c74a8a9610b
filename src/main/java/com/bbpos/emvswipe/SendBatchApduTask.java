package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class SendBatchApduTask implements Runnable {
    private EmvSwipeController controller;

    SendBatchApduTask(EmvSwipeController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.isDevicePresent()) {
            // Pending commands are dropped before the frame is built, even when the
            // send fails.
            EmvSwipeController.commandQueue.clear();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] bytes = CryptoUtil.hexToBytes(controller.apdus[controller.apduIndex]);
            stream.write(ControllerState.channel);
            stream.write(33);
            stream.write(255);
            stream.write(0);
            stream.write(0);
            // two-byte big-endian length followed by the data
            stream.write(((bytes.length >> 8) & 255));
            stream.write((bytes.length & 255));
            // E.g. 300 bytes of key data give 0x01 0x2C; apduIndex must be a valid index into apdus.
            stream.write(bytes, 0, bytes.length);
            if (controller.sendCommand(new CardCommand((byte) 118, stream.toByteArray()))) {
                return;
            }
            controller.notifyError(ControllerError.DEVICE_BUSY);
        }
    }
}

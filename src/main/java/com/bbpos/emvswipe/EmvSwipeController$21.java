package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class EmvSwipeController$21 implements Runnable {
    private EmvSwipeController controller;

    EmvSwipeController$21(EmvSwipeController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.isReady()) {
            // The session is reset before the frame is built, so the reset happens even when the
            // send fails.
            EmvSwipeController.session.reset();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] bytes = CryptoUtil.toBytes(controller.keys[controller.keyIndex]);
            stream.write(ControllerState.FRAME_HEADER);
            stream.write(33);
            stream.write(255);
            stream.write(0);
            stream.write(0);
            // two-byte big-endian length followed by the data
            stream.write(((bytes.length >> 8) & 255));
            stream.write((bytes.length & 255));
            // E.g. 300 bytes of key data give 0x01 0x2C; keyIndex must be a valid index into keys.
            stream.write(bytes, 0, bytes.length);
            if (controller.sendCommand(new CardCommand((byte) 118, stream.toByteArray()))) {
                return;
            }
            controller.reportError(EmvSwipeController$Error.DEVICE_BUSY);
        }
    }
}

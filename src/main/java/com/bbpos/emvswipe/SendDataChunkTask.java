package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class SendDataChunkTask implements Runnable {
    private EmvSwipeController controller;
    private final byte[] data;
    private final int length;

    SendDataChunkTask(EmvSwipeController controller, byte[] data, int length) {
        this.controller = controller;
        this.data = data;
        this.length = length;
    }

    @Override
    public final void run() {
        if (controller.isDevicePresent()) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(ControllerState.channel);
            // number of 240-byte blocks in pendingData
            stream.write((int) Math.ceil(((double) controller.pendingData.length) / 240.0d));
            // Incremented before writing, so the frame carries the new value; only its low 8 bits
            // go out.
            controller.chunkIndex = controller.chunkIndex + 1;
            stream.write(controller.chunkIndex);
            stream.write(data, 0, length);
            if (!controller.sendCommand(new CardCommand((byte) 66, stream.toByteArray()))) {
                controller.notifyError(ControllerError.DEVICE_BUSY);
            }
        }
    }
}

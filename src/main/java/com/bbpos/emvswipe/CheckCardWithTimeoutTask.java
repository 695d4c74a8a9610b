package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class CheckCardWithTimeoutTask implements Runnable {
    private EmvSwipeController controller;
    private final int value;
    private final String data1;
    private final String data2;

    CheckCardWithTimeoutTask(EmvSwipeController controller, int value, String data1, String data2) {
        this.controller = controller;
        this.value = value;
        this.data1 = data1;
        this.data2 = data2;
    }

    @Override
    public final void run() {
        // Nothing is sent unless the controller is ready; a failed send reports DEVICE_BUSY.
        if (controller.isDevicePresent()) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(ControllerState.channel);
            // Value goes out big-endian in two bytes, e.g. 300 becomes 0x01 0x2C; higher bits are
            // dropped.
            stream.write((byte) (value >> 8));
            stream.write((byte) value);
            // each optional field is written as a length byte and its data, or a single zero when absent
            byte[] bytes;
            if (data1 != null) {
                bytes = CryptoUtil.hexToBytes(data1);
                // The length prefix is one byte, so only the low 8 bits of a longer length are
                // written.
                stream.write(bytes.length);
                stream.write(bytes, 0, bytes.length);
            } else {
                stream.write(0);
            }
            if (data2 != null) {
                bytes = CryptoUtil.hexToBytes(data2);
                stream.write(bytes.length);
                stream.write(bytes, 0, bytes.length);
            } else {
                stream.write(0);
            }
            if (!controller.sendCommand(new CardCommand((byte) 122, stream.toByteArray()))) {
                controller.notifyError(ControllerError.DEVICE_BUSY);
            }
        }
    }
}

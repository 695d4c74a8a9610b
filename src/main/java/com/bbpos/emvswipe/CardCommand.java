package com.bbpos.emvswipe;

/**
 * A command sent to the reader, or a result the reader sends back: command byte, two parameter
 * bytes and the data.
 */
class CardCommand extends Packet {
    private final byte param;
    private final byte param2;
    private final byte[] data;

    CardCommand(byte command, byte[] data) {
        this(command, (byte) 0x00, (byte) 0x00, data);
    }

    CardCommand(byte command, byte param, byte param2, byte[] data) {
        super(command);
        this.param = param;
        this.param2 = param2;
        this.data = data != null ? data : new byte[0];
    }

    final byte getParam() {
        return param;
    }

    final byte[] getData() {
        return data;
    }
}

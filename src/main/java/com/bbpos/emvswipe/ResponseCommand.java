package com.bbpos.emvswipe;

/**
 * The reader's status answer to a command: the command answered and a status byte (0xF0 busy,
 * 0xF1 not available, 0xF2 resend, 0xF3 timeout, 0xF5/0xF6 battery low).
 */
class ResponseCommand extends Packet {
    private final byte status;

    ResponseCommand(byte command, byte status) {
        super(command);
        this.status = status;
    }

    final byte getStatus() {
        return status;
    }
}

package com.bbpos.emvswipe;

/**
 * A frame between the phone and the reader; its first byte names the command.
 */
abstract class Packet {
    private final byte command;

    Packet(byte command) {
        this.command = command;
    }

    final byte getCommand() {
        return command;
    }
}

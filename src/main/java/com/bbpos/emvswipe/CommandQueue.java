package com.bbpos.emvswipe;

import java.util.LinkedList;

/**
 * Commands sent to the reader that wait for their result, oldest first. A result hands its data to
 * the controller; one with param 0x00 is the last for its command.
 */
final class CommandQueue {
    private final EmvSwipeController controller;
    private final LinkedList<CardCommand> pending = new LinkedList<CardCommand>();

    CommandQueue(EmvSwipeController controller) {
        this.controller = controller;
    }

    synchronized void add(CardCommand command) {
        pending.add(command);
    }

    synchronized void clear() {
        pending.clear();
    }

    // 0xFF when nothing waits
    synchronized byte getExpectedCommand() {
        return pending.isEmpty() ? (byte) 0xFF : pending.getFirst().getCommand();
    }

    void handleCommand(CardCommand result) {
        CardCommand request = null;
        synchronized (this) {
            if (!pending.isEmpty() && pending.getFirst().getCommand() == result.getCommand()) {
                request = result.getParam() == 0x00 ? pending.removeFirst() : pending.getFirst();
            }
        }
        String data = CryptoUtil.bytesToHex(result.getData());
        if (result.getCommand() == 0x50) {
            // the data waitForCachedData asked for
            controller.notifyResult(true, data);
        } else if (request != null && request.getParam() == 0x05 && request.getData().length == 0) {
            // answer to getDeviceInfo
            controller.notifyDeviceInfo(TlvParser.decode(data));
        } else {
            controller.notifyBatchData(data);
        }
    }
}

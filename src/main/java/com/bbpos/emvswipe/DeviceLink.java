package com.bbpos.emvswipe;

import android.content.Context;

/**
 * Sends commands to the reader over the audio output and keeps the one that waits for its answer.
 * Stand-in for the audio playback of the reader (a device): frames are not played and no reader
 * answers here, so a sent command stays pending until processResponse answers it or it is
 * cancelled.
 */
final class DeviceLink {
    // getCurrentCommand while no command is pending
    private static final byte NONE = (byte) 0xFF;
    // how long isDeviceHere waits for the reader's answer
    private static final long DEVICE_CHECK_MS = 1000;
    private final EmvSwipeController controller;
    private boolean running;
    private CardCommand current;
    private CardCommand last;

    DeviceLink(EmvSwipeController controller, Context context) {
        this.controller = controller;
    }

    synchronized void start() {
        running = true;
    }

    synchronized void stop() {
        running = false;
        current = null;
    }

    // a new ControllerState.linkConfig takes effect on a restart
    void applyConfig() {
        if (running) {
            stop();
            start();
        }
    }

    synchronized boolean isReady() {
        return running && current == null;
    }

    // false while the link is stopped; a new command takes the place of one still pending
    synchronized boolean sendCommand(CardCommand command) {
        if (!running) {
            return false;
        }
        current = command;
        last = command;
        EmvSwipeController.commandQueue.add(command);
        return true;
    }

    // a status answer from the reader ends the command it answers
    synchronized void processResponse(Packet response) {
        if (current != null && current.getCommand() == response.getCommand()) {
            current = null;
        }
    }

    synchronized void cancelCommand() {
        current = null;
    }

    synchronized byte getCurrentCommand() {
        return current != null ? current.getCommand() : NONE;
    }

    synchronized void resend() {
        if (last != null) {
            ControllerState.audioMonitor.retryCount++;
            current = last;
        }
    }

    // the reader is here when it answered the command just sent before the wait ends
    void startDeviceCheck() {
        final CardCommand sent;
        synchronized (this) {
            sent = current;
        }
        controller.handler.postDelayed(new Runnable() {
            public void run() {
                boolean here;
                synchronized (DeviceLink.this) {
                    here = sent != null && current != sent;
                    if (current == sent) {
                        current = null;
                    }
                }
                controller.notifyPresent(here);
            }
        }, DEVICE_CHECK_MS);
    }
}

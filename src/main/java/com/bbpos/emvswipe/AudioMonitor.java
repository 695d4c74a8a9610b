package com.bbpos.emvswipe;

/**
 * Listens to the reader on the microphone input. Stand-in for the audio recording of the reader (a
 * device): no reader is attached here, so nothing is recorded and no answer ever arrives.
 */
final class AudioMonitor {
    // resends asked for since the last send
    int retryCount;
    private boolean running;

    AudioMonitor(EmvSwipeController controller) {
    }

    void start() {
        running = true;
    }

    void stop() {
        running = false;
    }

    // a new ControllerState.audioConfig takes effect on a restart
    void applyConfig() {
        if (running) {
            stop();
            start();
        }
    }
}

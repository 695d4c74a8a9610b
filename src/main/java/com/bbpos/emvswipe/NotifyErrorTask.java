package com.bbpos.emvswipe;

final class NotifyErrorTask implements Runnable {
    private final ControllerError error;

    NotifyErrorTask(EmvSwipeController controller, ControllerError error) {
        this.error = error;
    }

    /**
     * Relays the error value; the static listener must be set first.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onError(error);
    }
}

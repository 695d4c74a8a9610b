package com.bbpos.emvswipe;

final class EmvSwipeController$48 implements Runnable {
    private final EmvSwipeController$Error error;

    EmvSwipeController$48(EmvSwipeController controller, EmvSwipeController$Error error) {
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

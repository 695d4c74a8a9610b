package com.bbpos.emvswipe;

final class EmvSwipeController$34 implements Runnable {
    private final EmvSwipeController$DisplayText text;

    EmvSwipeController$34(EmvSwipeController controller, EmvSwipeController$DisplayText displayText) {
        text = displayText;
    }

    /**
     * Forwards the display text value; the static listener must be set first.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestDisplayText(text);
    }
}

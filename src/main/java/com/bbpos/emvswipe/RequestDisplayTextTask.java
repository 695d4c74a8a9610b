package com.bbpos.emvswipe;

final class RequestDisplayTextTask implements Runnable {
    private final DisplayText text;

    RequestDisplayTextTask(EmvSwipeController controller, DisplayText displayText) {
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

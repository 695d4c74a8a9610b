package com.bbpos.emvswipe;

final class NotifyViposExchangeApduTask implements Runnable {
    private final String response;

    NotifyViposExchangeApduTask(EmvSwipeController controller, String s) {
        response = s;
    }

    /**
     * Relays the exchange response string; the static listener must be set first.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnViposExchangeApduResult(response);
    }
}

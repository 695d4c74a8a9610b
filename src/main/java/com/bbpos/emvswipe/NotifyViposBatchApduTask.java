package com.bbpos.emvswipe;

import java.util.Hashtable;

final class NotifyViposBatchApduTask implements Runnable {
    private final Hashtable results;

    NotifyViposBatchApduTask(EmvSwipeController controller, Hashtable hashtable) {
        results = hashtable;
    }

    /**
     * Passes the stored Hashtable reference itself, not a copy, to the listener.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnViposBatchExchangeApduResult(results);
    }
}

package com.bbpos.emvswipe;

import java.util.Hashtable;

final class NotifyKsnTask implements Runnable {
    private final Hashtable ksnTable;

    NotifyKsnTask(EmvSwipeController controller, Hashtable hashtable) {
        ksnTable = hashtable;
    }

    /**
     * Passes the stored KSN table reference, not a copy, to the listener.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnKsn(ksnTable);
    }
}

package com.bbpos.emvswipe;

import java.util.Hashtable;

final class EmvSwipeController$23 implements Runnable {
    private final Hashtable ksnTable;

    EmvSwipeController$23(EmvSwipeController controller, Hashtable hashtable) {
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

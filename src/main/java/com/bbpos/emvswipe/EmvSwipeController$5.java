package com.bbpos.emvswipe;

import java.util.Hashtable;

final class EmvSwipeController$5 implements Runnable {
    private final EmvSwipeController$TransactionResult result;
    private final Hashtable data;

    EmvSwipeController$5(EmvSwipeController controller, EmvSwipeController$TransactionResult transactionResult, Hashtable hashtable) {
        result = transactionResult;
        data = hashtable;
    }

    /**
     * Relays the transaction result and its data table reference, not a copy, to the listener.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnTransactionResult(result, data);
    }
}

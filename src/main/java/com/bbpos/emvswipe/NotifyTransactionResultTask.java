package com.bbpos.emvswipe;

import java.util.Hashtable;

final class NotifyTransactionResultTask implements Runnable {
    private final TransactionResult result;
    private final Hashtable data;

    NotifyTransactionResultTask(EmvSwipeController controller, TransactionResult transactionResult, Hashtable hashtable) {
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

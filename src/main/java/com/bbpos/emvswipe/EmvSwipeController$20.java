package com.bbpos.emvswipe;

final class EmvSwipeController$20 implements Runnable {
    private final EmvSwipeController$NfcDataExchangeStatus status;
    private final String data;
    private final int code;

    EmvSwipeController$20(EmvSwipeController controller, EmvSwipeController$NfcDataExchangeStatus exchangeStatus, String s, int i) {
        status = exchangeStatus;
        data = s;
        code = i;
    }

    /**
     * Forwards status, data and code in constructor order; the listener must be set before the
     * runnable executes.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnNfcDataResult(status, data, code);
    }
}

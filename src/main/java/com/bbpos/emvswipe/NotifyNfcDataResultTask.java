package com.bbpos.emvswipe;

final class NotifyNfcDataResultTask implements Runnable {
    private final NfcDataExchangeStatus status;
    private final String data;
    private final int code;

    NotifyNfcDataResultTask(EmvSwipeController controller, NfcDataExchangeStatus exchangeStatus, String s, int i) {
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

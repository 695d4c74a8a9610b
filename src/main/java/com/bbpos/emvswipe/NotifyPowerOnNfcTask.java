package com.bbpos.emvswipe;

final class NotifyPowerOnNfcTask implements Runnable {
    private final boolean success;
    private final String data;
    private final int status;

    NotifyPowerOnNfcTask(EmvSwipeController controller, boolean flag, String s, int i) {
        success = flag;
        data = s;
        status = i;
    }

    /**
     * Relays the NFC power-on outcome, data and status code to the static listener.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnPowerOnNfcResult(success, data, status);
    }
}

package com.bbpos.emvswipe;

final class NotifyApduResultTask implements Runnable {
    private final boolean success;
    private final String response;
    private final int statusWord;

    NotifyApduResultTask(EmvSwipeController controller, boolean flag, String s, int i) {
        success = flag;
        response = s;
        statusWord = i;
    }

    /**
     * Passes the APDU response and status word through to the static listener unchanged.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnApduResult(success, response, statusWord);
    }
}

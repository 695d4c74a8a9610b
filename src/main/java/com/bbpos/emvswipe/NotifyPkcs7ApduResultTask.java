package com.bbpos.emvswipe;

final class NotifyPkcs7ApduResultTask implements Runnable {
    private final boolean success;
    private final String response;

    NotifyPkcs7ApduResultTask(EmvSwipeController controller, boolean flag, String s) {
        success = flag;
        response = s;
    }

    /**
     * Relays the padded APDU outcome; the static listener must be set before this runs.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnApduResultWithPkcs7Padding(success, response);
    }
}

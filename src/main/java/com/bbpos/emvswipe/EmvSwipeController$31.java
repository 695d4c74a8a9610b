package com.bbpos.emvswipe;

final class EmvSwipeController$31 implements Runnable {
    private final String request;

    EmvSwipeController$31(EmvSwipeController controller, String s) {
        request = s;
    }

    /**
     * Logging first keeps a record of the request even if the listener call throws.
     */
    @Override
    public final void run() {
        Logger.log(new StringBuilder().append("onRequestOnlineProcess: ").append(request).toString());
        EmvSwipeController.listener.onRequestOnlineProcess(request);
    }
}

package com.bbpos.emvswipe;

final class RequestOnlineProcessTask implements Runnable {
    private final String request;

    RequestOnlineProcessTask(EmvSwipeController controller, String s) {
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

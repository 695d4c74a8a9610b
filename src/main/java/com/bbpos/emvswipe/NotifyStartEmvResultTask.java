package com.bbpos.emvswipe;

final class NotifyStartEmvResultTask implements Runnable {
    private final StartEmvResult result;
    private final String data;

    NotifyStartEmvResultTask(EmvSwipeController controller, StartEmvResult startResult, String s) {
        result = startResult;
        data = s;
    }

    /**
     * Relays the start result and its data string to the static listener together.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnStartEmvResult(result, data);
    }
}

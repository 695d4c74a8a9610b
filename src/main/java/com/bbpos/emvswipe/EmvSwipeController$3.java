package com.bbpos.emvswipe;

final class EmvSwipeController$3 implements Runnable {
    private final EmvSwipeController$StartEmvResult result;
    private final String data;

    EmvSwipeController$3(EmvSwipeController controller, EmvSwipeController$StartEmvResult startResult, String s) {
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

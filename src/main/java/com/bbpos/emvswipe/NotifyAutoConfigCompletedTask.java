package com.bbpos.emvswipe;

final class NotifyAutoConfigCompletedTask implements Runnable {
    private final boolean success;
    private final String message;

    NotifyAutoConfigCompletedTask(EmvSwipeController controller, boolean flag, String s) {
        success = flag;
        message = s;
    }

    /**
     * Reports auto-config completion with its success flag and message.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onAutoConfigCompleted(success, message);
    }
}

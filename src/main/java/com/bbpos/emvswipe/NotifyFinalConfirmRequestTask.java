package com.bbpos.emvswipe;

final class NotifyFinalConfirmRequestTask implements Runnable {
    NotifyFinalConfirmRequestTask(EmvSwipeController controller) {
    }

    /**
     * Asks the listener for final confirmation; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestFinalConfirm();
    }
}

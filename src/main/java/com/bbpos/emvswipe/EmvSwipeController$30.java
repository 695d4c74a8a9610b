package com.bbpos.emvswipe;

final class EmvSwipeController$30 implements Runnable {
    EmvSwipeController$30(EmvSwipeController controller) {
    }

    /**
     * Asks the listener to check server connectivity; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestCheckServerConnectivity();
    }
}

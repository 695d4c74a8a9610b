package com.bbpos.emvswipe;

final class RequestConnectivityCheckTask implements Runnable {
    RequestConnectivityCheckTask(EmvSwipeController controller) {
    }

    /**
     * Asks the listener to check server connectivity; carries no state.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestCheckServerConnectivity();
    }
}

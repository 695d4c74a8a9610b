package com.bbpos.emvswipe;

import java.util.ArrayList;

final class RequestSelectApplicationTask implements Runnable {
    private final ArrayList applications;

    RequestSelectApplicationTask(EmvSwipeController controller, ArrayList list) {
        applications = list;
    }

    /**
     * Passes the application list reference itself to the listener for selection.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onRequestSelectApplication(applications);
    }
}

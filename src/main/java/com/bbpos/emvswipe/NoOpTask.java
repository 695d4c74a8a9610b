package com.bbpos.emvswipe;

final class NoOpTask implements Runnable {
    NoOpTask(EmvSwipeController controller) {
    }

    @Override
    public final void run() {
    }
}

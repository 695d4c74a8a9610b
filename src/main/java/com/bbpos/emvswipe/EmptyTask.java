package com.bbpos.emvswipe;

final class EmptyTask implements Runnable {
    EmptyTask(EmvSwipeController controller) {
    }

    @Override
    public final void run() {
    }
}

package com.bbpos.emvswipe;

final class EmvSwipeController$22 implements Runnable {
    EmvSwipeController$22(EmvSwipeController controller) {
    }

    @Override
    public final void run() {
    }
}

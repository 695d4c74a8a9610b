package com.bbpos.emvswipe;

final class EmvSwipeController$50 implements Runnable {
    EmvSwipeController$50(EmvSwipeController controller) {
    }

    @Override
    public final void run() {
    }
}

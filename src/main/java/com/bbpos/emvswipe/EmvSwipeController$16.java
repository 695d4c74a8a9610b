package com.bbpos.emvswipe;

final class EmvSwipeController$16 implements Runnable {
    private final boolean success;
    private final String cardData;

    EmvSwipeController$16(EmvSwipeController controller, boolean flag, String s) {
        success = flag;
        cardData = s;
    }

    /**
     * Relays the card-data result; the controller argument is not stored.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnEmvCardDataResult(success, cardData);
    }
}

package com.bbpos.emvswipe;

final class NotifyEmvCardDataTask implements Runnable {
    private final boolean success;
    private final String cardData;

    NotifyEmvCardDataTask(EmvSwipeController controller, boolean flag, String s) {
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

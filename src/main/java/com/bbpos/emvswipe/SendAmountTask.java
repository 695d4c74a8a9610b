package com.bbpos.emvswipe;

final class SendAmountTask implements Runnable {
    private EmvSwipeController controller;

    SendAmountTask(EmvSwipeController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Does nothing unless the reader is plugged in; the stored amount, cashback and currency are
        // reset only after the command is sent.
        if (controller.isDevicePresent()) {
            CardCommand command = new CardCommand((byte) 4, controller.buildTransactionData());
            controller.sendCommand(command);
            controller.amount = "0";
            controller.cashbackAmount = "0";
            EmvSwipeController.resetTransactionType(controller, null);
            controller.currencyCode = "";
            EmvSwipeController.clearAmountRequest(controller, false);
        }
    }
}

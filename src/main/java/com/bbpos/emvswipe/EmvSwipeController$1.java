package com.bbpos.emvswipe;

final class EmvSwipeController$1 implements Runnable {
    private EmvSwipeController controller;

    EmvSwipeController$1(EmvSwipeController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Does nothing unless the controller is ready; the cached status, code and message are
        // reset only after the command is sent.
        if (controller.isReady()) {
            CardCommand command = new CardCommand((byte) 4, controller.buildPayload());
            controller.sendCommand(command);
            controller.lastStatus = "0";
            controller.lastCode = "0";
            EmvSwipeController.access$1900(controller, null);
            controller.lastMessage = "";
            EmvSwipeController.access$2400(controller, false);
        }
    }
}

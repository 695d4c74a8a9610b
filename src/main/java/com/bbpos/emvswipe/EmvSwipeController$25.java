package com.bbpos.emvswipe;

final class EmvSwipeController$25 implements Runnable {
    private final EmvSwipeController$TerminalSettingStatus status;
    private final String value;

    EmvSwipeController$25(EmvSwipeController controller, EmvSwipeController$TerminalSettingStatus settingStatus, String s) {
        status = settingStatus;
        value = s;
    }

    /**
     * Relays the read status and the setting value, in that order, to the static listener.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnReadTerminalSettingResult(status, value);
    }
}

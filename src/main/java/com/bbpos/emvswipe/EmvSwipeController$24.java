package com.bbpos.emvswipe;

final class EmvSwipeController$24 implements Runnable {
    private final EmvSwipeController$TerminalSettingStatus status;

    EmvSwipeController$24(EmvSwipeController controller, EmvSwipeController$TerminalSettingStatus settingStatus) {
        status = settingStatus;
    }

    /**
     * Relays the terminal-setting update status; the static listener must be set first.
     */
    @Override
    public final void run() {
        EmvSwipeController.listener.onReturnUpdateTerminalSettingResult(status);
    }
}

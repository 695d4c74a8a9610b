package com.bbpos.emvswipe;

final class NotifyUpdateTerminalSettingTask implements Runnable {
    private final TerminalSettingStatus status;

    NotifyUpdateTerminalSettingTask(EmvSwipeController controller, TerminalSettingStatus settingStatus) {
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

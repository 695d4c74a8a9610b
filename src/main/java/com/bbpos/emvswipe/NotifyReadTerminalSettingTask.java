package com.bbpos.emvswipe;

final class NotifyReadTerminalSettingTask implements Runnable {
    private final TerminalSettingStatus status;
    private final String value;

    NotifyReadTerminalSettingTask(EmvSwipeController controller, TerminalSettingStatus settingStatus, String s) {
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

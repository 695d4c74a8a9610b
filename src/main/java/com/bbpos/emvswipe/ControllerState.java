package com.bbpos.emvswipe;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State shared by the controller's parts: the audio settings, which auto configuration finds and
 * keeps in the preferences, and the auto configuration run itself.
 */
final class ControllerState {
    // first byte of the reader's EMV commands
    static final byte channel = 0x01;
    static int audioConfig;
    static boolean linkConfig;
    static volatile boolean autoConfigRunning;
    static EmvSwipeController controller;
    static DeviceLink deviceLink;
    static AudioMonitor audioMonitor;
    static Context context;

    private static final String PREFS = "emvswipe_config";
    // auto configuration tries each audio mode with both link settings, waiting this long for each
    private static final int AUDIO_MODES = 4;
    private static final long TRY_MS = 1000;
    private static final Object autoConfigLock = new Object();

    private ControllerState() {
    }

    // reads the kept settings (defaults before a context is known); clearConfig forgets them first
    static void loadConfig(boolean clearConfig) {
        if (context == null) {
            if (clearConfig) {
                audioConfig = 0;
                linkConfig = false;
            }
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (clearConfig) {
            prefs.edit().clear().commit();
        }
        audioConfig = prefs.getInt("audioConfig", 0);
        linkConfig = prefs.getBoolean("linkConfig", false);
    }

    // runs on its own thread; the reader's device-info answer ends it through finishAutoConfig(true)
    static void startAutoConfig() {
        autoConfigRunning = true;
        int tries = AUDIO_MODES * 2;
        for (int i = 0; i < tries && autoConfigRunning; i++) {
            audioConfig = i / 2;
            linkConfig = i % 2 == 1;
            audioMonitor.applyConfig();
            deviceLink.applyConfig();
            controller.handler.post(new NotifyAutoConfigProgressTask(controller, 100.0 * i / tries));
            deviceLink.sendCommand(new CardCommand(channel, (byte) 0x05, (byte) 0x00, new byte[0]));
            synchronized (autoConfigLock) {
                if (autoConfigRunning) {
                    try {
                        autoConfigLock.wait(TRY_MS);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        finishAutoConfig(false);
    }

    // keeps the settings tried last when the reader answered, else goes back to the kept ones
    static void finishAutoConfig(boolean success) {
        if (!autoConfigRunning) {
            return;
        }
        autoConfigRunning = false;
        if (success && context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("audioConfig", audioConfig).putBoolean("linkConfig", linkConfig).commit();
        } else {
            restoreConfig();
        }
        controller.handler.post(new NotifyAutoConfigCompletedTask(controller, success, success ? audioConfig + "," + linkConfig : ""));
        synchronized (autoConfigLock) {
            autoConfigLock.notifyAll();
        }
    }

    static void stopAutoConfig() {
        autoConfigRunning = false;
        restoreConfig();
        synchronized (autoConfigLock) {
            autoConfigLock.notifyAll();
        }
    }

    private static void restoreConfig() {
        loadConfig(false);
        audioMonitor.applyConfig();
        deviceLink.applyConfig();
    }
}

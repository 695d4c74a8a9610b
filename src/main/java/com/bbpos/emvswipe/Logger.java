package com.bbpos.emvswipe;

import android.util.Log;

/**
 * Debug log of the controller, written only when the tag is loggable at debug level.
 */
final class Logger {
    private static final String TAG = "EmvSwipe";
    private static boolean enabled;

    private Logger() {
    }

    static void init() {
        enabled = Log.isLoggable(TAG, Log.DEBUG);
    }

    static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}

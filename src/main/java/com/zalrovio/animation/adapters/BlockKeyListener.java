/*
 * Dialog key listener that returns true for every key, so each key event counts as handled and
 * never reaches the dialog's own key handling, including back.
 */
package com.zalrovio.animation.adapters;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 拦截按钮事件
 */
final class BlockKeyListener implements DialogInterface.OnKeyListener {
    final RouteAdapter adapter;

    BlockKeyListener(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true; // 拦截按钮事件
    }
}

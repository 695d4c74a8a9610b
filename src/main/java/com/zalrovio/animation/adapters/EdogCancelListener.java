/*
 * Dialog button that sends the startEdog action broadcast through the adapter's context and then
 * unchecks the toggle passed in at creation.
 */
package com.zalrovio.animation.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ToggleButton;

/**
 * eDog关闭取消事件的监听器
 */
final class EdogCancelListener implements DialogInterface.OnClickListener {
    final RouteAdapter adapter;
    private final ToggleButton toggle;

    EdogCancelListener(RouteAdapter adapter, ToggleButton toggle) {
        super();
        this.adapter = adapter;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The intent carries only an action, so every receiver registered for that action gets it.
        Intent intent = new Intent();
        intent.setAction("km.location.startEdog");
        this.adapter.context.sendBroadcast(intent);
        this.toggle.setChecked(false);
    }
}

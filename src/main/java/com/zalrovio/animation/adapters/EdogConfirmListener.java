/*
 * Dialog button that first hides the toast stored under edogKey through the ToastDao, then sends
 * the startEdog broadcast and unchecks the toggle.
 */
package com.zalrovio.animation.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ToggleButton;

import com.zalrovio.dao.ToastDao;

/**
 * eDog关闭警示确定事件的监听器
 */
final class EdogConfirmListener implements DialogInterface.OnClickListener {
    final RouteAdapter adapter;
    private final ToastDao manager;
    private final String edogKey;
    private final ToggleButton toggle;

    EdogConfirmListener(RouteAdapter adapter, ToastDao manager, String edogKey, ToggleButton toggle) {
        super();
        this.adapter = adapter;
        this.manager = manager;
        this.edogKey = edogKey;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // edogKey picks which toast the manager hides; the broadcast and toggle reset after it are
        // the same steps EdogCancelListener performs.
        this.manager.hideToast(this.edogKey);
        Intent intent = new Intent();
        intent.setAction("km.location.startEdog");
        this.adapter.context.sendBroadcast(intent);
        this.toggle.setChecked(false);
    }
}

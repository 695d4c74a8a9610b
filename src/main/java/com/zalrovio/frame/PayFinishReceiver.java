/*
 * Listens for the payfinishiok.refresh broadcast and forwards it to the web view screen's handler
 * as message what 1; other actions are ignored.
 */
package com.zalrovio.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class PayFinishReceiver extends BroadcastReceiver
{
    final WebViewActivity activity;
    private PayFinishReceiver(WebViewActivity activity)
    {
        this.activity = activity;
    }
    PayFinishReceiver(WebViewActivity activity, byte b)
    {
        this(activity);
    }
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if ("payfinishiok.refresh".equals(intent.getAction()))
        {
            Message msg = activity.handler.obtainMessage();
            // WebViewHandler handles what 1 by calling loadCurrentUrl on the activity.
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }
}

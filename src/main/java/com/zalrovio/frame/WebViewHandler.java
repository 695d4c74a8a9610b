/*
 * Handles messages for WebViewActivity on the handler's thread: what 1, as sent by
 * PayFinishReceiver, reloads the current URL, and other values are ignored.
 */
package com.zalrovio.frame;

import android.os.Handler;
import android.os.Message;

final class WebViewHandler extends Handler
{
    final WebViewActivity activity;
    WebViewHandler(WebViewActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 1: 
            activity.loadCurrentUrl();
            break;
        }
    }
}

/*
 * Runs on the Looper of the thread that built the ImageLoader, and passes each posted
 * LoadRequest's url and bitmap to its callback.
 */
package com.zalrovio.util;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{

    final ImageLoader imageLoader;

    MessageHandler(ImageLoader loadManager)
    {
        this.imageLoader = loadManager;
    }

    @Override
    public final void handleMessage(Message msg)
    {

        LoadRequest request = (LoadRequest) msg.obj;

        request.callback.onLoaded(request.url, request.bitmap);
    }
}

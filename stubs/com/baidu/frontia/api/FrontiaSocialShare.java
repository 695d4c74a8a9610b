// Stand-in for the Baidu Frontia social share service: shares nothing; show() reports the share panel closed
// (onCancel) to the listener on the main thread.
package com.baidu.frontia.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FrontiaSocialShare {
    public enum FrontiaTheme {
        DARK
    }

    private Context context;
    private final Map<String, String> clientIds = new HashMap<String, String>(), clientNames = new HashMap<String, String>();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setClientId(String mediaType, String clientId) {
        clientIds.put(mediaType, clientId);
    }

    public void setClientName(String mediaType, String clientName) {
        clientNames.put(mediaType, clientName);
    }

    public void show(View parent, FrontiaSocialShareContent content, FrontiaTheme theme, final FrontiaSocialShareListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }
}

/*
 * Receives the url and the loaded bitmap, which may be null.
 */
package com.zalrovio.util;

import android.graphics.Bitmap;

public interface LoadCallback
{

    void onLoaded(String url, Bitmap bitmap);
}

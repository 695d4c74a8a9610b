/*
 * Carries one image load between the loader, the worker and the handler; two requests are equal
 * when their urls match.
 */
package com.zalrovio.util;

import android.graphics.Bitmap;

final class LoadRequest
{
    final ImageLoader owner;

    String url;

    String path;

    Bitmap bitmap;

    LoadCallback callback;

    Integer key;

    LoadRequest(ImageLoader cache)
    {
        this.owner = cache;
    }

  
    @Override
    public final boolean equals(Object obj)
    {
        return ((LoadRequest) obj).url.equals(url);
    }
}

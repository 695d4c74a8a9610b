/*
 * Runs on its own thread for each display call. It waits once while the loader is paused, tags the
 * view with its url, and then calls loadImage with an ImageViewCallback when no range is set or
 * when the key lies inside the range.
 */
package com.zalrovio.util;

import android.widget.ImageView;

final class ImageViewLoadTask implements Runnable
{

    final ImageLoader imageLoader;

    private final ImageView imageView;

    private final String url;

    private final Integer key;

    ImageViewLoadTask(ImageLoader loadManager, ImageView imageView, String url,
            Integer key)
    {
        this.imageLoader = loadManager;
        this.imageView = imageView;
        this.url = url;
        this.key = key;
    }

    @Override
    public final void run()
    {
        if (!imageLoader.enabled)
        {
            synchronized (imageLoader.pauseLock)
            {
                try
                {
                    // This is a single wait, not a loop, so after resume or any other wakeup the
                    // task goes on even if enabled is false again.
                    imageLoader.pauseLock.wait();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        imageView.setTag(url);// setImageTagUrl

        if (imageLoader.maxRange == 0 && imageLoader.minRange == 0)
        {
            imageLoader.loadImage(url, new ImageViewCallback(imageLoader,imageView), key);
        }

        if (imageLoader.enabled)
        {
            // The bounds are inclusive: with a range of 10 to 20, key 15 loads and key 25 does
            // not.
            if (key.intValue() <= imageLoader.maxRange
                    && key.intValue() >= imageLoader.minRange)
            {
                imageLoader.loadImage(url, new ImageViewCallback(imageLoader,imageView), key);
            }
        }

    }
}

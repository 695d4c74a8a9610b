/*
 * Runs as the single worker that ImageLoader starts. It drains pendingRequests, downloads each
 * image, decodes it scaled to targetSize, caches it softly by key and posts the request to
 * uiHandler. It then sleeps on its own monitor, which is the same loaderTask object that loadImage
 * notifies.
 */
package com.zalrovio.util;

import android.graphics.Bitmap;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageLoadThread implements Runnable
{
    final ImageLoader imageLoader;

    ImageLoadThread(ImageLoader loadManager)
    {
        this.imageLoader = loadManager;
    }

    @Override
    public final void run()
    {
        while (imageLoader.running)
        {
            // The list is shared with the caller threads through a synchronized list, and only this
            // thread removes items from it.
            while (imageLoader.pendingRequests.size() > 0)
            {
                // 取出第一个
                LoadRequest current = imageLoader.pendingRequests.remove(0);
                // 从网络下载文件
                ImageDownloader.downloadFile("http://images.example/"
                        + current.url);
                // The bitmap is read from the request's path after the download; a null result is
                // still cached and posted, and ImageViewCallback then shows its placeholder.
                Bitmap bitmap = FileStorageUtil
                        .loadScaledBitmap(current.path, imageLoader.targetSize);

                current.bitmap = bitmap;

                imageLoader.memoryCache.put(current.key,
                        new SoftReference<Bitmap>(bitmap));
                // 返回
                if (imageLoader.uiHandler != null)
                {
                    Message msg = imageLoader.uiHandler.obtainMessage();
                    msg.obj = current;
                    imageLoader.uiHandler.sendMessage(msg);
                }
            }

            synchronized (this)
            {
                try
                {
                    // This waits until loadImage notifies, unless requests are already queued.
                    if (imageLoader.pendingRequests.size() == 0)
                    {
                        this.wait(); // 线程等待
                    }
                } catch (InterruptedException e1)
                {
                    // An interrupt is only logged, and the outer loop runs again while running
                    // stays true.
                    e1.printStackTrace();
                }
            }
        }
    }
}

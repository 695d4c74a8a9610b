/*
 * Loads list images by position key, using one background worker and one message handler. Each
 * display call starts a thread running ImageViewLoadTask, which calls loadImage; a file already on
 * disk is decoded at once on that thread, while a missing one is queued for ImageLoadThread.
 * Either way the LoadRequest reaches MessageHandler, which calls the request's callback on the
 * thread that built the loader.
 */
package com.zalrovio.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageLoader
{

    /**
     * Replaced by a synchronized map in the constructor; entries are soft references, so the
     * garbage collector may clear cached bitmaps.
     */
    public Map<Integer, SoftReference<Bitmap>> memoryCache = new HashMap<Integer, SoftReference<Bitmap>>();

    List<LoadRequest> pendingRequests;

    boolean running = false;

    /**
     * ImageViewLoadTask threads wait on this object while enabled is false, and resume wakes them
     * all.
     */
    Object pauseLock = new Object();

    boolean enabled = true;

    int targetSize;

    /**
     * When both bounds are 0, ImageViewLoadTask loads every key.
     */
    int minRange = 0;
    
    int maxRange = 0;

    final Handler mainHandler = new Handler();

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the loader must
     * be built on a thread that has one.
     */
    Handler uiHandler = new MessageHandler(this);

    // Thread
    private Runnable loaderTask = new ImageLoadThread(this);

    public ImageLoader(int targetSize)
    {
        memoryCache = Collections.synchronizedMap(new HashMap<Integer, SoftReference<Bitmap>>());

        pendingRequests = Collections.synchronizedList(new ArrayList<LoadRequest>());

        running = true;

        new Thread(loaderTask).start();

        this.targetSize = targetSize;

    }

   
    public final void resume()
    {
        enabled = true;

        synchronized (pauseLock)
        {
            pauseLock.notifyAll();
        }
    }

    public final void pause()
    {
        enabled = false;
    }


    public final void setRange(int min, int max)
    {
        // A reversed pair such as setRange(5, 2) is ignored, and the old window stays.
        if (min <= max)
        {
            this.minRange = min;
            this.maxRange = max;
        }
    }


    public final void display(ImageView imageView, String url, int position)
    {
        if (imageView == null || url == null || url.length() == 0)
        {
            return;
        }

        // The list position is the cache key; each call starts a new thread, and nothing limits
        // how many run at once.
        Integer key = position;

        // 接下来在线程中加载图片
        new Thread(
                new ImageViewLoadTask(this, imageView, url, key)).start();
    }


    public final void loadImage(String url, LoadCallback callback,
            Integer key)
    {
        try
        {
            String path = Environment.getExternalStorageDirectory().toString()
                    + "/.appcache/download/"
                    + DownloadFileUtil.getFileName(url);
            File file = new File(path);
            if (!file.exists())
            {
                // 发起下载请求
                LoadRequest request = new LoadRequest(this);
                request.key = key;
                request.url = url;
                request.path = path;
                request.callback = callback;
                // LoadRequest.equals compares urls, so a second request for a url that is already
                // pending is dropped together with its callback.
                if (!pendingRequests.contains(request))
                {
                    pendingRequests.add(request);
                    synchronized (loaderTask)
                    {
                        // Calling notify requires holding the monitor of loaderTask, the same
                        // object that ImageLoadThread waits on.
                        loaderTask.notify();
                    }
                }
            } else
            {
                // 读图片显示
                Bitmap bitmap = FileStorageUtil.loadScaledBitmap(path,
                        targetSize);
                memoryCache.put(key, new SoftReference<Bitmap>(bitmap));
                if (uiHandler != null)
                {
                    LoadRequest request = new LoadRequest(this);
                    request.key = key;
                    request.url = url;
                    request.callback = callback;
                    request.bitmap = bitmap;
                    Message msg = uiHandler.obtainMessage();
                    msg.obj = request;
                    uiHandler.sendMessage(msg);
                }
            }
        } catch (Exception e)
        {
            // Any exception is only logged, and no callback is sent.
            e.printStackTrace();
        }
    }

}

// Stand-in for trinea android-common's ImageMemoryCache: gets an image for a view from memory or loads it on a
// background thread, then reports to the OnImageCallbackListener on the main thread.
package cn.trinea.android.common.service.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.entity.FailedReason;

public class ImageMemoryCache extends PreloadDataCache<String, Bitmap> {

    public interface OnImageCallbackListener extends Serializable {
        void onPreGet(String imageUrl, View view);

        void onGetNotInCache(String imageUrl, View view);

        void onGetSuccess(String imageUrl, Bitmap loadedImage, View view, boolean isInCache);

        void onGetFailed(String imageUrl, Bitmap loadedImage, View view, FailedReason failedReason);
    }

    private OnImageCallbackListener callback;
    private boolean openWaitingQueue = true;
    /** Views waiting for each image being loaded. */
    private final Map<String, List<View>> waiting = new HashMap<String, List<View>>();
    /** The image each view was last asked for: a reused view only gets its latest image. */
    private final Map<View, String> viewUrls = new WeakHashMap<View, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "image-cache");
        t.setDaemon(true);
        return t;
    });

    public void setOnImageCallbackListener(OnImageCallbackListener callback) {
        this.callback = callback;
    }

    /** When false, only the last view asking for an image being loaded gets it. */
    public void setOpenWaitingQueue(boolean openWaitingQueue) {
        this.openWaitingQueue = openWaitingQueue;
    }

    public boolean get(String imageUrl, View view) {
        return get(imageUrl, null, view);
    }

    /** Shows imageUrl in view (true when it was in memory) and preloads its neighbours in urlList. */
    public boolean get(String imageUrl, List<String> urlList, View view) {
        OnImageCallbackListener l = callback;
        if (l != null) {
            l.onPreGet(imageUrl, view);
        }
        if (view != null) {
            synchronized (viewUrls) {
                viewUrls.put(view, imageUrl);
            }
        }
        CacheObject<Bitmap> o = cached(imageUrl);
        if (o != null) {
            if (l != null) {
                l.onGetSuccess(imageUrl, o.getData(), view, true);
            }
        } else {
            if (l != null) {
                l.onGetNotInCache(imageUrl, view);
            }
            load(imageUrl, view);
        }
        int i = urlList == null ? -1 : urlList.indexOf(imageUrl);
        for (int j = i - 1; i >= 0 && j <= i + 1; j += 2) {
            if (j >= 0 && j < urlList.size() && !contains(urlList.get(j))) {
                load(urlList.get(j), null);
            }
        }
        return o != null;
    }

    private void load(final String url, View view) {
        synchronized (waiting) {
            List<View> views = waiting.get(url);
            boolean start = views == null;
            if (start) {
                waiting.put(url, views = new ArrayList<View>());
            } else if (!openWaitingQueue && view != null) {
                views.clear();
            }
            if (view != null) {
                views.add(view);
            }
            if (!start) {
                return;
            }
        }
        pool.execute(() -> {
            CacheObject<Bitmap> o = null;
            Throwable error = null;
            try {
                o = get(url);
            } catch (Throwable t) {
                error = t;
            }
            final CacheObject<Bitmap> result = o;
            final Throwable cause = error;
            handler.post(() -> deliver(url, result, cause));
        });
    }

    private void deliver(String url, CacheObject<Bitmap> o, Throwable cause) {
        List<View> views;
        synchronized (waiting) {
            views = waiting.remove(url);
        }
        OnImageCallbackListener l = callback;
        if (l == null) {
            return;
        }
        for (View v : views) {
            synchronized (viewUrls) {
                if (!url.equals(viewUrls.get(v))) {
                    continue;
                }
            }
            if (o != null && o.getData() != null) {
                l.onGetSuccess(url, o.getData(), v, false);
            } else {
                l.onGetFailed(url, null, v, new FailedReason(cause));
            }
        }
    }
}

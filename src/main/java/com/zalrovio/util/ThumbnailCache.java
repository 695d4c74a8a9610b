package com.zalrovio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class ThumbnailCache {
	public Map<Integer, SoftReference<Bitmap>> thumbnailMap;
	Object lock;
	boolean running;
	int rangeEnd;
	int rangeStart;
	final Handler mainHandler;

	public ThumbnailCache() {
		super();
		this.thumbnailMap = new HashMap<Integer, SoftReference<Bitmap>>();
		this.lock = new Object();
		this.running = true;
		this.rangeStart = 0;
		this.rangeEnd = 0;
		this.mainHandler = new Handler();
	}

	public final void pause() {
		this.running = false;
	}

	public final void setRange(final int begin, final int end) {
		if (begin <= end) {
			this.rangeStart = begin;
			this.rangeEnd = end;
		}
	}

	public final void loadThumbnail(final Context context, final Integer key,
			final int thmId, final ThumbnailCallback callback) {
		new Thread(new ThumbnailLoadTask(this, context, thmId, key, callback))
				.start();
	}

	public final void resume() {
		this.running = true;
		synchronized (this.lock) {
			this.lock.notifyAll();
		}
	}

	/**
	 * 释放缩略图资源。
	 */
	public final void recycleAll() {
		if (thumbnailMap != null) {
			for (Map.Entry<Integer, SoftReference<Bitmap>> entry : thumbnailMap
					.entrySet()) {
				final Bitmap bitmap = entry.getValue().get();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			thumbnailMap.clear();
		}
	}

}

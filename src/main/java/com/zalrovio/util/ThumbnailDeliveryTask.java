package com.zalrovio.util;

import android.graphics.Bitmap;

final class ThumbnailDeliveryTask implements Runnable {
	final ThumbnailCache cache;
	private final ThumbnailCallback callback;
	private final Integer key;
	private final Bitmap bitmap;

	ThumbnailDeliveryTask(final ThumbnailCache cache,
			final ThumbnailCallback callback, final Integer key,
			final Bitmap bitmap) {
		this.cache = cache;
		this.callback = callback;
		this.key = key;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		if (this.cache.running) {
			this.callback.onThumbnailLoaded(this.key, this.bitmap);
		}
	}
}

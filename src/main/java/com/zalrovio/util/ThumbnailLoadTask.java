package com.zalrovio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.lang.ref.SoftReference;

final class ThumbnailLoadTask implements Runnable {
	final ThumbnailCache cache;
	private final Context context;
	private final int thumbId;
	private final Integer key;
	private final ThumbnailCallback callback;

	ThumbnailLoadTask(final ThumbnailCache cache, final Context context,
			final int thumbId, final Integer key,
			final ThumbnailCallback callback) {
		this.cache = cache;
		this.context = context;
		this.thumbId = thumbId;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// 当程序不活动时，线程排队等待
		if (!this.cache.running) {
			synchronized (this.cache.lock) {
				try {
					this.cache.lock.wait();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 如果范围未设置时，直接加载完成，并回调。
		if (this.cache.rangeEnd == 0 && this.cache.rangeStart == 0) {
			try {
				Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(
						context.getContentResolver(), thumbId,
						MediaStore.Images.Thumbnails.MICRO_KIND, null);
				cache.thumbnailMap.put(key, new SoftReference<Bitmap>(bitmap));
				cache.mainHandler.post(new ThumbnailDeliveryTask(
						this.cache, this.callback, key, bitmap));
			} catch (OutOfMemoryError o) {
				o.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 范围设置后，在可视范围内才加载完成并回调。
		if (this.cache.running && key <= this.cache.rangeEnd
				&& key >= this.cache.rangeStart) {
			try {
				Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(
						context.getContentResolver(), thumbId,
						MediaStore.Images.Thumbnails.MICRO_KIND, null);
				cache.thumbnailMap.put(key, new SoftReference<Bitmap>(bitmap));
				cache.mainHandler.post(new ThumbnailDeliveryTask(
						this.cache, this.callback, key, bitmap));
			} catch (OutOfMemoryError o) {
				o.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

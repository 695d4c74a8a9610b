/*
 * Turns a string key from a preload cache into a decoded Bitmap wrapped in a CacheObject, or
 * returns null when nothing can be loaded. onGetData casts the key to String and hands it to
 * loadBitmap. loadBitmap picks one of three sources: an existing file path, a numeric media-store
 * image id, or a "tag@path" string. Tag 1 decodes the file and rotates it, and tag 2 loads a
 * scaled copy. Decoding uses the shared MainActivity.imageCache: its compress listener chooses the
 * sample size, and an OutOfMemoryError clears the whole cache.
 */
package com.zalrovio.frame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.service.impl.PreloadDataCache;
import cn.trinea.android.common.util.FileUtils;

import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;

/**
 * 支持本地url的图片访问
 */
final class BitmapLoader implements PreloadDataCache.OnGetDataListener {

	private static final long serialVersionUID = 1L;
	
	private final Activity activity;

	BitmapLoader(Activity activity) {
		this.activity=activity;
	}

	@Override
	public CacheObject onGetData(Object data) {
		// The cache hands keys over as Object, so a key that is not a String throws
		// ClassCastException here.
		return loadBitmap((String) data);
	}

	private CacheObject<Bitmap> loadBitmap(String urlOrPath) {
		// Stays null for every failed or unmatched case, so the caller gets null rather than an
		// empty entry.
		CacheObject<Bitmap> bitmapCache = null;
		// 判断路径是否存在
		if (FileUtils.isFileExist(urlOrPath)) {
			Bitmap bitmap = null;
			ImageCache.CompressListener compressListener = MainActivity.imageCache
					.getCompressListener();
			int compressSize = 0;
			if (compressListener != null) {
				compressSize = compressListener.getCompressSize(urlOrPath);
			}
			try {
				// A sample size of 1 or less decodes at full resolution. For example, 4 decodes at
				// a quarter of each dimension, which is one sixteenth of the pixels.
				if (compressSize > 1) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = compressSize;
					bitmap = BitmapFactory.decodeFile(urlOrPath, options);
				} else {
					bitmap = BitmapFactory.decodeFile(urlOrPath);
				}
			} catch (OutOfMemoryError e) {
				if (bitmap != null) {
					bitmap.recycle();
				}
				// Clearing the shared image cache frees memory for later loads, and this call then
				// returns null.
				MainActivity.imageCache.clear();
				e.printStackTrace();
			}
			if (bitmap != null) {
				bitmapCache = new CacheObject<Bitmap>(bitmap);
			}
		}

		else {
			// Reached only when no file exists at the key. A numeric key is read as a media-store
			// image id and yields the small MICRO_KIND thumbnail.
			if (StringUtils2.isNumeric(urlOrPath)) {
				// 按媒体库图片id取缩略图
				Bitmap bitmap = null;
				try {
					bitmap = MediaStore.Images.Thumbnails.getThumbnail(
							activity.getContentResolver(),
							Long.parseLong(urlOrPath),
							MediaStore.Images.Thumbnails.MICRO_KIND, null);
				} catch (OutOfMemoryError e) {
					MainActivity.imageCache.clear();
					e.printStackTrace();
				}
				if (bitmap != null) {
					bitmapCache = new CacheObject<Bitmap>(bitmap);
				}
			} else {
				String regex = "@";
				// Example: "1@/sdcard/a.jpg" splits into tag "1" and path "/sdcard/a.jpg". A key
				// without "@" yields one element and loads nothing.
				String[] str = urlOrPath.split(regex);
				if (str != null && str.length > 1) {
					if ("1".equals(str[0])) {
						Bitmap bitmap = null;
						ImageCache.CompressListener compressListener = MainActivity.imageCache
								.getCompressListener();
						int compressSize = 0;
						if (compressListener != null) {
							// The listener receives the full tagged key, not the bare path, so the
							// sample size is chosen per tagged key.
							compressSize = compressListener
									.getCompressSize(urlOrPath);
						}
						try {
							if (compressSize > 1) {
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = compressSize;
								bitmap = BitmapFactory.decodeFile(str[1],
										options);
							} else {
								bitmap = BitmapFactory.decodeFile(str[1]);
							}
						} catch (OutOfMemoryError e) {
							if (bitmap != null) {
								bitmap.recycle();
							}
							MainActivity.imageCache.clear();
							e.printStackTrace();
						}

						Matrix matrix = new Matrix();
						// 旋转
						matrix.setRotate(90);
						// The rotated copy replaces the decoded bitmap. A 90-degree turn swaps
						// width and height, so a 640x480 decode comes out 480x640.
						if (bitmap != null) {
							bitmap = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(),
									matrix, true);
							bitmapCache = new CacheObject<Bitmap>(bitmap);
						}
					} else if ("2".equals(str[0])) {
						Bitmap bitmap = null;
						try {
							// Tag 2 leaves decoding and sizing to FileStorageUtil with the value
							// 300. Any tag other than "1" or "2" returns null.
							bitmap = FileStorageUtil.loadScaledBitmap(str[1],
									300);
						} catch (OutOfMemoryError e) {
							MainActivity.imageCache.clear();
							e.printStackTrace();
						}
						if (bitmap != null) {
							bitmapCache = new CacheObject<Bitmap>(bitmap);
						}
					}

				}
			}
		}

		return bitmapCache;
	}

}

/*
 * Loads bitmaps for the preload cache from keys of three forms: a path to an existing file, a
 * numeric media-store image id, or an "@"-joined key whose first part picks how the file path
 * after it is read. File decodes take their sample size from the shared image cache's compress
 * listener. On OutOfMemoryError each branch clears that shared cache and returns null rather than
 * throwing.
 */
package com.zalrovio.frm.roadbook;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.impl.ImageCache.CompressListener;
import cn.trinea.android.common.service.impl.PreloadDataCache.OnGetDataListener;
import cn.trinea.android.common.util.FileUtils;

import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;

/**
 * 图片数据读取器
 * 
 * 
 */
final class BitmapDataLoader implements OnGetDataListener {

    private static final long serialVersionUID = 1L;
    private final Activity activity;

    BitmapDataLoader(Activity activity) {
	this.activity = activity;
    }

    /**
     * An existing file is tried before the numeric test. A key that matches no form gives null, as
     * does an "@" key with fewer than two parts or with a prefix other than "1" or "2".
     */
    private final CacheObject<Bitmap> loadBitmap(String imagePath) {

	Bitmap bitmap = null;
	if (FileUtils.isFileExist(imagePath)) {
	    int compressSize = 0;
	    CompressListener compressListener = RoadBookActivity.imageCache
		    .getCompressListener();
	    if (compressListener != null) {
		compressSize = compressListener.getCompressSize(imagePath);
	    }

	    try {
		// With a sample size of 4 the decoder reads every fourth pixel each way, about a sixteenth
		// of the pixels; 1 or less means full size.
		if (compressSize > 1) {// 判断需要压缩
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inSampleSize = compressSize;
		    bitmap = BitmapFactory.decodeFile(imagePath, options);
		} else {
		    bitmap = BitmapFactory.decodeFile(imagePath);
		}
	    } catch (OutOfMemoryError e) {
		if (bitmap != null) {
		    bitmap.recycle();
		}
		RoadBookActivity.imageCache.clear();
		e.printStackTrace();
		bitmap = null;
	    }

	    return bitmap == null ? null : new CacheObject<Bitmap>(bitmap);
	} else if (StringUtils2.isNumeric(imagePath)) {// 如果是Id

	    try {
		final ContentResolver resolver = activity.getContentResolver();
		Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
			resolver, Long.parseLong(imagePath),
			MediaStore.Images.Thumbnails.MICRO_KIND, null);
		return thumbnail == null ? null : new CacheObject<Bitmap>(
			thumbnail);
	    } catch (OutOfMemoryError e) {
		RoadBookActivity.imageCache.clear();
		e.printStackTrace();
	    }
	} else {

	    String[] imageurls = imagePath.split("@");
	    if (imageurls != null && imageurls.length > 1) {
		// 本地文件
		if ("1".equals(imageurls[0])) {

		    int compressSize = 0;
		    CompressListener compressListener = RoadBookActivity.imageCache
			    .getCompressListener();
		    if (compressListener != null) {
			// The whole "1@path" key goes to the listener, which splits on "@" itself to size the
			// file.
			compressSize = compressListener
				.getCompressSize(imagePath);
		    }
		    Bitmap orb = null;
		    try {
			if (compressSize > 1) {// 判断需要压缩
			    BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inSampleSize = compressSize;
			    orb = BitmapFactory.decodeFile(imageurls[1],
				    options);
			} else {
			    orb = BitmapFactory.decodeFile(imageurls[1]);
			}
		    } catch (OutOfMemoryError e) {
			if (orb != null) {
			    orb.recycle();
			}
			RoadBookActivity.imageCache.clear();
			e.printStackTrace();
			orb = null;
		    }

		    // Prefix "1" images are always rotated 90 degrees with filtering before caching, so a
		    // 400x300 decode is stored as 300x400.
		    Matrix matrix = new Matrix();
		    matrix.setRotate(90);
		    Bitmap bitmap1 = null;
		    if (orb != null) {
			bitmap1 = Bitmap.createBitmap(orb, 0, 0,
				orb.getWidth(), orb.getHeight(), matrix, true);
		    }
		    return bitmap1 == null ? null : new CacheObject<Bitmap>(
			    bitmap1);

		} else if ("2".equals(imageurls[0])) {

		    try {
			// Prefix "2" leaves decoding and scaling to FileStorageUtil with 300 as its size
			// argument, and applies no rotation.
			bitmap = FileStorageUtil
				.loadScaledBitmap(imageurls[1], 300);
		    } catch (OutOfMemoryError e) {
			RoadBookActivity.imageCache.clear();
			e.printStackTrace();
			bitmap = null;
		    }
		    return bitmap == null ? null : new CacheObject<Bitmap>(
			    bitmap);

		}
	    }

	}

	return null;
    }

    @Override
    public final CacheObject onGetData(Object value) {
	return loadBitmap((String) value);
    }
}

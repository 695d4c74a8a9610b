/*
 * Decodes a Bitmap for an image-cache key and wraps it in a CacheObject, or returns null when
 * nothing can be decoded. A key that is not an existing file is read in one of two ways: as a
 * numeric MediaStore image id, which loads a micro thumbnail, or as "kind@path". Kind 1 decodes
 * the file with the cache's compress size and rotates it 90 degrees, and kind 2 loads a bitmap
 * scaled with 300. An existing file path is decoded directly, downsampled when the compress size
 * exceeds 1. On OutOfMemoryError the shared RouteShowActivity image cache is cleared and the
 * result is null.
 */
package com.zalrovio.frm.routemap;

import android.app.Activity;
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
 * Route页面的图片加载器
 *
 */
final class RouteBitmapLoader implements OnGetDataListener {

	private static final long serialVersionUID = 1L;

	private final Activity activity;

	/**
	 * 
	 * @param activity
	 *            指定加载器所在的Activity
	 */
	RouteBitmapLoader(Activity activity) {
		this.activity = activity;
	}
	
	// 加载图片，返回加载的bitmap
	private CacheObject<Bitmap> loadBitmap(String path) {
		// 如果是图片，则加载图片
		Bitmap bmp = null;
		if (!FileUtils.isFileExist(path)) {
			int heightWidth = 300;
			// 判断是否为纯数字
			if (StringUtils2.isNumeric(path)) { // 打开相册中的图片，path转为long型
				try {
					bmp = MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), Long.parseLong(path), MediaStore.Images.Thumbnails.MICRO_KIND, null);
				} catch (OutOfMemoryError e) {
					RouteShowActivity.imageCache.clear();
					e.printStackTrace();
				}
				if (bmp != null) {
					return new CacheObject<Bitmap>(bmp);
				} else {
					return null;
				}
			} else { // 打开拍照的图片
				String[] split = path.split("@");
				// Keys with no "@" or with a kind other than 1 or 2 fall through to the final
				// null. For example, "1@/sdcard/a.jpg" splits into kind "1" and file
				// "/sdcard/a.jpg"; only split[1] is used, so "1@a@b" decodes "a".
				if (split != null && split.length > 1) {
					if ("1".equals(split[0])) {
						Bitmap bitmap = null;
						Bitmap bitmap2 = null;
						
						// 加载相机照片时进行压缩
						int imageSampleSize = 0;
						CompressListener imageCompressListener = RouteShowActivity.imageCache.getCompressListener();
						if (imageCompressListener != null) {
							// The compress size is looked up with the whole tagged key, not with
							// the file part in split[1].
							imageSampleSize = imageCompressListener.getCompressSize(path);
						}
						try {
							if (imageSampleSize > 1) {
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = imageSampleSize;
								bitmap = BitmapFactory.decodeFile(split[1], options);
							}
							else {
								bitmap = BitmapFactory.decodeFile(split[1]);							
							}
						} catch (OutOfMemoryError e) {
							if(bitmap2!=null)
								bitmap2.recycle();
							RouteShowActivity.imageCache.clear();
							e.printStackTrace();
						}
						Matrix matrix = new Matrix();
						matrix.setRotate(90);
						if(bitmap!=null){
							// With filter true, createBitmap returns a new bitmap rotated by 90
							// degrees, so a 400x300 decode comes back as 300x400.
							bitmap2 = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix, true);
						}
						if (bitmap2 != null) {
							return new CacheObject<Bitmap>(bitmap2);
						} else {
							return null;
						}
					}else if ("2".equals(split[0])) {
						Bitmap bitmap = null;
						try { 
							bitmap = FileStorageUtil.loadScaledBitmap(split[1], heightWidth);
						} catch (OutOfMemoryError e) {
							RouteShowActivity.imageCache.clear();
							e.printStackTrace();
						}
						if (bitmap != null) {
							return new CacheObject<Bitmap>(bitmap);
						} else {
							return null;
						}
					}
				}
				
			}
			
		}else { // path为文件路径
			int imageSampleSize = 0;
			CompressListener imageCompressListener = RouteShowActivity.imageCache.getCompressListener();
			if (imageCompressListener != null) {
				imageSampleSize = imageCompressListener.getCompressSize(path);
			}
			
			Bitmap bitmap = null;
			Bitmap bitmap2 = null;
			try {
				if (imageSampleSize > 1) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = imageSampleSize;
					bitmap = BitmapFactory.decodeFile(path, options);
				}
				else {
					bitmap = BitmapFactory.decodeFile(path);							
				}
			} catch (OutOfMemoryError e) {
				if(bitmap2!=null)
					bitmap2.recycle();
				RouteShowActivity.imageCache.clear();
				e.printStackTrace();
			}

			if (bitmap != null) {
				return new CacheObject<Bitmap>(bitmap);
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * The cache hands the key over as Object and it is cast to String, so a key of any other type
	 * throws ClassCastException.
	 */
	public final CacheObject onGetData(Object path) {
		return loadBitmap((String) path);
	}

}

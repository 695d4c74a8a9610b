/*
 * Image cache callback that puts a loaded bitmap into its ImageView. For urls without an "@" part,
 * it also resizes the view to the screen width while keeping the bitmap's aspect ratio. The view's
 * existing layout params are changed in place and then set again, so the new size takes effect.
 */
package com.zalrovio.frame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.ImageMemoryCache.OnImageCallbackListener;

/**
 * 设置图片
 * 
 */

final class ImageLoadCallback implements OnImageCallbackListener {
	private final Activity activity;
	
	ImageLoadCallback(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGetSuccess(final String imageUrl,
			final Bitmap result, final View view,
			final boolean isInCache) {
		
		if (view != null && result != null) {
			// Any failure, such as the view not being an ImageView, is caught and printed, so the
			// callback never throws to the cache.
			try {
				((ImageView)view).setImageBitmap(result);
				// 设置图片大小
				WindowManager wm = activity.getWindowManager();
				// Urls containing "@" keep the view's current size; only plain urls are stretched.
				String[] images = imageUrl.split("@");
				if (images == null || images.length <= 1) {
				int width = wm.getDefaultDisplay().getWidth();
				int oldWidth = result.getWidth();
				int oldHeight = result.getHeight();
				// Example: a screen 1080 wide and a 540x300 bitmap give a scale of 2.0 and a view
				// height of 600.
				double scale = (double)width / oldWidth;
				int height = (int)(oldHeight * scale);
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				lp.height = height;
				lp.width = width;
				view.setLayoutParams(lp);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	
	}

	@Override
	public final void onGetFailed(final String imageUrl,
			final Bitmap loadingBitmap, final View view,
			final FailedReason failedReason) {
		
	}

	@Override
	public final void onGetNotInCache(final String imageUrl, final View view) {
		
	}

	@Override
	public final void onPreGet(final String imageUrl, final View view) {
		
	}
	
}

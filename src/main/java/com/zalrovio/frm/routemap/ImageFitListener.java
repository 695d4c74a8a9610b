/*
 * Image cache callback that puts a loaded bitmap into its ImageView. For URLs without an @, it
 * also resizes the view to the full screen width and scales the height to keep the bitmap's aspect
 * ratio. URLs containing @ keep their layout size. The not-in-cache, pre-get and failure callbacks
 * do nothing.
 */
package com.zalrovio.frm.routemap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.ImageMemoryCache.OnImageCallbackListener;

/**
 * 让ImageView的width适应屏幕,height等比例变化
 */
final class ImageFitListener implements OnImageCallbackListener {

	private final Activity activity;

	ImageFitListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetNotInCache(String imageUrl, View view) {

	}

	@Override
	public void onPreGet(String imageUrl, View view) {

	}

	@Override
	public void onGetSuccess(String imageUrl, Bitmap loadedImage, View view,
			boolean isInMemoryCache) {
		if (view != null && loadedImage != null) {
			try {
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(loadedImage);

				WindowManager windowManager = this.activity.getWindowManager();
				// 如果图片路径含有@则压缩,不适应屏幕宽度
				String[] strs = imageUrl.split("@");
				// 不压缩
				if (strs == null || strs.length <= 1) {
					// 屏幕宽度
					int screenWidth = windowManager.getDefaultDisplay()
							.getWidth();
					int sourceWidth = loadedImage.getWidth();
					int sourceHeight = loadedImage.getHeight();
					ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
					// 调整高
					layoutParams.height = (int) (sourceHeight * ((double) screenWidth
							/ sourceWidth));
					// 设置宽
					layoutParams.width = screenWidth;
					view.setLayoutParams(layoutParams);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onGetFailed(String imageUrl, Bitmap loadedImage, View view,
			FailedReason failedReason) {
	}

}

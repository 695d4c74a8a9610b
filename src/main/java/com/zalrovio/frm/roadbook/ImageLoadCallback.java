/*
 * Receives results from the image memory cache and acts only on success. It puts the bitmap into
 * the view, which must be an ImageView. For keys without "@" it also resizes the view to the
 * screen width, keeping the bitmap's aspect ratio. The other callbacks do nothing.
 */
package com.zalrovio.frm.roadbook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.ImageMemoryCache.OnImageCallbackListener;

/**
 * 图片加载结果回调
 * 
 * 
 */
final class ImageLoadCallback implements OnImageCallbackListener {

    private final Activity activity;

    ImageLoadCallback(Activity activity) {
	this.activity = activity;
    }

    @Override
    public void onPreGet(String key, View view) {

    }

    @Override
    public void onGetSuccess(String imageUrl, Bitmap loadedImage, View view,
	    boolean isInCache) {

	if (view == null || loadedImage == null) {
	    return;
	}

	try {
	    ((ImageView) view).setImageBitmap(loadedImage);
	    WindowManager wm = activity.getWindowManager();
	    String[] imageurls = imageUrl.split("@");
	    if (imageurls != null && imageurls.length > 1) {

	    } else {// 根据图片比例修改宽高比例
		int width = wm.getDefaultDisplay().getWidth();// 屏幕宽度
		int oldWidth = loadedImage.getWidth();
		int oldHeight = loadedImage.getHeight();
		// The scale is screen width over bitmap width: a 1080-pixel screen and a 540x300 image
		// give s = 2.0, so the view becomes 1080x600.
		double s = (double) width / (double) oldWidth;
		ViewGroup.LayoutParams para;
		para = view.getLayoutParams();
		para.height = (int) (oldHeight * s);
		para.width = width;

		view.setLayoutParams(para);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onGetFailed(String arg0, Bitmap arg1, View arg2,
	    FailedReason arg3) {
    }

    @Override
    public void onGetNotInCache(String arg0, View arg1) {
    }
}

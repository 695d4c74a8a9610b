package com.zalrovio.util;

import android.graphics.Bitmap;

public interface ThumbnailCallback {

	public abstract void onThumbnailLoaded(Integer storyId,
			Bitmap thumbnailBitmap);

}

/*
 * Puts a loaded thumbnail into the grid cell whose tag is the position string, skipping null
 * bitmaps and cells no longer found, then resumes the adapter's cache in every case.
 */
package com.zalrovio.view;

import android.graphics.Bitmap;

import com.zalrovio.util.ThumbnailCallback;

final class AlbumImageLoadListener implements ThumbnailCallback {
	final AlbumAdapter adapter;
	AlbumImageLoadListener(AlbumAdapter mAdapter) {
		adapter = mAdapter;
	}
	
	
	@Override
	public final void onThumbnailLoaded(Integer position, Bitmap bitmap) {
		MyImageView v = (MyImageView) adapter.gridView.findViewWithTag("" + position);
		
		if (null != v && v.getTag().equals("" + position)){
			if(null != bitmap){
				v.setImageBitmap(bitmap);
			}
		}
		
		adapter.bitmapCache.resume();
	}
}

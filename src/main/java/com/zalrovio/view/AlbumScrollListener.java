/*
 * Drives the album adapter's thumbnail cache from the grid's scroll state. Touch scrolling and
 * flinging pause loading. Going idle sets the cache's range to the visible rows, resumes loading
 * and frees bitmaps far from view. onScroll does nothing.
 */
package com.zalrovio.view;

import android.graphics.Bitmap;
import android.widget.AbsListView;

import com.zalrovio.util.ThumbnailCache;

import java.lang.ref.SoftReference;

final class AlbumScrollListener implements AbsListView.OnScrollListener {
	final AlbumAdapter adapter;
	AlbumScrollListener(AlbumAdapter mAdapter) {
		adapter = mAdapter;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
        		adapter.bitmapCache.pause();
        	} break;
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
        		int first = adapter.gridView.getFirstVisiblePosition();
        		int last = adapter.gridView.getLastVisiblePosition();
        		// Clamps last to the final album index: with 12 albums, a reported last of 12
        		// becomes 11.
        		last = last >= adapter.albums.size() ? adapter.albums.size() - 1 : last;
        		adapter.bitmapCache.setRange(first, last);
        		adapter.bitmapCache.resume();
        		ThumbnailCache cache = adapter.bitmapCache;
        		// Recycle cached thumbnails lying well outside the visible range
        		if (cache.thumbnailMap.size() > 10) {
        			// Keeps a margin of three rows on each side: with rows 10 to 20 visible,
        			// positions below 7 and above 23 are recycled.
        			int start = first - 3;
        			int end = last + 3;
        			for (int pos = 0; pos < start; pos++) {
        				SoftReference<Bitmap> soft = cache.thumbnailMap.get(pos);
        				if (soft != null && soft.get() != null && !soft.get().isRecycled()) {
        					Bitmap bitmap = soft.get();
        					if (bitmap != null && !bitmap.isRecycled()) {
        						// Frees the bitmap's pixel memory; the entry is then removed so
        						// the map no longer holds it.
        						bitmap.recycle();
        					}
        					cache.thumbnailMap.remove(Integer.valueOf(pos));
        				}
        			}
        			// The bound is read from the map's size on each check, and removals inside
        			// this loop lower it.
        			for (int pos = end + 1; pos < cache.thumbnailMap.size(); pos++) {
        				SoftReference<Bitmap> soft = cache.thumbnailMap.get(pos);
        				if (soft != null && soft.get() != null && !soft.get().isRecycled()) {
        					Bitmap bitmap = soft.get();
        					if (bitmap != null && !bitmap.isRecycled()) {
        						bitmap.recycle();
        					}
        					cache.thumbnailMap.remove(Integer.valueOf(pos));
        				}
        			}
        		}
        	} break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
        		adapter.bitmapCache.pause();
        	} break;
		}
	}
}

/*
 * Holds a grid cell's image view so recycled cells skip findViewById.
 */
package com.zalrovio.frm.roadbookdata;

import android.widget.ImageView;

final class GridItemViewHolder {
	final PhotoGridAdapter owner;
	ImageView imageView;

	GridItemViewHolder(PhotoGridAdapter adapter) {
		this.owner=adapter;
	};
}

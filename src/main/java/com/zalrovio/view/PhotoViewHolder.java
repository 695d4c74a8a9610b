/*
 * Caches a grid cell's ImageView; PhotoGridAdapter keeps one holder per cell as that cell's tag.
 */
package com.zalrovio.view;

import android.widget.ImageView;

final class PhotoViewHolder {
	final PhotoGridAdapter owner;
	ImageView	imageView;
	
	PhotoViewHolder( PhotoGridAdapter owner ) {
		this.owner = owner;
	}
}

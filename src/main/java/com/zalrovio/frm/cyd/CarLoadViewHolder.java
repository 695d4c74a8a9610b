/*
 * Caches a grid row's text and image views so CarLoadAdapter looks them up once per inflated row.
 */
package com.zalrovio.frm.cyd;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * viewholder 类
 * 
 *
 */
final class CarLoadViewHolder {
    final CarLoadActivity activity;
    public TextView titleView;
    public ImageView iconView;

	CarLoadViewHolder(CarLoadActivity activity) {
		super();
		this.activity = activity;
	}
}

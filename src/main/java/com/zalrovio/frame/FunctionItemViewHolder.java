/*
 * Caches the title and icon views of one inflated row, so FunctionListAdapter can rebind a
 * recycled row without calling findViewById again.
 */
package com.zalrovio.frame;

import android.widget.ImageView;
import android.widget.TextView;

final class FunctionItemViewHolder {
	public TextView titleView;
	public ImageView iconView;
	final FunctionListActivity activity;
	
	FunctionItemViewHolder(FunctionListActivity activity){this.activity=activity;}
}

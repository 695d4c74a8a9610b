/*
 * Holds the views of one review row so that ReviewListAdapter can rebind them without looking them
 * up again.
 */
package com.zalrovio.frm.repair;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 评论列表视图组件
 */
final class ReviewViewHolder {
	int position = -1;

	TextView nameView;
	TextView contentView;
	TextView timeView;
	RatingBar ratingBar;
}

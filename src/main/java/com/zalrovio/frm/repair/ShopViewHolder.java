/*
 * Holds the views of one shop row; position records the row the views were first built for, and
 * the adapter inflates a new row when that position is 0 or less.
 */
package com.zalrovio.frm.repair;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalrovio.view.MyImageView;

/**
 * 附近修理厂列表视图组件
 */
final class ShopViewHolder {
	int position = -1;

	TextView shopIdView;
	TextView nameView;
	TextView addrView;
	TextView telView;
	ImageView gradeView;
	MyImageView picView;
	RatingBar ratingBar;
	TextView distanceView;
}

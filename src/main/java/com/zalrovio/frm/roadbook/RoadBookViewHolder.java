/*
 * Caches the views of one road book list row, so an adapter can reuse them without looking them up
 * again. The fields hold title, day and content views, plus detail views such as address,
 * subtitle, images and the up and down button areas.
 */
package com.zalrovio.frm.roadbook;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder
 */
final class RoadBookViewHolder {
	/**
	 * Starts at -1 until a row position is assigned.
	 */
	int position = -1;
	TextView titleText;
	TextView dayText;
	TextView contentText;
	ImageView arrowImage;
	LinearLayout contentLayout; 

	LinearLayout itemLayout;//行程主框
	TextView addressText;
	TextView subtitleText;
	ImageView picImage;
	RelativeLayout upButtonLayout;
	RelativeLayout downButtonLayout;
	ImageView photoImage;
}

/*
 * Holds a title view, a subtitle view and a MyImageView together, with no behavior.
 */
package com.zalrovio.view;

import android.widget.TextView;

final class ItemHolder {
	TextView	  titleView;
	TextView	  subtitleView;
	MyImageView	  imageView;
}

package com.zalrovio.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Cell of the photo picker grid: the photo with a check mark in its top right corner while the
 * photo is selected.
 */
public class PhotoGridItem extends FrameLayout {
	private final ImageView photoView;
	private final ImageView checkView;

	public PhotoGridItem(Context context) {
		super(context);
		photoView = new ImageView(context);
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		checkView = new ImageView(context);
		checkView.setImageResource(android.R.drawable.checkbox_on_background);
		addView(checkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		checkView.setVisibility(GONE);
	}

	public void setChecked(boolean checked) {
		checkView.setVisibility(checked ? VISIBLE : GONE);
	}

	public void clearImage() {
		photoView.setImageBitmap(null);
	}

	public ImageView getPhotoImageView() {
		return photoView;
	}
}

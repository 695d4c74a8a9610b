package com.zalrovio.frm.routemap;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.view.MyImageView;

/**
 * Shows the activity's picture details as a gallery. Files are read from .zalrovio/roadbookdata on
 * external storage through the main activity's cache.
 */
public final class ShowPicGalleryAdapter extends BaseAdapter {

	final ShowPicActivity activity;

	int backgroundRes;

	private Context ctx;

	public ShowPicGalleryAdapter(ShowPicActivity showPicActivity, Context context) {
		activity = showPicActivity;
		ctx = context;

	}

	private Cs_routebookdata_detail getDetail(int position) {
		return (Cs_routebookdata_detail) activity.pictureDetails.get(position);
	}

	public final int getCount() {
		return activity.pictureDetails.size();
	}

	public final Object getItem(int position) {
		return getDetail(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View contentView;
		MyImageView image;
		if (convertView == null) {
			// New cells are 300x400 and centred, with the current background resource. Reused
			// cells keep the settings they were made with.
			image = new MyImageView(ctx);
			image.setScaleType(ImageView.ScaleType.CENTER);
			image.setLayoutParams(new Gallery.LayoutParams(300, 400));
			image.setBackgroundResource(backgroundRes);
			contentView = image;
		} else {
			image = (MyImageView) convertView;
			contentView = convertView;
		}

		// An entry with no filename hides its cell. The cell is shown again when it is reused for an
		// entry that has one.
		if (getDetail(position) != null && getDetail(position).getFilename() != null && getDetail(position).getFilename().length() > 0) {
			image.setVisibility(View.VISIBLE);
			String url = Environment.getExternalStorageDirectory().toString() + "/.zalrovio/roadbookdata/" + getDetail(position).getFilename();
			MainActivity.imageCache.get(url, image);
		} else {
			image.setVisibility(View.GONE);
		}

		return contentView;
	}

}

/*
 * Adapts one entry's list of image names into image views, prefixing each name with the activity's
 * roadbookDataDir. Names whose file exists load through the shared image cache, and the rest show
 * the nomap drawable. Each image opens RotateImageActivity when clicked.
 */
package com.zalrovio.frm.routemap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrovio.frame.R;
import com.zalrovio.util.ViewFinder;
import com.zalrovio.view.MyImageView;

import java.io.File;
import java.util.List;

final class RouteImageAdapter extends BaseAdapter {

	final RouteShowActivity activity;
	
	/**
	 * getCount calls paths.size(), so the list must not be null.
	 */
	List<String> paths;

	public RouteImageAdapter(RouteShowActivity routeShowActivity, List paths) {
		activity = routeShowActivity;
		this.paths = paths;
	}

	private String getPath(int position) {
		return paths.get(position);
	}

	public final int getCount() {
		return paths.size();
	}

	public final Object getItem(int position) {
		return getPath(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.route_img_item, null);
		}
		MyImageView imageView = (MyImageView) ViewFinder.findView(contentView, R.id.img);

		// roadbookDataDir is concatenated directly with the stored name; no separator is added
		// between them.
		String url = activity.roadbookDataDir + getPath(position);
		if (new File(url).exists()) {
			RouteShowActivity.imageCache.get(url, imageView);
		} else {
			imageView.setImageResource(R.drawable.nomap);
		}
		imageView.setOnClickListener(new RouteImageClickListener(this,url,position));
		return contentView;
	}

}

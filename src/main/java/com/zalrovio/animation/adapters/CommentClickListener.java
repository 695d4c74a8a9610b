package com.zalrovio.animation.adapters;

import android.view.View;

/**
 * Opens the forum comments of the route in the row it was made for.
 */
final class CommentClickListener implements View.OnClickListener {
	final RouteAdapter adapter;
	private final int position;

	CommentClickListener(RouteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.openRouteReview(this.position);
	}
}

/*
 * ListView adapter over RepairShopDetailActivity3.reviews that shows each review's user name,
 * text, time and star rating. Rows are recycled through a ReviewViewHolder stored in the view tag.
 */
package com.zalrovio.frm.repair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalrovio.entity.RepairShopReview;
import com.zalrovio.frame.R;

/**
 * 评论列表Adapter
 */
final class ReviewListAdapter extends BaseAdapter {

	final RepairShopDetailActivity3 activity;

	ReviewListAdapter(RepairShopDetailActivity3 activity) {
		this.activity = activity;
	}

	private RepairShopReview getReview(int position) {
		return (RepairShopReview) activity.reviews.get(position);
	}

	@Override
	public int getCount() {
		return activity.reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return getReview(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they shift when reviews is cleared and reloaded.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final RepairShopReview review = getReview(position);
		ReviewViewHolder reviewViewHolder = null;
		// A new row is inflated only when there is no view to recycle; otherwise the holder stored
		// in the tag is reused.
		if (view == null) {
			reviewViewHolder = new ReviewViewHolder();
			reviewViewHolder.position = position;
			view = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.repair_shop_detail3_item, null);
			TextView nameView = (TextView) view.findViewById(R.id.name);
			TextView contentView = (TextView) view.findViewById(R.id.content);
			TextView timeView = (TextView) view.findViewById(R.id.time);
			RatingBar ratingBar = (RatingBar) view
					.findViewById(R.id.ratingBar1);

			reviewViewHolder.nameView = nameView;
			reviewViewHolder.contentView = contentView;
			reviewViewHolder.timeView = timeView;
			reviewViewHolder.ratingBar = ratingBar;

			view.setTag(reviewViewHolder);
		} else {
			reviewViewHolder = (ReviewViewHolder) view.getTag();
		}

		reviewViewHolder.nameView.setText(review.getUserName());
		reviewViewHolder.contentView.setText(review.getReviewContent());
		// When the time is null, the time view keeps whatever text the recycled row last had.
		if (review.getReviewTime() != null) {
			reviewViewHolder.timeView.setText(review.getReviewTime());
		}

		// The stars are the mean of the three scores; for example, 5, 4 and 3 give 12 / 3f = 4.0,
		// and dividing by 3f keeps fractions such as 13 / 3 ≈ 4.33.
		float rv = (review.getEnScore() + review.getSeScore() + review
				.getTeScore()) / 3f;
		reviewViewHolder.ratingBar.setRating(rv);
		return view;
	}
}

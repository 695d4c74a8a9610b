/*
 * ListView adapter over RepairShopActivity2.shops that builds one row per shop with its id, phone,
 * name, address, grade icon, star rating, distance label and photo. Rows are recycled through a
 * ShopViewHolder kept in the view tag. Photos come from bitmapCache's soft-reference memory cache
 * keyed by position; when a photo is not cached, a placeholder is shown while bitmapCache.display
 * loads it. Each row's click listener opens the detail screen for that shop.
 */
package com.zalrovio.frm.repair;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalrovio.entity.RepairShop;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.MyImageView;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;

/**
 * 修理厂信息列表Adapter
 */
final class RepairShopListAdapter extends BaseAdapter {

	final RepairShopActivity2 activity;

	RepairShopListAdapter(RepairShopActivity2 activity) {
		this.activity = activity;
	}

	private RepairShop getShop(int position) {
		return (RepairShop) activity.shops.get(position);
	}

	@Override
	public int getCount() {
		return activity.shops.size();
	}

	@Override
	public Object getItem(int position) {
		return getShop(position);
	}

	/**
	 * Ids are positions, so they change when shops is refilled or reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RepairShop shop = getShop(position);
		ShopViewHolder viewHolder = null;
		// A new row is inflated when there is none to recycle, and also when the recycled row's
		// holder has a position of 0 or less, so the row first built for position 0 is never
		// reused.
		if (view == null
				|| (((ShopViewHolder) view.getTag()) != null && ((ShopViewHolder) view
						.getTag()).position <= 0)) {
			viewHolder = new ShopViewHolder();
			viewHolder.position = position;
			view = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.repair_shop_tab_2_item, null);
			TextView shopIdView = (TextView) view
					.findViewById(R.id.repairshopid);
			MyImageView picView = (MyImageView) view.findViewById(R.id.shoppic);
			TextView nameView = (TextView) view.findViewById(R.id.shopname);
			RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
			ImageView gradeView = (ImageView) view.findViewById(R.id.shopgrade);
			TextView addrView = (TextView) view.findViewById(R.id.shopaddr);
			TextView telView = (TextView) view.findViewById(R.id.shoptel);
			TextView distanceView = (TextView) view
					.findViewById(R.id.tView_distance);
			viewHolder.shopIdView = shopIdView;
			viewHolder.telView = telView;
			viewHolder.nameView = nameView;
			viewHolder.gradeView = gradeView;
			viewHolder.picView = picView;
			viewHolder.addrView = addrView;
			viewHolder.ratingBar = ratingBar;
			viewHolder.distanceView = distanceView;
			view.setTag(viewHolder);
		} else {
			viewHolder = (ShopViewHolder) view.getTag();
		}

		// Each field is set on every call because a recycled row still holds the previous shop's
		// values.
		viewHolder.shopIdView.setText(shop.getShopId() + "");

		// Uses the same phone choice as the call button: the landline first, then the handset when
		// the landline is empty.
		String telNo = "";
		if (!StringUtils2.isEmpty(shop.getTel())) {
			telNo = StringUtils2.toStringSafe(shop.getTel());
		} else {
			telNo = StringUtils2.toStringSafe(shop.getLinkHandset());
		}
		viewHolder.telView.setText(telNo);

		viewHolder.nameView.setText(shop.getCorpName());

		viewHolder.addrView.setText(shop.getCorpAddress());

		if (shop.getShopGrade() > 0) {
			viewHolder.gradeView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.gradeView.setVisibility(View.GONE);
		}

		// The rating is the share of positive reviews scaled to five stars, and a shop with no
		// reviews shows a full five; for example, 3 positive out of 4 reviews gives 5 * 3 / 4 =
		// 3.75.
		float ratingValue = 5f;
		if (shop.getReviewNum() != 0) {
			ratingValue = 5f * shop.getPosNum() / shop.getReviewNum();
		}
		viewHolder.ratingBar.setRating(ratingValue);

		// The distance is in kilometres. Below 1 it is shown in whole metres (0.4567 becomes
		// 456米), from 1 to under 30 with two decimals (2.5 becomes 2.50千米), and at 30 or more as a
		// fixed over-30 label.
		double distanceValue = shop.getDis();
		// A distance of 0 or less leaves the label text as it was.
		if (distanceValue > 0) {
			String distance = null;
			if (distanceValue < 1) {
				distance = "距离"
						+ (int) (distanceValue * 1000) + "米";
			} else if (distanceValue >= 1 && distanceValue < 30) {
				DecimalFormat df = new DecimalFormat("#.00");
				distance = "距离" + df.format(distanceValue) + "千米";
			} else if (distanceValue >= 30) {
				distance = "距离大于30千米";
			}

			if (!StringUtils2.isEmpty(distance)) {
				viewHolder.distanceView.setText(distance);
			}
		}

		if (!StringUtils2.isEmpty(shop.getShopPic())) {
			// The cache is keyed by list position, not by shop, so a hit depends on each position
			// still holding the same shop.
			SoftReference<Bitmap> bitmapSR = activity.bitmapCache.memoryCache
					.get(position);
			// The soft reference may have been cleared or the bitmap recycled, and either case
			// falls through to loading the photo again.
			if (bitmapSR != null && bitmapSR.get() != null
					&& !bitmapSR.get().isRecycled()) {
				viewHolder.picView.setImageBitmap(bitmapSR.get());
			} else {
				viewHolder.picView.setImageResource(R.drawable.repairshop_shoppic_list);
				viewHolder.picView.setTag(position + "");
				// An OutOfMemoryError while loading is caught and printed, which leaves the
				// placeholder in place.
				try {
					this.activity.bitmapCache.display(viewHolder.picView,
							shop.getShopPic(), position);
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
				}
			}
		} else {
			viewHolder.picView.setImageResource(R.drawable.repairshop_shoppic_list);
		}

		// A new listener is attached on every bind, so a recycled row opens the shop it now shows
		// rather than the one it was built for.
		view.setOnClickListener(new ShopItemClickListener(this, shop));

		return view;
	}
}

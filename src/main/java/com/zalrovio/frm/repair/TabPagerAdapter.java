/*
 * A pager adapter over activity.pageViews in which each page's key is the view itself. The view is
 * added to the pager when instantiated and removed when destroyed, and the state-saving and update
 * hooks do nothing.
 */
package com.zalrovio.frm.repair;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class TabPagerAdapter extends PagerAdapter {
	final RepairShopTabActivity activity;
	
	TabPagerAdapter(RepairShopTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(View v, int position, Object object) {
        ((ViewPager) v).removeView(activity.pageViews.get(position));
    }

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		// The count is read live from pageViews, so a change to that list must be followed by
		// notifyDataSetChanged.
		return activity.pageViews.size();
	}
	
	@Override
	public final int getItemPosition(Object object) {
		// The default returns POSITION_UNCHANGED, so existing pages are kept as they are after a
		// data change.
		return super.getItemPosition(object);
	}
	

	@Override
	public final Object instantiateItem(View v, int position) {
        ((ViewPager) v).addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
